package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Handles loading one ad position: loader selection, state flags, cache access and the small
// getters and setters around them.
public class AdLoadTask {
    private int retryCount;
    private final Handler mainHandler;
    private int stateFlags = 0;
    private String vAdPosId;
    private String alternateId;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdReportInfo ecpmHolder;
    public String positionId;
    private AdLoaderChain chainHead;
    private AdLoader currentLoader;
    private final Map<String, AdCacheEntry> loaderMap = new ConcurrentHashMap<>();
    private final String positionId2;
    private final AdManager adCacheHelper;
    private AdContainer adCallback2;
    private boolean loading;
    private boolean closed = false;
    private AdStatsReporter2 cachedRepository;

    private boolean released;

    public AdLoader selectBestLoader( boolean b2, boolean b3) {
        String effectivePositionId = getEffectivePositionId();
        String sceneKey = getSceneKey();
        String statusLabel = getStatusLabel();
        String loaderKey = getLoaderKey();
        List<AdLoader> loaders = new ArrayList<>();
        if (b2) {
            loaders.add(AdCache.getUserCache().peekLoader(sceneKey, b3));
        }
        loaders.add(AdCache.getStatusCache()
                .findLoader(statusLabel, getPositionId(), getResolvedId(), b3));
        loaders.add(AdCache.loadRemoteSource().getLoader(effectivePositionId, b3));
        PositionConfigBean config = AdDataCache.findPositionConfig(positionId2);
        if (AdPreloadScheduler.getInstance().isPreloadNeeded(positionId2, config)) {
            loaders.add(AdCache.getFileCache().getPreloadedLoader(loaderKey));
        }
        // 检查Loader优先级
        Collections.sort(loaders, new AdLoaderComparator());
        return loaders.get(0);
    }

    public boolean isLoaderAccepted(AdLoader loader){
        if (chainHead!=null){
            return chainHead.isCurrentLoader(loader);
        }
        return false;
    }

    public boolean isDirectLoadAllowed() {
        return hasFlag(512);
    }

    public void commitLoaderForKey(String loaderKey){
        // 保存缓存
        AdStatsReporter2 repository = getStatsReporter();

        if (isReady()) {
            // 目前就是使用的用户缓存
            AdCache.getUserCache().saveRepository(loaderKey, repository);
        } else if (isPendingFlag()) {
            AdCache.getFileCache().saveRepository(loaderKey, repository);
        } else {
            AdCache.loadRemoteSource().saveRepository(loaderKey, repository);
        }
    }

    public void setEcpmHolder(AdReportInfo ecpmHolder) {
        resetStateFlags2();
        addFlag(4);
        this.ecpmHolder = ecpmHolder;
        applyStateFlags();
    }

    public boolean isPositionReady(String state) {
        return getOrCreatePositionState(state).isAvailable();
    }

    public AdStatsReporter2 getStatsReporter() {
        if (cachedRepository != null) {
            return cachedRepository;
        }
        if (isReady()) {
            cachedRepository = AdCache.newUserStatsReporter(positionId);
        } else if (isPendingFlag()) {
            cachedRepository = AdCache.newFileStatsReporter(positionId);
        } else {
            cachedRepository = AdCache.newRemoteStatsReporter(positionId);
        }
        return cachedRepository;
    }

    public String getStateFlagsBinary() {
        return Integer.toBinaryString(stateFlags);
    }

    public void resetStateFlags() {
        resetStateFlags2();
        addFlag(2);
        addFlag(128);
        applyStateFlags();
    }

    public boolean hasErrorFlag() {
        return hasFlag(16);
    }

    public void loadForActivity(Activity activity, int type) {
        loadInternal(activity, type, null);
    }
    public boolean isInterstitialAllowed() {
        return hasFlag(256);
    }
    public Double getEcpmValue() {
        return ecpmHolder == null ? null : ecpmHolder.getEcpm();
    }
    public String getResolvedId() {
        return vAdPosId;
    }
    public AdCacheEntry getOrCreatePositionState(String key) {
        AdCacheEntry state;

        if (loaderMap.containsKey(key)) {
            state = loaderMap.get(key);
        } else {
            state = new AdCacheEntry();
            state.setConfig(AdStateConfigManager.getInstance().shouldShowAd(positionId2));
            loaderMap.put(key, state);
        }

        return state;
    }

    public AdLoaderChain getChainHead() {
        return chainHead;
    }
    public boolean isLoaderEcpmBelowLimit(PositionConfigBean config, AdLoader loader) {
        if (loader == null || !loader.isAvailable()) {
            return false;
        }

        if (config == null) {
            config = AdDataCache.findPositionConfig(this.positionId2);
        }

        double limit = -1.0;
        if (config != null) {
            limit = config.getBidEcpmLimit();
        }

        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + this.positionId2
                + StringDecoder.decode("") + loader.getPlatformName()
                + StringDecoder.decode("") + loader.getEcpm()
                + StringDecoder.decode("") + limit);

        return loader.getEcpm() < limit;
    }

    public void resetFlagsForRetry() {
        resetStateFlags2();
        addFlag(512);
        addFlag(2);
        applyStateFlags();
    }
    public boolean isRetryAllowed() {
        return hasFlag(2);
    }
    public boolean isChainHeadReady() {
        return getCurrentLoader() != null && getCurrentLoader().isReady();
    }
    public boolean isDelayedLoadAllowed() {
        return hasFlag(2048);
    }
    public void resetFlagsDelayed() {
        resetStateFlags2();
        addFlag(2048);
        addFlag(2);
        applyStateFlags();
    }

    public String getAlternateId() {
        return alternateId;
    }
    public String getEffectivePositionId() {
        return TextUtils.isEmpty(vAdPosId) ? positionId2 : vAdPosId;
    }
    public int countChainLength() {
        // 链头为 WaterfallAdManager 时，从其父链开始统计深度
        AdLoaderChain temp = chainHead;
        if (temp instanceof WaterfallAdManager) {
            temp = ((WaterfallAdManager) temp).getParentManager();
        }
        int count = 0;
        if (temp == null) {
            count++;
        }
        while (temp != null) {
            temp = temp.getChild();
            count++;
        }
        return count;
    }
    public String getPositionId() {
        return positionId2;
    }
    public void cacheLoader(String positionId, AdLoader loader) {
        getStatsReporter().putEntries(positionId, loader);
    }
    public void loadWithCallback(Activity activity, AdContainer callback) {
        loadInternal(activity, -1, callback);
    }
    public void setFlagPreloading(String state, int value) {
        getOrCreatePositionState(state).setState(value);
    }
    public boolean isBackfillAllowed() {
        return hasFlag(8);
    }
    public Double getBidLimitEcpm() {
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }
    public boolean hasLoadingFlag() {
        return hasFlag(1);
    }
    public void loadInternal(Activity activity, int type, AdContainer callback) {
        if (callback != null) {
            adCallback2 = callback;
        }
        ThreadUtil.runOnMainThread(() -> showAd(activity, type));
    }

    public int getLastErrorCode() {
        return retryCount;
    }

    public boolean isPreloadAllowed() {
        return hasFlag(4);
    }
    public AdLoadStats getLoadStats() {
        return adCacheHelper.getLoadStats();
    }
    public int getLoadStrategyCode() {
        if (isPreloadAllowed()) {
            return 2;
        } else if (canShow2()) {
            return 3;
        } else if (isInterstitialAllowed()) {
            return 4;
        } else if (isDirectLoadAllowed()) {
            return 5;
        } else if (isPendingFlag()) {
            return 6;
        } else if (isDelayedLoadAllowed()) {
            return 7;
        } else {
            return -1;
        }
    }
    public void release() {
        ThreadUtil.runOnMainThreadDelayed(() -> releaseResources(), false);
    }
}
