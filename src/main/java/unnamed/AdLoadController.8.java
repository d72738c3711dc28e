package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告加载控制器，负责管理广告的加载流程.
 */
public class AdLoadController {

    private static final AdLogger logger = new AdLogger();

    // 常量定义
    private static final int FLAG_ACTIVE = 0x01;
    private static final int FLAG_CACHED = 0x02;
    private static final int FLAG_CACHED2 = 0x04;
    private static final int SIZE_64 = 64;
    private static final int SIZE_32 = 32;
    private static final int SIZE_16 = 16;
    private static final int SIZE_8 = 8;
    private static final int SIZE_256 = 256;

    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");

    /**
     * 广告位ID
     */
    private final String positionId2;

    /**
     * 原始广告位ID，仅在存在映射时赋值
     */
    private final String adPlatform;

    /**
     * 用于主线程操作的Handler
     */
    private final Handler mainHandler;

    private final AdSlotController adCacheHelper;

    /**
     * 控制器销毁标志
     */
    private final AtomicBoolean destroyed;

    private final AtomicBoolean destroyed2 = new AtomicBoolean();

    /**
     * 当前加载器
     */
    private AdLoader currentLoader;
    private AdLoader currentLoader2 = null;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 广告配置信息
     */
    private AdSlot2 adConfig;

    /**
     * 广告业务回调
     */
    private AdCallback adCallback2;

    /**
     * 广告监听器接口实例
     */
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private AdListener3 adListener;
    private StringBuilder logBuilder;

    private long lastRequestTime;

    /**
     * 日志标签
     */
    private String logTag;

    public String positionId;
    private String vAdPosId;
    private String adPositionTypeName;

    public volatile boolean adReady;
    private boolean released;
    public static long TIMEOUT_MILLIS = 5 * 1000;

    /**
     * 构造函数
     *
     * @param context    Android上下文
     * @param adConfig   广告配置信息
     * @param adCallback 广告业务回调
     */
    public AdLoadController(Context context, @NonNull AdSlot2 adConfig, AdCallback adCallback) {
        this(context, adConfig, adCallback, null);
    }

    /**
     * 构造函数
     *
     * @param context      Android上下文
     * @param adConfig     广告配置信息
     * @param adCallback   广告业务回调
     * @param adBaseWorker 广告监听器
     */
    public AdLoadController(Context context, @NonNull AdSlot2 adConfig, AdCallback adCallback, AdListener2 adBaseWorker) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        if (AdPositionManager.getInstance().hasPosition(adConfig.getPositionId())) {
            this.adPlatform = adConfig.getPositionId();
            this.positionId2 = AdPositionManager.getInstance().getPositionId(adPlatform);
        } else {
            this.adPlatform = null;
            this.positionId2 = adConfig.getPositionId();
        }
        this.adCallback2 = adCallback;
        setListener(adBaseWorker);
        this.adConfig = adConfig;
        this.logTag = StringDecoder.decode("") + positionId2;
        // 初始化销毁标志为false
        this.destroyed = new AtomicBoolean(false);
        // 初始化广告缓存管理器
        this.adCacheHelper = new AdSlotController(positionId2);
        // 初始化广告已准备标志为false
        this.adReady = false;
    }


    /**
     * 与适配器层交互的内部类.
     */
    public final static class AdSlotBridge {
        private final AdLoadController m;

        public AdSlotBridge(AdLoadController mainCtrl) {
            this.m = mainCtrl;
        }

        /**
         * 检查广告是否可展示
         *
         * @return true 表示可展示；false 表示不可展示
         */
        public static boolean isAdReady() {
            return getRegistry().checkReady();
        }

        /**
         * 广告初始化的配置信息
         *
         * @param globalConfig 配置Json
         */
        public static void applyConfig(JSONObject globalConfig) {
            getRegistry().applyConfig(globalConfig);
        }

        /**
         * 广告初始化额外数据
         *
         * @return 额外数据
         */
        public static Map<String, String> getExtras() {
            return getRegistry().getExtraMap();
        }

        /**
         * 标记为加载中
         */
        public void release() {
            getEventDispatcher(m).markLoading();
        }

        /**
         * 传入远程广告信息
         *
         * @param ownerBundle 远程广告信息
         */
        public void setLoadCallback(RemoteAdConfig.RemoteAdInfo ownerBundle) {
            getEventDispatcher(m).setRemoteAdId(ownerBundle);
        }

        /**
         * 设置广告价格和价格类型
         *
         * @param price     价格
         * @param priceType 价格类型
         * @param posName   广告位名称
         */
        public void reportPrice(double price, String priceType, String posName) {
            DataRecord state = m.getOrCreatePositionState(posName).getRecord();
            if (state == null) {
                return;
            }
            state.setWeight(price);
            state.setVolume(price);
            state.setTag(priceType);
            state.setAddress(priceType);
        }

        /**
         * 标记为无广告
         */
        public void clearAd() {
            getEventDispatcher(m).markNoAd();
        }

        public boolean isConfigMapped() {
            return isReleased(m);
        }

    }

    public AdLoader getLoadedAdLoader() {
        return currentLoader2;
    }

    public boolean canShow2() {
        return hasFlag(FLAG_CACHED2);
    }

    /**
     * 广告位开关
     */
    public void setPositionEnabled(String placement, boolean status) {
        AdCacheEntry state = getOrCreatePositionState(placement);
        state.getRecord().setOverrideFlag(status);
    }

    public boolean isPositionReady2(String placement) {
        return getOrCreatePositionState(placement).isCacheValid();
    }

    public void updateAdConfig(String placementId, RemoteAdConfig.RemoteAdInfo adConfig) {
        if (adConfig == null) {
            return;
        }
        DataRecord state = getOrCreatePositionState(placementId).getRecord();
        if (null != state) {
            state.setAddress(adConfig.address);
            state.setTag(adConfig.tag);
            state.setVolume(adConfig.volume);
            state.setWeight(adConfig.weight);
            state.setArchiveName(adConfig.archiveName);
            state.setCapacity(2);
            if (0 < state.getRetryLimit2()) {
                state.setCapacity(state.getRetryLimit2());
            } else {
                state.setCapacity(2);
            }
            if (null != adConfig.strategy) {
                state.setIndex(adConfig.strategy.getStrategyType());
                state.setSignature(adConfig.strategy.getSignatureX(),
                        adConfig.strategy.getSignatureY());
            }
        }
    }

    public void scheduleRetryTimeout() {
        addFlag(SIZE_16);
    }

    public String getLogText() {
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    /**
     * 添加广告位监听器
     */
    public void addListener(AdListener2 adPositionListener) {
        listeners.add(adPositionListener);
    }

    /**
     * 获取广告监听器
     *
     * @return 广告监听器
     */
    public AdListenerBase getAdListener() {
        return adListener;
    }

    /**
     * 获取当前可用加载器的加载结果
     *
     * @return 加载结果，无可用加载器时为null
     */
    public AdChain getLoadedAdInfo() {
        AdLoader loader = getAvailableLoader();
        if (null != loader) {
            return loader.getLoadResult();
        }
        return null;
    }

    /**
     * 广告加载回调类
     */
    public static class AdLoadListener implements AdLoadCallback {

        private final AdLoadController owner;
        private final String posName;

        public AdLoadListener(AdLoadController mainCtrl, String posName) {
            this.posName = posName;
            this.owner = mainCtrl;
        }

        private void onConfigFailed(PositionConfigBean bean) {
            owner.appendLog(bean.getAdPosName());
            if (null != getPositionListener(owner)) {
                getPositionListener(owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
        }

        private void onLoadError() {
            if (owner.canShow2()) {
                DebugLog.info(getLogKey(owner), StringDecoder.decode(""));
                owner.loadAd(posName);
            }
            if (null != getPositionListener(owner)) {
                getPositionListener(owner).onAdFailed(StringDecoder.decode("") + getPositionName(owner) +
                        StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode(""));

            }
        }

        private void onLoadFailedMessage(String message) {
            owner.appendLog(message);
            if (null != getPositionListener(owner)) {
                getPositionListener(owner).onAdFailed(message);
            }
        }

        private void scheduleLoad() {
            if (null == getChainController(owner)) {
                DebugLog.error(getLogKey(owner), StringDecoder.decode("") +
                        getPositionName(owner) + StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode(""));
                ThreadUtil.runOnMain(this::onLoadError);
                return;
            }
            updateScene(owner, posName);
            DebugLog.debug(getLogKey(owner), StringDecoder.decode("") + getPlacementId(owner));
            setFinished(owner, false);
            getChainController(owner).releaseChain();
            int delay = owner.countChainLength();
            // 延时释放资源
            getMainHandler(owner).removeCallbacksAndMessages(null);
            getMainHandler(owner).postDelayed(() -> releaseResources(owner), getChainController(owner).getExpireTime() * delay);
        }
    }

}
