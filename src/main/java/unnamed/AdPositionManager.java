/*
 * Holds the ad configuration and the mapping from product names to ad position IDs, shared through
 * one instance from SingletonHolder. init() fills assetPosMap from a local cache or a bundled
 * asset JSON, and may schedule fetchPositions(), whose server results go into serverPosMap and
 * take precedence from then on. fetchConfig() and refreshConfig() load AdSettings and pass them to
 * applyConfig(), which sets sampling, price, whitelist and retry fields and posts a ConfigEvent.
 * isSampled() also refetches settings and positions once they are older than 12 hours. The two
 * position maps are read under cacheLock's read lock and filled under its write lock, and
 * requestInFlight limits AdConfigApi to one request at a time.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>配置管理类<p/>
 * 用于后台配置管理，是否显示广告，请求标识等等
 */
public class AdPositionManager
{
    /**
     * 配置更新间隔 (12小时)
     */
    private static final long HALF_DAY_MS = 43200000L;

    private static final long FIVE_MINUTES_MS = 5 * 60 * 1000L;

    /**
     * Guards serverPosMap and assetPosMap: getPositionId and hasPosition take the read lock, while
     * loadAssetPositions and the server mapping callback take the write lock.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    // 内部属性
    private final Map<String, String> serverPosMap = new HashMap<>();

    /**
     * Fallback product-to-position table, filled from the cached map or the asset JSON; it is
     * cleared once a non-empty server table is stored.
     */
    private final Map<String, String> assetPosMap = new HashMap<>();

    /**
     * AdSettingsData by id, collected from every applied config; a later entry with the same id
     * replaces the earlier one, and entries are never removed here.
     */
    private final Map<Integer, AdSettings.AdSettingsData> configById = new HashMap<>();

    /**
     * Position ids that have already triggered requestPosition; entries are only added, so each id
     * starts at most one request while the process lives.
     */
    private static final Set<String> requestedKeys = new HashSet<>();


    /**
     * Elapsed-realtime stamp of the last applied fetch; -1 means none yet, so isSampled skips the
     * age check. 0 is set after a failed fetch, making the age equal the time since boot, so a
     * refetch follows once uptime passes 12 hours.
     */
    private long lastFetchTime = -1;
    /**
     * -1 means no position request has finished; 0 marks a failed one so refreshIfExpired retries
     * at once; a positive stamp triggers a new request after 12 hours.
     */
    private long lastRequestTime = -1;
    private List<String> whitelist;
    /**
     * Compared in isSampled with a random value from 0 to 98; the default is 100.
     */
    public int sampleRate = 100;

    /**
     * Positions listed here are always sampled by isSampled, whatever the rate.
     */
    public List<String> productList;
    private String configId;
    @Deprecated
    private boolean fallbackEnabled;
    /**
     * Lazily defaults to 1 in getMaxPrice; parsed from the settings in applyConfig.
     */
    private BigDecimal maxPrice;
    /**
     * getRetryLimit turns values below 1 into 3, so a zero from the settings still yields 3.
     */
    public int retryLimit = 3;
    private BigDecimal minPrice;
    /**
     * Null until loadBidType finds a source config; getBidType reports 1 while it stays null.
     */
    private Integer bidType;
    /**
     * Set by init when the first position fetch is postponed; runPendingFetch clears it and runs
     * the fetch once.
     */
    private boolean pendingInit = false;
    /**
     * True while an AdConfigApi request is out; both response callbacks reset it.
     */
    private final AtomicBoolean requestInFlight = new AtomicBoolean(false);

    /**
     * True only while refreshConfig decides between the cached settings and a new fetch.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Latched by markNeedsRefresh and not reset in this class, so isRefreshNeeded stays true
     * afterwards.
     */
    private boolean needsRefresh;


    private AdPositionManager()
    {
    }

    public static class SingletonHolder
    {
        /**
         * Created when the holder class is first initialised; that happens once, so every caller
         * gets the same instance.
         */
        private static final AdPositionManager INSTANCE = new AdPositionManager();

        private SingletonHolder()
        {
        }

        public static AdPositionManager getInstance()
        {
            return INSTANCE;
        }
    }

    public static AdPositionManager getInstance()
    {
        return SingletonHolder.getInstance();
    }

    /**
     * Static entry used by the fetch callbacks to reach the private applyConfig.
     */
    public static void setConfig(final AdPositionManager AdPositionManager, final AdSettings adSettings)
    {
        AdPositionManager.applyConfig(adSettings);
    }

    /**
     * Reuses the cached settings only when they exist, no debug config is active and they were
     * saved less than 30 minutes (1800000 ms) ago. For example, a cache saved 20 minutes ago is
     * applied directly, while one saved 40 minutes ago leads to fetchConfig.
     */
    public void refreshConfig()
    {
        refreshing.set(true);
        final AdSettings config = AdDataCache.getShowCountConfig();
        boolean cacheUsable = null != config && !SdkFacade.isDebugConfig();
        boolean cacheValid = false;
        if (cacheUsable)
        {
            long cacheTime = AdDataCache.getUpdateTime();
            // A stored time of 0 or less counts as never saved, so it always forces a network
            // fetch.
            if (cacheTime > 0L && System.currentTimeMillis() - cacheTime < 1800000L)
            {
                cacheValid = true;
            }
        }
        if (!cacheValid)
        {
            refreshing.set(false);
            fetchConfig();
            return;
        }
        refreshing.set(false);
        applyConfig(config);
        // The cache path also stamps lastFetchTime, so isSampled waits 12 hours from now before
        // refetching.
        lastFetchTime = SystemClock.elapsedRealtime();
        DebugLog.debug(null, StringDecoder.decode(""));
    }

    /**
     * Retries loadBidType on each call while the value is still null, then falls back to 1.
     */
    public int getBidType()
    {
        if (null == bidType)
        {
            loadBidType();
        }
        if (null == bidType)
        {
            return 1;
        }
        return bidType;
    }

    /**
     * Leaves bidType unchanged when no source config exists, which lets later getBidType calls try
     * again.
     */
    private void loadBidType()
    {
        final AdSourceIDConfig config = AdSourceRegistry.getInstance().getConfig(StringDecoder.decode(""));
        if (null == config)
        {
            return;
        }
        bidType = config.bidType;
    }

    /**
     * The default of 1 is stored, so later calls return the same object until applyConfig parses a
     * value.
     */
    public BigDecimal getMinPrice()
    {
        if (minPrice == null)
            minPrice = BigDecimal.valueOf(1);
        return minPrice;
    }

    public BigDecimal getMaxPrice()
    {
        if (maxPrice == null)
            maxPrice = BigDecimal.valueOf(1);
        return maxPrice;
    }

    /**
     * With settings present, copies sampling, whitelist, prices, session and retry values, indexes
     * items by id and updates AdLoaderCache. With null, it only resets productList and sampleRate.
     * Either way it posts a ConfigEvent afterwards.
     */
    private void applyConfig(final AdSettings adSettings)
    {
        if (null != adSettings)
        {
            productList = adSettings.productList;
            // A missing rate means 100, which passes every draw in isSampled.
            sampleRate = null != adSettings.sampleRate ? adSettings.sampleRate : 100;
            // Without detail, the previous whitelist and fallbackEnabled are kept.
            if (null != adSettings.detail)
            {
                whitelist = adSettings.detail.whitelist;
                fallbackEnabled = adSettings.detail.fallbackEnabled;
            }
            // minPrice is parsed first; if it fails, maxPrice keeps its old value. If only
            // maxPrice fails, the new minPrice stays.
            try
            {
                minPrice = new BigDecimal(adSettings.minPrice);
                maxPrice = new BigDecimal(adSettings.maxPrice);
            } catch (Exception ignored)
            {
            }
            String sessionId = adSettings.sessionId;
            configId = adSettings.configId;
            // Only a non-empty sessionId saves the session and reloads sources and platform
            // configs, and a failure there is swallowed so the rest of the settings still apply.
            if (!TextUtils.isEmpty(sessionId))
            {
                AdDataCache.saveSessionId(sessionId);
                AdSourceRegistry.reloadSources();
                try
                {
                    ConfigRegistry.getInstance().loadPlatformConfigs();
                    loadBidType();
                } catch (Exception ignored)
                {
                }
            }

            if (adSettings.items != null && !adSettings.items.isEmpty())
            {
                for (final AdSettings.AdSettingsData data : adSettings.items)
                {
                    configById.put(data.id, data);
                }
            }
            // 更新 AdLoaderCache 配置
            AdLoaderCache.updateConfig(adSettings);
            // Copied without checking; getRetryLimit applies the lower bound.
            retryLimit = adSettings.retryLimit;
        }
        else
        {
            productList = new ArrayList<String>();
            sampleRate = 100;
        }
        // Posted in both branches, so listeners can receive an event carrying null settings.
        EventBus.getDefault().post(new ConfigEvent(adSettings));
    }

    /**
     * Returns true only when the whitelist is non-empty and contains the name; a missing or empty
     * whitelist rejects every name.
     */
    public boolean isProductAllowed(String positionName)
    {
        if (TextUtils.isEmpty(positionName))
            return false;
        if (whitelist != null && whitelist.size() > 0)
        {
            boolean allowed = whitelist.contains(positionName);
            DebugLog.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + positionName + StringDecoder.decode("") + allowed);
            return allowed;
        }
        return false;
    }

    /**
     * Clears the source registry and loads cached positions first. Under the reserved10 flag, the
     * server fetch runs 3 seconds later when setup is pending and reserved12 is off; otherwise it
     * is deferred to runPendingFetch.
     */
    public void init()
    {
        AdSourceRegistry.clear();
        loadCachedPositions();
        if (SdkFacade.getConfig().isReserved10())
        {
            if (SdkFacade.isPendingSetup() && !SdkFacade.getConfig().isReserved12())
            {
                AdPositionManager tempThis = this;
                final Runnable refreshTask = () -> tempThis.fetchPositions();

                ThreadUtil.runDelayed(refreshTask, 3000L);
            }
            else
            {
                pendingInit = true;
            }
        }
    }

    /**
     * Read from the cached settings on each call; returns an empty string when none are cached.
     */
    public String getRequestTag()
    {
        final AdSettings adSettings = AdDataCache.getShowCountConfig();
        if (adSettings != null)
        {
            return adSettings.requestTag;
        }
        return "";
    }

    private void refreshIfExpired()
    {
        // -1 never triggers here: only a failed request (0) or one older than 12 hours (43200000
        // ms) does.
        if (lastRequestTime == 0 || (lastRequestTime > 0 && SystemClock.elapsedRealtime() - lastRequestTime > HALF_DAY_MS))
        {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            requestPositions();
        }
    }

    /**
     * First refreshes stale settings and positions, then accepts the position if it is in
     * productList, or if a random draw falls below sampleRate.
     */
    public boolean isSampled(String positionName)
    {
        if (lastFetchTime >= 0L && SystemClock.elapsedRealtime() - lastFetchTime > HALF_DAY_MS)
        {
            fetchConfig();
        }
        refreshIfExpired();
        if (productList != null && productList.contains(positionName))
        {
            DebugLog.debug(AdReporter.tag, positionName + StringDecoder.decode(""));
            return true;
        }
        // nextInt(99) gives 0 to 98. With sampleRate 30, draws 0 to 29 pass, 30 of the 99
        // outcomes; a rate of 100 passes all of them and 0 passes none.
        int randomValue = new Random().nextInt(99);
        System.out.println(randomValue);
        DebugLog.debug(AdReporter.tag,
                positionName + StringDecoder.decode("") + sampleRate);
        if (randomValue < sampleRate)
        {
            DebugLog.debug(AdReporter.tag, positionName + StringDecoder.decode(""));
            return true;
        }
        DebugLog.debug(AdReporter.tag, positionName + StringDecoder.decode(""));
        return false;
    }

    /**
     * Uses serverPosMap when it has entries and assetPosMap otherwise. A missing key or empty id
     * returns the name itself, so "banner" maps to its stored id or stays "banner".
     */
    public String getPositionId(String positionName)
    {
        try
        {
            cacheLock.readLock().lock();
            Map<String, String> table = assetPosMap;
            if (serverPosMap != null && !serverPosMap.isEmpty())
            {
                table = serverPosMap;
            }
            if (table != null && table.containsKey(positionName))
            {
                String id = table.get(positionName);
                if (!TextUtils.isEmpty(id))
                    return id;
            }
        } finally
        {
            cacheLock.readLock().unlock();
        }
        return positionName;
    }

    /**
     * On failure, applies whatever settings are cached, possibly null and so defaults, and sets
     * lastFetchTime to 0. On success, applies the new settings, caches them, stamps the time and
     * tracks the detail event.
     */
    public void fetchConfig()
    {
        ConfigLoader.getInstance(SdkFacade.getApplication()).load(new BidCallback()
        {
            @Override
            public void onFail(String failInfo)
            {
                final AdSettings adSettings = AdDataCache.getShowCountConfig();
                setConfig(AdPositionManager.this, adSettings);
                setLastFetchTime(AdPositionManager.this, 0L);
            }

            @Override
            public void onSuccess(Object adSettings)
            {
                applySettings((AdSettings) adSettings);
            }

            private void applySettings(AdSettings settings)
            {
                setConfig(AdPositionManager.this, settings);
                AdDataCache.saveShowCountConfig(settings);
                setLastFetchTime(AdPositionManager.this, SystemClock.elapsedRealtime());
                AdSettings.ConfigDetail detail = settings.detail;
                if (detail != null)
                {
                    EventTracker.track(detail.eventKey, detail.eventName, detail.eventType, detail.eventValue);
                }
            }
        });
    }

    /**
     * Clears requestInFlight before saving so a new request can start, then stamps the time that
     * refreshIfExpired measures from.
     */
    private void onConfigLoaded(AdConfig config)
    {
        if (DebugLog.getLoggingEnabled())
        {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(config));
        }
        requestInFlight.set(false);
        AdDataCache.saveAdConfig(config);
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Setting the time to 0 makes the next isSampled call retry through refreshIfExpired.
     */
    private void onRequestError(VolleyError error)
    {
        DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
        requestInFlight.set(false);
        lastRequestTime = 0;
    }

    public void requestPositions()
    {
        // compareAndSet lets only one caller start a request; others return at once until a
        // callback resets the flag.
        if (requestInFlight.compareAndSet(false, true))
        {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            AdConfigApi.getInstance()
                    .requestConfig(config -> onConfigLoaded(config), error -> onRequestError(error));
        }
    }

    // -------------------------
    // 内部实现
    // -------------------------

    private void loadCachedPositions()
    {
        // An empty or missing cache parses the asset JSON on TaskExecutor instead; otherwise the
        // cached map is copied into assetPosMap.
        final Map<String, String> cached = AdDataCache.getStringMap();
        if (null == cached || cached.isEmpty())
        {
            TaskExecutor.execute(this::loadAssetPositions);
        }
        else
        {
            assetPosMap.putAll(cached);
        }
    }

    public void reset()
    {
    }

    /**
     * A parse failure is printed and leaves assetPosMap unchanged; when productIDs repeat, the
     * later entry wins.
     */
    private void loadAssetPositions()
    {
        final String json = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (json != null)
        {
            List<AdProdID2PosAdIDBean> beans = null;
            try
            {
                beans = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (beans != null)
            {
                try
                {
                    cacheLock.writeLock().lock();
                    for (int i = 0; i < beans.size(); i++)
                    {
                        AdProdID2PosAdIDBean bean = beans.get(i);
                        assetPosMap.put(bean.productID, bean.positionId);
                    }
                } finally
                {
                    cacheLock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * Stamps the start in uptime milliseconds; failure reports status -1 and success reports
     * status 0, each with an end stamp.
     */
    private void fetchPositions()
    {
        final DataRecord statisticsRequestBean = new DataRecord();
        statisticsRequestBean.setStartStamp(SystemClock.uptimeMillis());
        PositionConfigManager.getInstance(SdkFacade.getApplication()).fetchProdIdMappings(new BidCallback()
        {
            @Override
            public void onFail(String failInfo)
            {
                statisticsRequestBean.setStatus(-1);
                statisticsRequestBean.setTimestamp(SystemClock.uptimeMillis());
                AdReporter.reportRecord(statisticsRequestBean);
            }

            @Override
            public void onSuccess(Object beans)
            {
                applyProductMappings((List<AdProdID2PosAdIDBean>) beans);
            }

            private void applyProductMappings(List<AdProdID2PosAdIDBean> beans)
            {
                // An empty list returns before reporting, so neither the map nor the statistics
                // change.
                if (beans.isEmpty())
                {
                    return;
                }
                statisticsRequestBean.setTimestamp(SystemClock.uptimeMillis());
                statisticsRequestBean.setStatus(0);
                AdReporter.reportRecord(statisticsRequestBean);
                try
                {
                    cacheLock.writeLock().lock();
                    // New entries are merged into the existing server table, and repeated
                    // productIDs keep the last one.
                    for (int i = 0; i < beans.size(); i++)
                    {
                        final AdProdID2PosAdIDBean bean = beans.get(i);
                        serverPosMap.put(bean.productID, bean.positionId);
                    }
                    // Once the server table has entries, the asset table is dropped and the server
                    // table is saved for the next start.
                    if (!serverPosMap.isEmpty())
                    {
                        assetPosMap.clear();
                        AdDataCache.saveStringMap(serverPosMap);
                    }
                } finally
                {
                    cacheLock.writeLock().unlock();
                }
            }
        });
    }

    // -------------------------
    // Getter/Setter 方法
    // -------------------------

    public AdSettings.AdSettingsData getConfigById(int configId)
    {
        // Unknown ids get a fresh default object rather than null.
        if (configById.containsKey(configId))
        {
            return configById.get(configId);
        }
        else
        {
            return AdSettings.AdSettingsData.createDefault();
        }
    }

    /**
     * Reads the cached settings on each call rather than the applied fields, so the result follows
     * AdDataCache.
     */
    public boolean isFeatureEnabled()
    {
        AdSettings config = AdDataCache.getShowCountConfig();
        return config != null && config.detail != null && config.detail.featureEnabled;
    }

    public boolean isPreloadEnabled()
    {
        AdSettings config = AdDataCache.getShowCountConfig();
        return config != null && config.detail != null && config.detail.preloadEnabled;
    }

    /**
     * Matches ignoring case against the cached allowedProducts; an empty list rejects every id,
     * and a missing list returns fallbackEnabled.
     */
    public boolean isInWhitelist(String posId)
    {
        List<String> allowed = null;
        AdSettings config = AdDataCache.getShowCountConfig();

        if (config != null && config.detail != null) {
            allowed = config.detail.allowedProducts;
        }

        if (allowed == null) {
            // 如果本地配置为空，则返回 fallbackEnabled
            return fallbackEnabled;
        }

        return allowed.stream().anyMatch(item -> item.equalsIgnoreCase(posId));
    }

    /**
     * The latched flag wins; otherwise the cached detail's refreshEnabled decides.
     */
    public boolean isRefreshNeeded()
    {
        if (needsRefresh)
        {
            DebugLog.info(AdReporter.tag, StringDecoder.decode(""));
            return true;
        }
        AdSettings config = AdDataCache.getShowCountConfig();
        return config != null && config.detail != null && config.detail.refreshEnabled;
    }

    public void markNeedsRefresh()
    {
        needsRefresh = true;
    }

    public int getRetryLimit()
    {
        // For example, 0 or -2 gives 3, and 5 gives 5.
        return retryLimit < 1 ? 3 : retryLimit;
    }

    public String getConfigVersion()
    {
        AdSettings config = AdDataCache.getShowCountConfig();
        return config != null ? config.configVersion : "";
    }

    public AdSettings.PolicyInfo getPolicy()
    {
        AdSettings config = AdDataCache.getShowCountConfig();
        return config != null ? config.policy : null;
    }

    public String getConfigId()
    {
        return configId;
    }

    public boolean isFallbackEnabled()
    {
        return fallbackEnabled;
    }

    /**
     * Null when no settings or detail are cached.
     */
    public static Double getFloorPrice()
    {
        AdSettings config = AdDataCache.getShowCountConfig();
        return config != null && config.detail != null ? config.detail.floorPrice : null;
    }

    /**
     * Returns the value it stores, so callers can chain it.
     */
    public static long setLastFetchTime(AdPositionManager AdPositionManager, long time)
    {
        AdPositionManager.lastFetchTime = time;
        return time;
    }

    /**
     * Expose the lock and both tables; code changing the tables through these should hold the
     * write lock as the class does.
     */
    public static ReadWriteLock getCacheLock(AdPositionManager instance)
    {
        return instance.cacheLock;
    }

    public static Map getServerPosMap(AdPositionManager instance)
    {
        return instance.serverPosMap;
    }

    public static Map getAssetPosMap(AdPositionManager instance)
    {
        return instance.assetPosMap;
    }

    /**
     * One-shot: clearing the flag before posting the task means repeated calls fetch only once.
     */
    public void runPendingFetch()
    {
        if (pendingInit)
        {
            pendingInit = false;
            ThreadUtil.runOnBackground(new Runnable()
            {

                @Override
                public void run()
                {
                    AdPositionManager.reloadPositions(AdPositionManager.this);
                }
            });
        }
    }

    public static void reloadPositions(AdPositionManager AdPositionManager)
    {
        AdPositionManager.fetchPositions();
    }

    /**
     * Chooses the table as getPositionId does, but reports only whether the key exists, even when
     * its id is empty.
     */
    public boolean hasPosition(String posId)
    {
        Map<String, String> table = null;
        try
        {
            cacheLock.readLock().lock();
            table = assetPosMap;
            if (serverPosMap != null && !serverPosMap.isEmpty())
            {
                table = serverPosMap;
            }
            if (table == null)
                return false;
            return table.containsKey(posId);
        } finally
        {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * 判断配置是否启用
     */
    public static boolean isEnabled()
    {
        AdSettings config = AdDataCache.getShowCountConfig();
        return config != null && config.detail != null && config.detail.enabled;
    }

    /**
     * When ads are enabled and no debug config is active, the request is skipped between 00:00 and
     * 00:10 on matching devices, or when the stored check time is under 2 hours (7200000 ms) old.
     * A skip stamps lastRequestTime so refreshIfExpired waits 12 hours.
     */
    public void scheduleRefresh()
    {
        if (AdDataCache.isAdEnabled() && !SdkFacade.isDebugConfig())
        {
            final Calendar today = Calendar.getInstance();
            final int hour = today.get(Calendar.HOUR_OF_DAY);
            final int minute = today.get(Calendar.MINUTE);
            if (DeviceInfo2.isManufacturerMatchAlt() && hour == 0 && (minute >= 0 && minute <= 10))
            {
                DebugLog.debug(null, StringDecoder.decode(""));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
            final long lastCheckTime = MmkvProvider.getMmkv(StringDecoder.decode("")).decodeLong(StringDecoder.decode(""));
            if (lastCheckTime > 0 && (System.currentTimeMillis() - lastCheckTime) < 7200000L)
            {
                DebugLog.debug(null, StringDecoder.decode(""));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
        }
        requestPositions();
    }

    /**
     * Synchronized, and returns early for the special id, for already requested ids, while a
     * request is in flight, or without network. The id is recorded only after these checks pass,
     * so a call made offline or during another request can try again later.
     */
    public synchronized void requestPosition(String posId)
    {
        if (StringDecoder.decode("").equals(posId))
        {
            return;
        }
        if (requestedKeys.contains(posId))
            return;
        if (requestInFlight.get())
            return;
        if (!DeviceInfo2.isNetworkConnected(SdkFacade.getApplication()))
        {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode(""));
            return;
        }
        DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode(""));
        requestedKeys.add(posId);
        requestPositions();
    }
}
