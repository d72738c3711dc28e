package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {

    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_CACHED = 1 << 1;
    private static final int FLAG_CACHED2 = 1 << 2;
    private static final int FLAG_EXPIRED = 1 << 7;

    private static final int SIZE_8 = 8;
    private static final int SIZE_16 = 16;
    private static final int SIZE_32 = 32;
    private static final int SIZE_64 = 64;
    private static final int SIZE_256 = 256;
    private static final int SIZE_512 = 512;
    private static final int SIZE_1024 = 1024;
    private static final int BUFFER_SIZE_LARGE = 2048;
    @Deprecated
    public static final String DEPRECATED_TEXT = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5000L;
    private static final AdLogger logger = new AdLogger();
    private final AdManager adCacheHelper;
    private final Handler mainHandler;
    public String positionId;
    private final String positionId2;

    private final AtomicBoolean destroyed;
    private final AtomicBoolean destroyed2 = new AtomicBoolean();

    // ad option
    private AdSlot2 adConfig;
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private long configTime;
    private String adPlatform;
    private int adPositionType;
    private String adPositionTypeName;

    private AdListener3 adListener;
    private String vAdPosId;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private int stateFlags = 0;
    private final Map<String, AdCacheEntry> loaderMap = new ConcurrentHashMap<>();
    private boolean closed = false;

    // ad instance
    private boolean released;
    private Context context;
    private String alternateId;
    private final String logTag;
    private boolean loading;
    private long lastRequestTime;
    private long lastLoadTime;
    private AdStatsReporter2 cachedRepository;
    private AdReportInfo clock;
    private AdLoader currentLoader;
    private AdLoaderNode chainHead;

    private AdLoader currentLoader2 = null;

    private long lastCheckTime;
    private boolean preloadEnabled;
    private AdContainer adCallback;
    private AdLoadCallback adResult;
    private AdProgressListener adCallback2;
    private StringBuilder logBuilder;
    public volatile boolean active;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param adSlot  广告位配置
     */
    public AdLoadController(Context context, @NonNull AdSlot2 adSlot) {
        this(context, adSlot, null, null);
    }

    /**
     * 比较两个广告加载器的优先级
     *
     * @param loader1 加载器1
     * @param loader2 加载器2
     * @return 优先级更高的加载器
     */
    private AdLoader pickBestLoader(AdLoader loader1, AdLoader loader2) {
        long start = System.currentTimeMillis();
        AdLoader result;

        if (loader2 == null) {
            result = loader1;
        } else if (loader1 == null) {
            result = loader2;
        } else {
            result = loader1.getPriority() >= loader2.getPriority() ? loader1 : loader2;
        }

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    /**
     * 取消超时
     *
     * @param controller 控制器实例
     */
    public static void triggerLoad(AdLoadController controller) {
        long start = System.currentTimeMillis();
        controller.cancelTimeout();

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 记录事件
     *
     * @param event 事件内容
     */
    public static void recordEvent(String event) {
        long start = System.currentTimeMillis();
        logger.logEvent(event);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 获取事件分发器
     *
     * @param controller 当前控制器实例
     * @return 事件分发器
     */
    public static AdManager getEventDispatcher(AdLoadController controller) {
        long start = System.currentTimeMillis();
        AdManager result = controller.adCacheHelper;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    /**
     * 根据链表状态设置广告位场景
     *
     * @param positionId 位置ID
     */
    private void reportChainStatus(String positionId) {
        long start = System.currentTimeMillis();
        AdLoaderNode node = chainHead;
        boolean isChildNode = node instanceof WaterfallAdManager;
        boolean hasMultiple = false;
        boolean hasSingle = false;

        // 遍历链表，判断是否存在加载器少于两个或不少于两个的节点
        while (node != null) {
            if (node.countLoaders() < 2) {
                hasSingle = true;
            } else {
                hasMultiple = true;
            }
            if (hasSingle && hasMultiple) {
                break;
            }
            node = node.getChild();
        }

        String status = hasMultiple ? (isChildNode ? StringDecoder.decode("") : StringDecoder.decode("")) : (isChildNode ? StringDecoder.decode("") : StringDecoder.decode(""));

        getOrCreatePositionState(positionId).setScene(status);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 应用广告位配置
     *
     * @param config   广告位配置
     * @param platform 广告平台
     */
    private void applyPositionConfig(PositionConfigBean config, String platform) {
        long start = System.currentTimeMillis();
        requestAd(config, platform);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    public static String setScene(AdLoadController controller, String scene) {
        long start = System.currentTimeMillis();
        controller.adPositionTypeName = scene;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return scene;
    }

    private void loadHighEcpmAd() {
        long start = System.currentTimeMillis();
        if (highEcpmItem != null) {
            String highEcpmPositionId = AdReporter.getDeviceId();
            AdCacheEntry m = getOrCreatePositionState(highEcpmPositionId);
            m.setConfigTime(configTime);
            if (highEcpmItem.isSuccess()) {
                AdLoadListener highEcpmAdListener = new AdLoadListener(this, highEcpmPositionId);
                highEcpmAdListener.loadAd(highEcpmItem);
            } else {
                AdLoadListener highEcpmAdListener = new AdLoadListener(this, highEcpmPositionId);
                highEcpmAdListener.onError(-1, highEcpmItem.errorMsg);
            }
        } else {
            // 处理 highEcpmItem 为 null 的情况
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    public static Context getContext(AdLoadController controller) {
        long start = System.currentTimeMillis();
        Context result = controller.context;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    public static Handler getMainHandler(AdLoadController controller) {
        long start = System.currentTimeMillis();
        Handler result = controller.mainHandler;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    /**
     * 获取第一个加载器
     *
     * @return 广告加载器
     */
    private AdLoader getFirstLoader() {
        long start = System.currentTimeMillis();
        AdLoader result = fetchBestLoaders()[0];

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    public static void showAd(AdLoadController controller, Activity activity, int containerId, PositionConfigBean adPosition) {
        long start = System.currentTimeMillis();
        controller.requestAdForActivity(activity, containerId, adPosition);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    public static boolean setFinished(AdLoadController controller, boolean released) {
        long start = System.currentTimeMillis();
        controller.released = released;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return released;
    }

    public static AdLoader createLoader(AdLoadController controller, PositionConfigBean adPosition, boolean lastAd) {
        long start = System.currentTimeMillis();
        AdLoader result = controller.loadAdFromSources(adPosition, lastAd);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    public static String setSessionId(AdLoadController controller, String vAdPosId) {
        long start = System.currentTimeMillis();
        controller.vAdPosId = vAdPosId;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return vAdPosId;
    }

    public static void bindLoader(AdLoadController controller, PositionConfigBean adPosition, AdLoader loader) {
        long start = System.currentTimeMillis();
        controller.reportAdShown(adPosition, loader);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 记录加载器状态
     *
     * @param status 状态描述
     * @param id     加载器ID
     */
    public static void recordStatus(String status, int id) {
        long start = System.currentTimeMillis();
        logger.logStatus(status, id);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 分发事件
     *
     * @param error 错误信息
     */
    private void dispatchEvent(AdError2 error) {
        long start = System.currentTimeMillis();
        adCacheHelper.onLoaderFailed(this, getAvailableLoader(), error);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 克隆当前控制器创建新实例
     *
     * @param controller 原控制器实例
     * @return 新的控制器实例
     */
    public static AdLoadController cloneController(AdLoadController controller) {
        long start = System.currentTimeMillis();
        Context context = controller.context;

        if (context == null) {
            context = SdkFacade.getApplication();
        }

        AdContainer adCallback = null;
        if (controller.adCallback != null) {
            adCallback = controller.adCallback.copy();
        }

        AdLoadController newController = new AdLoadController(context, controller.adConfig, adCallback);

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return newController;
    }

    /**
     * 获取注册表
     *
     * @return 广告日志
     */
    public static AdLogger getRegistry() {
        long start = System.currentTimeMillis();
        AdLogger result = logger;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    /**
     * 获取当前加载器
     *
     * @return 当前广告加载器
     */
    public static AdLoader getCurrentLoader(AdLoadController controller) {
        long start = System.currentTimeMillis();
        AdLoader result = controller.currentLoader;

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }

        return result;
    }

    public static void releaseResources(AdLoadController controller) {
        long start = System.currentTimeMillis();
        controller.finishRelease();

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984616L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 安排延迟设置任务
     */
    private void scheduleDeferredSetup() {
        long start = System.currentTimeMillis();
        ThreadUtil.runOnMainThread(() -> onConfigLoaded());

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

    /**
     * 安排加载任务
     */
    private void scheduleLoadTask() {
        long start = System.currentTimeMillis();
        ThreadUtil.runOnMainThread(() -> loadHighEcpmAd());

        // 性能监控
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984615L) {
            // 记录性能日志
            System.out.println(duration + "");
        }
    }

}
