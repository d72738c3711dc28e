package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadTask {

    // Bit flags, one bit each
    private static final int SIZE_8 = 8;
    private static final int SIZE_16 = 16;
    private static final int SIZE_32 = 32;
    private static final int SIZE_64 = 64;
    private static final int SIZE_256 = 256;
    private static final int SIZE_512 = 512;
    private static final int SIZE_1024 = 1024;
    private static final int SIZE_2048 = 2048;
    private static final int FLAG_ACTIVE = (1 << 0);
    private static final int FLAG_CACHED = (1 << 1);
    private static final int FLAG_BACKUP_CACHED = (1 << 2);
    private static final int FLAG_EXPIRED = (1 << 7);
    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5000;
    private static final AdLogger logger = new AdLogger();

    /**
     * 广告加载回调
     */
    public static class AdLoadListener implements AdLoadCallback {

        private final String posName;
        private final AdLoadTask owner;

        public AdLoadListener(String posName, AdLoadTask owner) {
            this.posName = posName;
            this.owner = owner;
        }

        /**
         * 广告加载
         * <p>
         * 获取到广告位配置信息后，回调这个函数
         *
         * @param config 广告位配置信息
         */
        @Override
        public void loadAd(PositionConfigBean config) {
            long startMillis = System.currentTimeMillis();
            if (owner == null || owner.isClosed()) {
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984613L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (getAdResult(owner) != null) {
                getAdResult(owner).loadAd(config);
            }
            setSessionId(owner, config.getVAdPosId());
            setRetryCount(owner, config.getAdPositionType());
            setScene(owner, config.getAdPositionTypeName());
            getEventDispatcher(owner).dispatchEvent(config, posName);
            if (owner.isReady() || owner.isPendingFlag()) {
                owner.positionId = String.valueOf(config.getAdPositionType());
            } else {
                owner.positionId = owner.getEffectivePositionId();
            }
            if (config.isAutoStrategy() || config.isBidStrategy()) {
                DebugLog.info(AdReporter.tag, owner.getPositionId() + StringDecoder.decode(""));
                AdPositionManager.getInstance().markNeedsRefresh();
            }
            if (owner.isInitialLoadAllowed()) {
                if (!TextUtils.isEmpty(getRequestId(owner))) {
                    if (AdCacheManager.getInstance().tryLoadFromCache(getRequestId(owner), owner)) {
                        DebugLog.verbose(getLogKey(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getRequestId(owner) + StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMillis;
                        if (elapsed > 1738996984613L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        DebugLog.verbose(getLogKey(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getRequestId(owner) + StringDecoder.decode(""));
                    }
                }
                AdLoader loader = createLoader(owner, config, false);
                if (loader != null) {
                    forwardLoader(owner, config, loader, posName);
                    long elapsed = System.currentTimeMillis() - startMillis;
                    if (elapsed > 1738996984613L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            if (owner.isBackfillAllowed() && getCurrentLoader(owner) != null) {
                bindLoader(owner, config, getCurrentLoader(owner));
                DebugLog.verbose(getLogKey(owner), getPlacementId(owner) + " " + getRequestId(owner) + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984613L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (owner.isDirectLoadAllowed() && createLoader(owner, config, true) != null) {
                DebugLog.debug(getLogKey(owner), getPlacementId(owner) + " " + getRequestId(owner) + StringDecoder.decode(""));
                getEventDispatcher(owner).notifyLoaded(config);
                if (getAdCallback(owner) != null) {
                    getAdCallback(owner).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984613L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            getEventDispatcher(owner).notifyStart(config);
            int posId = config.getAdPositionType();
            int timeoutMillis = AdPositionManager.getInstance().getConfigById(posId).count;
            AdCacheEntry cacheEntry = owner.getOrCreatePositionState(posName);
            long currentTime = cacheEntry.getCachedTime();
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                final DataRecord data = DataRecord.fromBean(config);
                data.setPageIndex(owner.hashCode());
                AdReporter.applyLimitConfig(data, config);
                data.setPosName(posName);
                data.setPlacementId(getPlacementId(owner));
                data.setStartStamp(SystemClock.uptimeMillis());
                if (owner.canShowImmediately()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isReady()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isPendingFlag()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isInterstitialAllowed()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isRewardLoadAllowed()) {
                    data.setStateText(StringDecoder.decode(""));
                } else if (owner.isPreloadAllowed()) {
                    data.setStateText(StringDecoder.decode(""));
                } else {
                    if (config.isConfigFromCache()) {
                        data.setStateText(StringDecoder.decode(""));
                    } else {
                        data.setStateText(StringDecoder.decode(""));
                    }
                }
                data.setFromCache(config.isConfigFromCache());
                if (owner.isReady()) {
                    data.setTimestamp(getLastLoadTime(owner));
                } else {
                    data.setTimestamp(SystemClock.uptimeMillis());
                }
                data.setStatus(0);
                data.setTimeoutMillis(timeoutMillis);
                data.setFlagString(owner.getFlagBinaryString());
                if (getLoaderHolder(owner) != null) {
                    data.setPayload(getLoaderHolder(owner).getPayload());
                }
                AdReporter.reportClose(data);
                DebugLog.verbose(getLogKey(owner), getPlacementId(owner) + " " + getRequestId(owner) + StringDecoder.decode(""));
                AdUtil.postToMain(() -> notifyFailure(config));
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1738996984614L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            long timestamp = SystemClock.uptimeMillis();
            cacheEntry.setLastTime(timestamp);
            DataRecord data = DataRecord.fromBean(config);
            data.setPosName(posName);
            data.setPlacementId(getPlacementId(owner));
            data.setFillTargetNum(config.getFillAdTargetNum());
            data.setStartStamp(timestamp);
            if (owner.canShowImmediately()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isReady()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isPendingFlag()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isInterstitialAllowed()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isRewardLoadAllowed()) {
                data.setStateText(StringDecoder.decode(""));
            } else if (owner.isPreloadAllowed()) {
                data.setStateText(StringDecoder.decode(""));
            } else {
                if (config.isConfigFromCache()) {
                    data.setStateText(StringDecoder.decode(""));
                } else {
                    data.setStateText(StringDecoder.decode(""));
                }
            }
            data.setTimeoutMillis(timeoutMillis);
            data.setFromCache(config.isConfigFromCache());
            data.setPreset(config.isUsePresetCache());
            data.setQuery(config.getUseLocalStgReason());
            data.setFlagString(owner.getFlagBinaryString());
            if (getLoaderHolder(owner) != null) {
                data.setPayload(getLoaderHolder(owner).getPayload());
            }
            data.setWeight(owner.getWeight());
            AdReporter.applyLimitConfig(data, config);
            cacheEntry.addRecord(data);
            final DataRecord reportRecord = DataRecord.fromBean(config);
            AdReporter.applyLimitConfig(reportRecord, config);
            reportRecord.setPosName(posName);
            reportRecord.setPageIndex(owner.hashCode());
            reportRecord.setPlacementId(getPlacementId(owner));
            reportRecord.setStartStamp(currentTime);
            if (owner.canShowImmediately()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isReady()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isPendingFlag()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isInterstitialAllowed()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isRewardLoadAllowed()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else if (owner.isPreloadAllowed()) {
                reportRecord.setStateText(StringDecoder.decode(""));
            } else {
                if (config.isConfigFromCache()) {
                    reportRecord.setStateText(StringDecoder.decode(""));
                } else {
                    reportRecord.setStateText(StringDecoder.decode(""));
                }
            }
            reportRecord.setFromCache(config.isConfigFromCache());
            reportRecord.setQuery(config.getUseLocalStgReason());
            if (owner.isReady()) {
                reportRecord.setTimestamp(getLastLoadTime(owner));
            } else {
                reportRecord.setTimestamp(SystemClock.uptimeMillis());
            }
            reportRecord.setStatus(0);
            reportRecord.setTimeoutMillis(timeoutMillis);
            reportRecord.setFlagString(owner.getFlagBinaryString());
            if (getLoaderHolder(owner) != null) {
                reportRecord.setPayload(getLoaderHolder(owner).getPayload());
            }
            AdReporter.reportClose(reportRecord);
            owner.appendLog(StringDecoder.decode("") + getSessionId(owner));
            owner.appendLog(StringDecoder.decode("") + getPlacementId(owner));
            owner.appendLog(StringDecoder.decode("") + config.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + config.getStgId());
            DebugLog.debug(getLogKey(owner), StringDecoder.decode("") + getSessionId(owner) + StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode(""));
            DebugLog.debug(getLogKey(owner), StringDecoder.decode("") + getSessionId(owner) + StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + config.getVAdPosId());
            requestAd(owner, posName, config, () -> scheduleLoad());
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1738996984614L) {
                System.out.println(elapsed + "");
            }
        }
    }

    private final AtomicBoolean destroyed = new AtomicBoolean();
    private long lastLoadTime;
    private long lastRequestTime;
    private long loadStartTime;
    public volatile boolean adReady;
    public String positionId;
    private final String positionKey;
    private int adPositionType;
    private Context context;
    private List<AdLoadObserver> listeners = new CopyOnWriteArrayList<>();
    private AdLoaderChain chainHead;

}
