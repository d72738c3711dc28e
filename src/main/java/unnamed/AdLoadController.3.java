package unnamed;
import android.content.Context;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {
    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");

    private static final AdLogger logger = new AdLogger();
    private boolean released;

    private String vAdPosId;
    private final String adPlatform;
    private int adPositionType;

    private AdProgressListener adCallback;
    // 广告监听器
    private AdListener3 adListener;
    // 上下文对象
    private Context context;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdContainer adCallback2;
    private boolean preloadEnabled;
    private AdLoaderChain chainHead;
    private final AtomicBoolean destroyed;
    private AdRequest adConfig;
    private AdLoader currentLoader;
    // 日志标识符
    private String logTag;
    private final AdSlotController adSlotController;
    public volatile boolean adReady;
    private final AtomicBoolean destroyed2 = new AtomicBoolean();
    public static long TIMEOUT_MILLIS = 5000L;
    private int stateFlags = 0;
    private final String positionId2;
    private boolean closed = false;
    // 状态标志常量
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_CACHED = 1 << 1;  // 2
    private static final int FLAG_CACHED2 = 1 << 2;
    private AdLoader currentLoader2 = null;
    private static final int SIZE_256 = 256;
    private static final int SIZE_1024 = 1024;
    private long lastRequestTime;
    private static final int SIZE_64 = 64;
    private static final int SIZE_32 = 32;

    private void finishRelease() {
        long startTime = System.currentTimeMillis();
        destroyed.compareAndSet(true, false);
        if (!released) {
            AdCacheManager.getInstance().notifyReleased(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getRequestId(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        String vAdPosId2 = controller.vAdPosId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984616L) {
            System.out.println(elapsed + "");
        }
        return vAdPosId2;
    }

    private boolean hasFlag(int flag) {
        long startTime = System.currentTimeMillis();
        boolean result = (stateFlags & flag) == flag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 请求加载广告
     */
    private void requestAd() {
        long startTime = System.currentTimeMillis();
        if (!SdkFacade.isInitialized()) {
            if (this.adListener != null) {
                String reason = StringDecoder.decode("");
                this.adListener.onAdFailed(reason);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (this.isLoading()) {
            DebugLog.error(this.logTag, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        adReady = false;
        closed = false;
        AdSettings showCountLimit = AdDataCache.getShowCountConfig();
        List<String> positionIds = showCountLimit != null ? showCountLimit.positionIds : null;
        if (positionIds != null && positionIds.size() > 0) {
            if (positionIds.contains(positionId2)) {
                StringDecoder.decode("");
                DebugLog.warn(this.logTag, StringDecoder.decode(""));
                if (this.adListener != null) {
                    this.adListener.onAdFailed(StringDecoder.decode(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984615L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        this.adSlotController.resetRecord();

        if (this.isReady()) {
            DebugLog.debug(this.logTag, StringDecoder.decode("") + this.positionId2);
            TaskExecutor.getInstance().execute(() -> this.scheduleDeferredSetup());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        if (this.isPendingFlag()) {
            DebugLog.debug(this.logTag, StringDecoder.decode("") + this.positionId2);
            TaskExecutor.getInstance().execute(() -> this.scheduleLoadTask());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984615L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        TaskExecutor.post(() -> this.loadAdAsync());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getLastLoadTime(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        long lastRequestTime2 = controller.lastRequestTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984616L) {
            System.out.println(elapsed + "");
        }
        return lastRequestTime2;
    }

    private void bindAdRequest(PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        if (this.currentLoader2 != null && this.chainHead != null) {
            this.currentLoader2.attachTo(this.chainHead);
            if (this.currentLoader2.getController() != null) {
                this.currentLoader2.setCacheKey(this.currentLoader2.getController().getCacheKey());
            } else {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + this.currentLoader2 + StringDecoder.decode("") + this.chainHead);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984616L) {
            System.out.println(elapsed + "");
        }
    }

    private void addFlag(int flag) {
        long startTime = System.currentTimeMillis();
        stateFlags = stateFlags | flag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }

    private void scheduleCallback(AdError2 event) {
        long startTime = System.currentTimeMillis();
        Runnable task = () -> this.dispatchEvent(event);
        ThreadUtil.runOnMain(task);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }

    private void prepareRequest(PositionConfigBean bean, AdLoader loader, String startTimeText) {
        long startTime = System.currentTimeMillis();
        SessionState2 snapshot = new SessionState2();
        snapshot.setDetail(this);
        snapshot.setName(this.positionId2);
        snapshot.setOwner(this.adListener);
        snapshot.setContext(this.context);
        snapshot.setProfile(this.adCallback2);
        snapshot.setLabel(bean.getStgId());
        snapshot.setVersion(bean.getAdPositionType());
        snapshot.setNote(startTimeText);
        snapshot.setIndex(loader.getLoadMode() == 0 ? 0 : 1);

        AdLoadController controller = loader.getController();
        if (controller != null) {
            controller.preloadEnabled = true;
            if (!controller.canShow2() && !controller.isReady()) {
                if (bean.isLocalCacheConfig()) {
                    loader.getRecord().setUserAgent(StringDecoder.decode(""));
                } else {
                    loader.getRecord().setUserAgent(StringDecoder.decode(""));
                }
            } else if (controller.isReady()) {
                loader.getRecord().setDetail(bean.getModuleId());
                loader.getRecord().setAuthor(bean.getModuleName());
                loader.getRecord().setAdPosName(bean.getAdPosName());
                loader.getRecord().setPositionType(bean.getAdPositionType());
                loader.getRecord().setPositionTypeName(bean.getAdPositionTypeName());
            }
        }

        this.chainHead = AdSplashLoader.createAndLoad(snapshot, loader);
        this.preloadEnabled = true;
        this.appendLog(StringDecoder.decode("") + loader.getStats().getRequestTime());
        this.appendLog(StringDecoder.decode("") + loader.getLoadMode());
        this.appendLog(StringDecoder.decode("") + loader.getPlatformName());
        this.appendLog(StringDecoder.decode(""));
        this.appendLog(StringDecoder.decode("") + loader.getStatus());
        this.adSlotController.bindManualConfig(bean);
        this.chainHead.release();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984615L) {
            System.out.println(elapsed + "");
        }
    }
}
