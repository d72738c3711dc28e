package unnamed;

import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoadController {

    private AdStatsReporter2 cachedRepository;

    private boolean closed = false;

    private AdLoadCallback adResult;

    private final String positionId2;

    public String positionId;

    private AdContainer adCallback2;

    private int adPositionType;

    private final AdSlotController slotController;

    private AdProgressListener adCallback;

    private AdLoader currentLoader2 = null;

    private String logTag;

    private StringBuilder logBuilder;

    private boolean preloadEnabled;

    private AdLoaderChain chainHead;
    private AdListener3 adListener;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private AdReportInfo reportInfo;

    private AdLoader currentLoader;

    public void preloadAds() {
        long l = System.currentTimeMillis();
        DebugLog.debug(logTag, this + StringDecoder.decode(""));
        resetStateFlags2();
        addFlag(1);
        dispatchStateChange();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }

    public synchronized void loadAd(String key) {
        long start = System.currentTimeMillis();
        AdCacheEntry cache = getOrCreatePositionState(key);
        boolean isLoading = cache.isLoading();
        int showCount = cache.getShowCount();
        int autoRefreshCount = cache.getAutoRefreshCount();
        int loadAmount = cache.getLoadCount();
        String loadPolicy = cache.getLoadPolicy();
        DataRecord strategy = cache.getDataRecord();
        int cacheNum = strategy.getCacheNum();
        boolean enableColdStart = strategy.isColdStartEnabled();
        String coldStartValue = strategy.getColdStartValue();
        strategy.setSlotTag(slotController.getSlotTag());
        boolean loadSuccess = false;
        if (!isLoading) {
            AdLoader loader = getAvailableLoader();

            long l2 = strategy.getLoadStartTime();

            long l3 = SystemClock.uptimeMillis();
            if (currentLoader2 != null && currentLoader2.getRequestKey().equals(key) && (loader == null || loader.getEcpm() < currentLoader2.getEcpm())) {
                loader = currentLoader2;
                DebugLog.debug(StringDecoder.decode("") + positionId2, StringDecoder.decode("") + loader.getSourceId());
            }
            if (loader != null) {
                DataRecord dataRecord;
                if (loader.isReusable() && !loader.getRequestKey().equals(key)) {
                    StringDecoder.decode("");
                    DebugLog.info(StringDecoder.decode("") + positionId2, StringDecoder.decode(""));
                    dataRecord = strategy;
                    if (isDelayedLoadAllowed()) {
                        dataRecord.setShownSourceId(strategy.getSourceId());
                        dataRecord.setShownAdType(strategy.getAdType());
                        dataRecord.setShownEcpm(strategy.getEcpm());
                        dataRecord.setShownCodeId(strategy.getCodeId());
                        dataRecord.setShownLoadDuration(SystemClock.elapsedRealtime() - reportInfo.getStartTime());
                    }
                } else {
                    dataRecord = loader.getDataRecord();
                    dataRecord.setSourceId(loader.getSourceId());
                    if (isDelayedLoadAllowed()) {
                        dataRecord.setShownSourceId(loader.getSourceId());
                        dataRecord.setShownAdType(loader.getRequestParams().getAdType());
                        dataRecord.setShownEcpm(loader.getEcpm());
                        dataRecord.setShownCodeId(loader.getDataRecord().getCodeId());
                        dataRecord.setShownLoadDuration(loader.getLoadedTime() - reportInfo.getStartTime());
                    }
                }
                DebugLog.debug(StringDecoder.decode("") + positionId2, StringDecoder.decode("") + dataRecord.getSourceId() + StringDecoder.decode("") + dataRecord.getPositionId() + StringDecoder.decode("") + dataRecord.getEcpm());
                reportStatus(dataRecord, getAdStrategy());
                if (isDelayedLoadAllowed()) {
                    dataRecord.setLoadReason(StringDecoder.decode(""));
                    dataRecord.setTitle(reportInfo.getTitle());
                    dataRecord.setUrl(reportInfo.getUrl());
                    dataRecord.setThreshold(reportInfo.getThreshold());
                    dataRecord.setLabel(reportInfo.getLabel());
                } else {
                    if (isReady()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isPendingFlag()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isInterstitialAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isDirectLoadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isAutoLoadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    }
                }
                if (loader.getAdInstance() != null) {
                    dataRecord.setAdHash(loader.getAdInstance().hashCode());
                }
                dataRecord.setGroupId(strategy.getGroupId());
                dataRecord.setShowCount(showCount);
                dataRecord.setAutoRefreshCount(autoRefreshCount);
                dataRecord.setLoadCount(loadAmount);
                dataRecord.setLoadPolicy(loadPolicy);
                dataRecord.setCacheNum(cacheNum);
                dataRecord.setColdStartEnabled(enableColdStart);
                dataRecord.setColdStartValue(coldStartValue);
                //业务加载时长
                long l1 = cache.getRequestUptime();
                long businessLoadDuration = l3 - l1;
                if (businessLoadDuration <= 0) { //耗时不为正时改用当前时间计算
                    businessLoadDuration = SystemClock.uptimeMillis() - l1;
                }
                //广告位内业务加载耗时上报
                slotController.reportLoadDuration(businessLoadDuration);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + dataRecord.getSourceId() + StringDecoder.decode("") + businessLoadDuration);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdReporter.reportFullStats(dataRecord, l1, l3, businessLoadDuration);
                cache.setFirstRequestDone(true);
                if (cache.hasPendingRequest()) {           //若有正在等待的请求,再去请求一次
                    cache.setPendingRequest(false);
                    slotController.retryLoad(chainHead);
                }
                //竞价成功上报
                DataRecord frontDataRecordImp = loader.getDataRecord();
                BidParamManager.getInstance().reportResult(true,
                        frontDataRecordImp.getSourceName(),
                        loader.getCodeId(),
                        frontDataRecordImp.getPositionId(),
                        loader.getSourceId(),
                        loader.getPriority(),
                        frontDataRecordImp.getAdStyle(),
                        frontDataRecordImp.getAdType(),
                        false, System.currentTimeMillis());
            } else {
                DataRecord dataRecord = strategy;
                reportStatus(dataRecord, getAdStrategy());
                if (isDelayedLoadAllowed()) {
                    dataRecord.setLoadReason(StringDecoder.decode(""));
                } else {
                    if (isReady()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isPendingFlag()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isInterstitialAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isDirectLoadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    } else if (isAutoLoadAllowed()) {
                        dataRecord.setLoadReason(StringDecoder.decode(""));
                    }
                }
                dataRecord.setAdHash(hashCode());
                dataRecord.setShowCount(showCount);
                dataRecord.setAutoRefreshCount(autoRefreshCount);
                dataRecord.setLoadCount(loadAmount);
                dataRecord.setLoadPolicy(loadPolicy);
                dataRecord.setRequestUptime(SystemClock.uptimeMillis());

                //业务加载时长
                long businessLoadDuration = dataRecord.getLoadDuration();
                AdReporter.reportFullStats(dataRecord, l2, l3, businessLoadDuration);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionId2 + StringDecoder.decode("") + dataRecord.getLoadDuration());
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                //广告位内业务加载耗时上报
                slotController.reportLoadDuration(dataRecord.getLoadDuration());
                cache.setFirstRequestDone(true);
                if (cache.hasPendingRequest()) {            //若有正在等待的请求,再去请求一次
                    cache.setPendingRequest(false);
                    slotController.retryLoad(chainHead);
                }
            }
            loadSuccess = true;
        } else {
            DebugLog.debug(StringDecoder.decode("") + positionId2, StringDecoder.decode(""));
        }
        commitLoaderForKey(positionId);
        if (loadSuccess) {
            loadWithConfig(null);
        }
        long l1 = System.currentTimeMillis() - start;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }


    public void increaseLoadCount(String positionKey) {
        long l = System.currentTimeMillis();
        AdCacheEntry cache = getOrCreatePositionState(positionKey);
        cache.setLoadCount(cache.getLoadCount() + 1);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }

    public AdRequestParams getRequestParams() {
        long l = System.currentTimeMillis();
        AdLoader cachedLoader = getAvailableLoader();
        AdRequestParams adRequestParams = cachedLoader != null ? cachedLoader.getRequestParams() : null;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return adRequestParams;
    }

    public void setPendingKey(String s) {
        long l = System.currentTimeMillis();
        this.logTag = s;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }

    public int getLoadCount(String positionKey) {
        long l = System.currentTimeMillis();
        AdCacheEntry positionState = getOrCreatePositionState(positionKey);
        int i = positionState.getLoadCount();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return i;
    }

    public void updateLoaderInfo(String key, AdLoader loader) {
        long l = System.currentTimeMillis();
        AdCacheEntry positionState = getOrCreatePositionState(key);
        DataRecord dataRecord = loader.getDataRecord();
        DataRecord dataRecord1 = positionState.getDataRecord();
        if (dataRecord1 != null) {
            dataRecord1.setPlatform(dataRecord.getPlatform());
            dataRecord1.setRequestKey(dataRecord.getRequestKey());
            dataRecord1.setAdType(dataRecord.getAdType());
            dataRecord1.setSourceId(dataRecord.getSourceId());
            dataRecord1.setEcpm(dataRecord.getEcpm());
            dataRecord1.setAdStyle(dataRecord.getAdStyle());
            dataRecord1.setBidType(dataRecord.getBidType());
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }

    public AdContainer getRequestConfig() {
        long l = System.currentTimeMillis();
        AdContainer adContainer = adCallback2;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984616L) {
            System.out.println(l1 + "");
        }
        return adContainer;
    }

    public void increaseShowCount(String positionKey) {
        long l = System.currentTimeMillis();
        AdCacheEntry cache = getOrCreatePositionState(positionKey);
        cache.setShowCount(cache.getShowCount() + 1); // 获取当前展示次数并加1
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }

    public void forceRefresh() {
        long l = System.currentTimeMillis();
        resetStateFlags2();
        addFlag(32);
        dispatchStateChange();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
    }

    public void handleAdClosed() {
        long l = System.currentTimeMillis();
        if (null != adListener) {
            adListener.onAdClosed();
        }

        AdLoader loader = getAvailableLoader();
        if (loader != null && loader.isExpired()) {
            destroyLoader(loader);
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984616L) {
            System.out.println(l1 + "");
        }
    }

    public AdLoader getAvailableLoader() {
        long l = System.currentTimeMillis();
        AdLoader frontLoader = null;
        if (chainHead != null) {
            frontLoader = chainHead.getFrontLoader();
        }
        if (closed && (frontLoader == null || frontLoader.isExpired())) {
            frontLoader = getFirstLoader();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return frontLoader;
    }

    public String getLoadCountAsString() {
        long l = System.currentTimeMillis();
        String s = String.valueOf(adPositionType);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1738996984615L) {
            System.out.println(l1 + "");
        }
        return s;
    }

    /**
     * 获取指定业务位的耗时
     */
    public long getDurationStat(String positionId) {
        long l = System.currentTimeMillis();
        long l1 = slotController.getDuration(positionId);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1738996984616L) {
            System.out.println(l2 + "");
        }
        return l1;
    }

}
