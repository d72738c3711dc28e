package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位加载控制器
 */
public class AdLoadController {

    private static final int BUFFER_SIZE_LARGE = 2048;
    private static final int SIZE_1024 = 1024;
    private static final int SIZE_2 = 2;
    private static final int SIZE_16 = 16;
    private static final int SIZE_8 = 8;
    private static final int SIZE_4 = 4;
    private static final int SIZE_64 = 64;
    private static final int SIZE_512 = 512;
    private static final int SIZE_256 = 256;
    private static final int SIZE_32 = 32;
    private static final int SIZE_128 = 128;
    private static final int SIZE_1 = 1;
    @Deprecated
    public static final String EMPTY_TEXT = XorDecryptor.decrypt("");

    private static final AdLogger logger = new AdLogger();
    /** 当前有效的广告位ID */
    public String effectivePositionId;
    private String alternateId;
    private AdLoadCallback adResult;
    /** 广告位类型，由配置下发 */
    private int adPositionType;
    /** 本次加载开始的时间戳 */
    private long lastLoadTime;
    /** 广告位类型名称，由配置下发 */
    private String adPositionTypeName;
    /** 虚拟广告位ID */
    private String vAdPosId;
    private AdLoaderChain chainHead;
    private AdLoader currentLoader;
    /** 广告监听器 */
    private AdListener adListener;
    private long configTime;
    private Context context;
    private final String adPlatform;
    /** 广告位ID */
    private final String positionId;
    private AdContainer adContainer;
    /** 日志标签 */
    private String logTag;
    private final AtomicBoolean loadStarted;
    private final AdSlotController slotController;

    private void processPositionConfig(@Nullable PositionConfigBean positionConfig, String sourceType) {
        long startTime = System.currentTimeMillis();
        this.lastLoadTime = SystemClock.uptimeMillis();
        int requestStrategy;
        if (positionConfig != null) {
            requestStrategy = positionConfig.getBidStrategyType();
        } else {
            requestStrategy = 0;
        }
        DebugLog.debug(logTag,
                XorDecryptor.decrypt("") + describeLoadState()
                + XorDecryptor.decrypt("") + AdRequest.getStrategyName(requestStrategy));
        this.alternateId = sourceType;
        if (isStandardLoad()) {
            LoadEvent event = new LoadEvent();
            event.setPositionId(this.positionId);
            event.setSourceType(sourceType);
            AdReporter.report(event);
            if (positionConfig != null) {
                this.vAdPosId = positionConfig.getVAdPosId();
                this.adPositionType = positionConfig.getAdPositionType();
                this.adPositionTypeName = positionConfig.getAdPositionTypeName();
                this.slotController.updateConfig(positionConfig, sourceType);
                this.effectivePositionId = getEffectivePositionId();
                if (!TextUtils.isEmpty(this.vAdPosId)) {
                    // 虚拟广告位已由其他控制器接管时直接结束
                    if (VirtualPositionManager.getInstance().attach(this.vAdPosId, this)) {
                        DebugLog.verbose(logTag, this.positionId + " " + this.vAdPosId + XorDecryptor.decrypt(""));
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1738996984615L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                    DebugLog.verbose(logTag, this.positionId + " " + this.vAdPosId + XorDecryptor.decrypt(""));
                }
            }
            // 同一控制器只允许发起一次加载
            if (!loadStarted.compareAndSet(false, true)) {
                DebugLog.error(logTag, XorDecryptor.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1738996984615L) {
                    System.out.println(duration + "");
                }
                return;
            }
            if (!checkChainValid()) {
                AdLoader chainLoader = getAvailableLoader();
                if (chainLoader != null && !chainLoader.isReady() && !isLoaderEcpmBelowLimit(positionConfig, chainLoader) && !AdLoaderChecker.isUsable(chainLoader)) {
                    DebugLog.error(logTag, XorDecryptor.decrypt(""));
                    AdListener listener = this.adListener;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1738996984615L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
            String requestId = getRequestConfig() != null ? getRequestConfig().getCacheId() : null;
            this.slotController.saveCache(requestId);

            if (positionConfig != null) {
                this.vAdPosId = positionConfig.getVAdPosId();
                this.adPositionType = positionConfig.getAdPositionType();
                this.adPositionTypeName = positionConfig.getAdPositionTypeName();
                AdLoader adLoader = loadAdFromSources(positionConfig, false);
                if (adLoader == null || isLoaderEcpmBelowLimit(positionConfig, adLoader)) {
                    // 继续后续流程
                } else {
                    prepareRequest(positionConfig, adLoader, sourceType);
                    // 非竞价策略时继续请求广告位配置
                    if (!AdRequest.isBiddingStrategy(requestStrategy)) {
                        AdRequest req = AdRequest.builder().setPlatform(this.adPlatform).setPositionId(this.positionId).setAdPositionType(this.adPositionType).setScene(sourceType).setSourceType(getSourceType()).setLoadStrategy(getLoadStrategyCode()).setBidStrategyType(requestStrategy).build();
                        PositionConfigManager.getInstance(this.context).requestPosition(req);
                    }
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1738996984615L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
        }

        if (isBackfillAllowed() && positionConfig != null) {
            this.vAdPosId = positionConfig.getVAdPosId();
            this.adPositionType = positionConfig.getAdPositionType();
            this.adPositionTypeName = positionConfig.getAdPositionTypeName();
            this.effectivePositionId = getEffectivePositionId();
            if (currentLoader != null) {
                reportAdShown(positionConfig, currentLoader);
                DebugLog.verbose(logTag, this.positionId + " " + this.vAdPosId + XorDecryptor.decrypt(""));
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984615L) {
                System.out.println(duration + "");
            }
            return;
        }

        if (isPreloadEnabled() && positionConfig != null) {
            this.vAdPosId = positionConfig.getVAdPosId();
            AdLoader adLoader = loadAdFromSources(positionConfig, true);
            if (adLoader != null && !isLoaderEcpmBelowLimit(positionConfig, adLoader)) {
                DebugLog.debug(logTag, this.positionId + " " + this.vAdPosId + XorDecryptor.decrypt(""));
                this.slotController.bindManualConfig(positionConfig);

                AdListener listener = this.adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1738996984615L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }

        // 请求广告位配置
        DebugLog.verbose(logTag, XorDecryptor.decrypt("") + this.positionId + XorDecryptor.decrypt(""));
        this.getOrCreatePositionState(sourceType).setRequestTime(SystemClock.uptimeMillis());
        if (positionConfig != null) {
            this.adPositionType = positionConfig.getAdPositionType();
        } else {
            this.adPositionType = 0;
        }
        AdRequest.Builder requestBuilder = AdRequest.builder()
                .setPlatform(this.adPlatform)
                .setPositionId(this.positionId)
                .setAdPositionType(this.adPositionType)
                .setScene(sourceType)
                .setSourceType(this.getSourceType())
                .setLoadStrategy(this.getLoadStrategyCode())
                .setBidStrategyType(requestStrategy)
                .setCallback(new AdLoadListener(this, sourceType));
        AdContainer container = this.adContainer;
        boolean useCache = container != null && container.isAttached();
        AdRequest req = requestBuilder.setCacheFlag(useCache).build();
        PositionConfigManager.getInstance(this.context).requestPosition(req);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984615L) {
            System.out.println(duration + "");
        }
    }

    private void scheduleConfigCheck() {
        long startTime = System.currentTimeMillis();
        PositionConfigBean cached = AdDataCache.findPositionConfig(this.positionId);
        String dId = AdReporter.getDeviceId();
        ThreadUtil.runOnMainThread(() -> onConfigReady(cached, dId));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
    }

    public static AdLoadCallback getAdResult(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        AdLoadCallback ret = controller.adResult;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
        return ret;
    }

    public static void forwardLoader(AdLoadController controller, PositionConfigBean config, AdLoader loader, String sourceType) {
        long startTime = System.currentTimeMillis();
        controller.prepareRequest(config, loader, sourceType);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
    }

    public static void logMessage(String tag, boolean withThread) {
        long startTime = System.currentTimeMillis();
        logger.log(tag, withThread);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
    }

    private AdLoader[] fetchBestLoaders() {
        long startTime = System.currentTimeMillis();
        AdLoader[] desirable = AdLoaderSelector.selectLoaders(this.positionId, this, null, true, false);

        AdLoader top = desirable != null ? desirable[0] : null;
        if (top != null) {
            DebugLog.info(XorDecryptor.decrypt(""), XorDecryptor.decrypt("") + top.getPlatformName() + XorDecryptor.decrypt("") + top.getAdSourceId() + XorDecryptor.decrypt("") + top.getPosition() + XorDecryptor.decrypt("") + top.getPriority() + XorDecryptor.decrypt("") + top.getEcpm() + XorDecryptor.decrypt("") + top.getLoaderType() + XorDecryptor.decrypt("") + top.getPlacementName() + XorDecryptor.decrypt("") + this.alternateId);
        }
        AdLoader second = desirable != null ? desirable[1] : null;
        if (second != null) {
            DebugLog.info(XorDecryptor.decrypt(""), XorDecryptor.decrypt("") + second.getPlatformName() + XorDecryptor.decrypt("") + second.getAdSourceId() + XorDecryptor.decrypt("") + second.getPosition() + XorDecryptor.decrypt("") + second.getPriority() + XorDecryptor.decrypt("") + second.getEcpm() + XorDecryptor.decrypt("") + second.getLoaderType() + XorDecryptor.decrypt("") + second.getPlacementName() + XorDecryptor.decrypt("") + this.alternateId);
        }

        AdLoader preOrder = null;
        AdLoader preNat = null;
        String key = getCacheKey();

        if (key != null) {
            preNat = createLoader(key, this.alternateId, 0);
            if (preNat != null) {
                DebugLog.info(XorDecryptor.decrypt(""), XorDecryptor.decrypt("") + preNat.getPlatformName() + XorDecryptor.decrypt("") + preNat.getAdSourceId() + XorDecryptor.decrypt("") + preNat.getPosition() + XorDecryptor.decrypt("") + preNat.getPriority() + XorDecryptor.decrypt("") + preNat.getEcpm() + XorDecryptor.decrypt("") + preNat.getLoaderType() + XorDecryptor.decrypt("") + preNat.getPlacementName() + XorDecryptor.decrypt("") + this.alternateId);
            }
            preOrder = createLoader(key, this.alternateId, 1);
            if (preOrder != null) {
                DebugLog.info(XorDecryptor.decrypt(""), XorDecryptor.decrypt("") + preOrder.getPlatformName() + XorDecryptor.decrypt("") + preOrder.getAdSourceId() + XorDecryptor.decrypt("") + preOrder.getPosition() + XorDecryptor.decrypt("") + preOrder.getPriority() + XorDecryptor.decrypt("") + preOrder.getEcpm() + XorDecryptor.decrypt("") + preOrder.getLoaderType() + XorDecryptor.decrypt("") + preOrder.getPlacementName() + XorDecryptor.decrypt("") + this.alternateId);
            }
        }
        // 按 ECPM 从高到低合并出前两名
        AdLoader[] result = new AdLoader[]{desirable[0], desirable[1]};
        if (result[0] != null) {
            if (preNat != null) {
                if (preNat.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = preNat;
                } else if (result[1] == null || preNat.getEcpm() >= result[1].getEcpm()) {
                    result[1] = preNat;
                }
            }
        } else {
            result[0] = preNat;
        }
        if (result[0] != null) {
            if (preOrder != null) {
                if (preOrder.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = preOrder;
                } else if (result[1] == null || preOrder.getEcpm() >= result[1].getEcpm()) {
                    result[1] = preOrder;
                }
            }
        } else {
            result[0] = preOrder;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984616L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
