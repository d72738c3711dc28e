/*
 * Builds the ad loaders for one ad position from its configuration, groups them under a bidding or
 * serial manager plus a chain of waterfall layers, and hands the result to a callback. loadAllAds
 * reads a LoadParams bundle and sends each bid item through createLoader, the ItemFilter checks
 * and a readiness check. It gathers the loaders that pass into one of two lazily created
 * AdShowController instances. Waterfall items go through tryLoadItem, which repeats the same
 * creation and filter steps and adds ECPM and show-count gates; surviving loaders are appended to
 * AdLoaderChain layers linked parent to child in config order. createLoader resolves a platform
 * adapter through ConfigRegistry and delegates construction to createLoaderForPlatform, returning
 * null instead of a placeholder loader.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * Holds only static helpers; all state for one load lives in LoadParams, the returned LoadResult
 * and the local variables of loadAllAds.
 */
public class AdLoadHelper {

    /**
     * Outcome of tryLoadItem: loader is non-null only when the item passed every gate, filtered is
     * true only when the callback skipped the item, and each rejection path sets message while a
     * success leaves it null.
     */
    public static final class LoadResult {
        public AdLoader loader;
        public boolean filtered;
        public String message;
    }

    /**
     * Inputs shared by tryLoadItem and loadAllAds; request is read before any check in both
     * methods, so it must be non-null, and loadAllAds also reads positionConfig immediately.
     */
    public static final class LoadParams {
        public Context context;
        public PositionConfigBean positionConfig;
        public AdLoadController request;
        public AdListener3 listener;
        public String positionId;
        /**
         * Read only by loadAllAds, where it becomes the token of every session state.
         */
        public String scene;
        /**
         * Passed unchanged to each loader's setTimeout and to the lease shared by all sessions.
         */
        public long timeout;
        /**
         * Decides whether loaders must support bidding; in bidding mode loaders that cannot bid
         * are disabled and reported with code 508.
         */
        public boolean useBidding;
    }

    /**
     * Per-item checks applied in the fixed order rejected, platform empty, blocked, by both
     * tryLoadItem and the bid loop of loadAllAds; the first true answer stops the item and reports
     * code 1, 2 or 3 respectively.
     */
    public static final class ItemFilter {

        private ItemFilter() {}

        /**
         * Returns false on every path, so the caller always moves past this check.
         */
        public boolean isBlocked(final PositionConfigBean.PositionConfigItem pciBean) {
            long startMs = System.currentTimeMillis();
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984539L) {
                System.out.println(cost + "");
            }
            return false;
        }

        /**
         * A null platform throws NullPointerException at equals; otherwise both branches return
         * false, so the caller always moves on to isBlocked.
         */
        public boolean isPlatformEmpty(final PositionConfigBean.PositionConfigItem pciBean)
        {
            long startMs = System.currentTimeMillis();
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = pciBean.getAdPlatform();
            pciBean.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - startMs;
                if (cost > 1738996984539L) {
                    System.out.println(cost + "");
                }
                return false;
            }

            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984539L) {
                System.out.println(cost + "");
            }
            return false;
        }

        /**
         * Same shape as isPlatformEmpty: a null platform throws at equals, and every other input
         * yields false.
         */
        public boolean isRejected(final PositionConfigBean.PositionConfigItem configItem)
        {
            long startMs = System.currentTimeMillis();
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = configItem.getAdPlatform();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - startMs;
                if (cost > 1738996984539L) {
                    System.out.println(cost + "");
                }
                return false;
            }

            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984539L) {
                System.out.println(cost + "");
            }
            return false;
        }
    }

    /**
     * Runs one waterfall item through its gates in order: callback skip, ECPM comparison, loader
     * creation, bidding support, the ItemFilter checks, then the show-count limit. Each failed
     * gate returns early with loader left null, so callers only need to test result.loader;
     * positionBean supplies the priority stamped on the trace of a loader that passes.
     */
    public static LoadResult tryLoadItem(LoadParams loadParams, final PositionConfigBean.PositionConfigItem pci,
        final AdSettings.AdSettingsData positionBean, @Nullable LoaderCallback callback)
    {
        long startMs = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        String positionId = loadParams.positionId;
        boolean useBidding = loadParams.useBidding;
        Context context = loadParams.context;
        PositionConfigBean positionConfig = loadParams.positionConfig;
        AdLoadController request = loadParams.request;
        String group = request.getPositionId();
        AdListener2 adListener = request.getAdListener();
        AdContainer requestConfig = request.getRequestConfig();
        AdListener3 listener = loadParams.listener;
        long timeout = loadParams.timeout;
        int positionType = positionBean.positionType;
        int priority = positionBean.priority;
        // A skip by the callback is the only path that sets filtered, which loadAllAds uses to
        // decide whether to show a toast.
        if (null != callback && callback.shouldSkip(pci))
        {
            result.filtered = true;
            result.message = StringDecoder.decode("");
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return result;
        }
        Double thirdConfigEcpm = pci.getThirdEcpm();

        // When the request can show and both ECPM values exist, the item is dropped if the
        // request's value meets or beats the item's configured one. Example: request 12.0 against
        // item 10.0 drops the item, while item 15.0 continues; if either value is null the
        // comparison is skipped.
        if (request.canShow2() && request.getEcpmValue() != null && thirdConfigEcpm != null
        ) {
            if (request.getEcpmValue() >= thirdConfigEcpm)
            {
                result.message = StringDecoder.decode("") + pci.getAdId() + StringDecoder.decode("") + thirdConfigEcpm
                    + StringDecoder.decode("") + request.getEcpmValue() + StringDecoder.decode("");
                long cost = System.currentTimeMillis() - startMs;
                if (cost > 1738996984542L) {
                    System.out.println(cost + "");
                }
                return result;
            }

        }

        // createLoader returns null both when no adapter is registered and when only a placeholder
        // loader came back, so this null covers both cases and the message records the platform.
        AdLoader adLoader = AdLoadHelper.
            createLoader(positionId, context, pci, adListener, requestConfig, listener, timeout, group, request, positionType);
        if (null == adLoader) {
            String id = pci.getAdPlatform();
            DebugLog.error(null, result.message = StringDecoder.decode("") + id);
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return result;
        } else {
            AdLoader adLoader1 = adLoader;
            adLoader1.setPositionConfig(positionConfig);
            // In bidding mode a loader that cannot bid is disabled and reported with code 508
            // rather than returned.
            if (useBidding && !adLoader.isBiddingSupported()) {
                adLoader.setEnabled(false);
                AdReporter.reportCodeMessage(adLoader.getTrace(), 508, StringDecoder.decode(""));
                String id = pci.getAdPlatform();
                DebugLog.error(null, result.message = StringDecoder.decode("") + id);
                long cost = System.currentTimeMillis() - startMs;
                if (cost > 1738996984542L) {
                    System.out.println(cost + "");
                }
                return result;
            }
        }
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
        DebugLog.info(StringDecoder.decode(""), pci.getAdId());
        ItemFilter filter = new ItemFilter();
        // The first matching check wins and decides the report code; later checks are not
        // evaluated.
        if (filter.isRejected(pci)) {
            AdReporter.reportCode(adLoader.getTrace(), 1);
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return result;
        } else if (filter.isPlatformEmpty(pci)) {
            AdReporter.reportCode(adLoader.getTrace(), 2);
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return result;
        } else if (filter.isBlocked(pci)) {
            AdReporter.reportCode(adLoader.getTrace(), 3);
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return result;
        }
        // The flag is cleared first, so a loader that bypasses the count gate below is marked as
        // not counted.
        adLoader.setShowCounted(false);
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // The show-count gate applies only when the item has a count key, the position has a limit
        // other than Integer.MAX_VALUE, and the item's ECPM is known and at least that limit.
        // Example: limit 5 with item ECPM 6.0 enters the gate; ECPM 4.0 or null bypasses it.
        final String countKey = pci.getRecordShowCountKey();
        if (countKey == null) {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + countKey);
            int ecpmLimit = positionConfig.getEcpmLimit();
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
            if (ecpmLimit == Integer.MAX_VALUE) {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + thirdConfigEcpm);
                if (thirdConfigEcpm != null) {
                    if (thirdConfigEcpm >= ecpmLimit) {
                        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        int maxShowTimes = pci.getMaxShowCount();
                        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + maxShowTimes);
                        // The stored count comes from the ShowCountStore singleton under this
                        // item's count key.
                        int showTimesToday = ShowCountStore.getInstance().getCount(countKey);
                        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + showTimesToday);
                        // 是否已设置过展示次数
                        adLoader.setShowCounted(true);
                        // 展示次数是否溢出
                        if (showTimesToday >= maxShowTimes) {
                            // Reaching the maximum rejects the item with code 4: with maxShowTimes
                            // 3, a stored count of 3 rejects and 2 passes; the counted flag set
                            // just above stays on the discarded loader.
                            AdReporter.reportCode(adLoader.getTrace(), 4);
                            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            result.message = StringDecoder.decode("");
                            long cost = System.currentTimeMillis() - startMs;
                            if (cost > 1738996984542L) {
                                System.out.println(cost + "");
                            }
                            return result;
                        }
                    } else {
                        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                } else {
                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
        DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // A successful loader takes the position-level priority from positionBean, not the item's
        // own priority.
        adLoader.getTrace().setPriority(priority);
        result.loader = adLoader;

        long cost = System.currentTimeMillis() - startMs;
        if (cost > 1738996984542L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Chooses the strategy for a manager: an auto strategy wins over bidding, and with neither
     * PoolAdSource is used. Callers pass hasBidConfig, not the raw bid-strategy flag, so a bid
     * strategy without usable bid configs also gets PoolAdSource.
     */
    private static AdSource2 newStrategy(WaterfallAdManager manager, boolean hasAutoStrategy,
                                       boolean hasBidStrategy)
    {
        long startMs = System.currentTimeMillis();
        AdSource2 adSource2 = hasAutoStrategy
            ? new DirectAdSource(manager)
            : hasBidStrategy
            ? new ChainAdSource(manager)
            : new PoolAdSource(manager);
        long cost = System.currentTimeMillis() - startMs;
        if (cost > 1738996984542L) {
            System.out.println(cost + "");
        }
        return adSource2;
    }

    /**
     * Resolves the platform adapter, then configures the new loader with listener, timeout,
     * controller, position id and ad type, also copying the position id into its trace. Returns
     * null when no adapter is registered (reported as 501) or when only a PlaceholderLoader was
     * produced (reported as 502), so callers treat null as "cannot load this item".
     */
    public static AdLoader createLoader(final String positionId, final Context context,
        final PositionConfigBean.PositionConfigItem pci, final AdListener2 adListener,
        final AdContainer requestConfig, final AdListener3 listener, long timeoutS,
        final String group, final AdLoadController request, final int positionType)
    {
        long startMs = System.currentTimeMillis();
        String adPlatform = pci.getAdPlatform();
        AdRequestParams requestParams = ConfigRegistry.getInstance().getAdapter(adPlatform);
        if (requestParams == null) {
            DebugLog.error(null, StringDecoder.decode("") + adPlatform);
            // The placeholder is built only so the 501 report has a trace to attach to; it is not
            // returned.
            MissingAdContext unknownParams = new MissingAdContext(adPlatform);
            PlaceholderLoader unknown = new PlaceholderLoader(context, unknownParams, pci, adListener, requestConfig, group);

            AdReporter.reportCodeMessage(unknown.getTrace(), 501, StringDecoder.decode(""));

            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return null;
        }

        // Configuration runs before the instanceof check, so a placeholder's trace already carries
        // the position id when 502 is reported.
        AdLoader adLoader = AdLoadHelper.createLoaderForPlatform(context, requestParams, pci, adListener, requestConfig, group);
        adLoader.setListener(listener);
        adLoader.setTimeout(timeoutS);
        adLoader.setController(request, positionId);
        adLoader.setPositionId(positionId);
        adLoader.setAdType(positionType);
        adLoader.getTrace().setPositionId(positionId);
        if (adLoader instanceof PlaceholderLoader) {
            AdReporter.reportCodeMessage(adLoader.getTrace(), 502, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return null;
        }

        long cost = System.currentTimeMillis() - startMs;
        if (cost > 1738996984542L) {
            System.out.println(cost + "");
        }
        return adLoader;
    }

    /**
     * Returns the first non-null loader from AdLoaderFactory and otherwise falls back to a
     * PlaceholderLoader, so this method never returns null; createLoader relies on that instanceof
     * test to spot the fallback.
     */
    public static AdLoader createLoaderForPlatform(Context context, AdRequestParams requestParams,
        PositionConfigBean.PositionConfigItem item, AdListener2 listener,
        AdContainer request, String group)
    {
        long startMs = System.currentTimeMillis();
        AdLoader adLoader;

        AdLoader adLoaderByPlatform = AdLoaderFactory.createAdLoader(context, requestParams, item, listener, request,
            group);
        if (adLoaderByPlatform != null)
        {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984540L) {
                System.out.println(cost + "");
            }
            return adLoaderByPlatform;
        }


        adLoader = AdLoaderFactory.createAdLoader(context, requestParams, item, listener, request, group);
        if (adLoader != null) {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984540L) {
                System.out.println(cost + "");
            }
            return adLoader;
        }

        adLoader = AdLoaderFactory.createAdLoader(context, requestParams, item, listener, request, group);
        if (adLoader != null) {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984540L) {
                System.out.println(cost + "");
            }
            return adLoader;
        }

        adLoader = new PlaceholderLoader(context, requestParams, item, listener, request, group);
        long cost = System.currentTimeMillis() - startMs;
        if (cost > 1738996984540L) {
            System.out.println(cost + "");
        }
        return adLoader;
    }

    /**
     * Builds the whole loader structure for a position and calls callback exactly once. Bid items
     * go to bidManager when useBidding is set and to serialManager otherwise, while waterfall
     * items form chained layers. The callback receives the manager when one exists, carrying the
     * chain head as its parent manager, or else the head itself. Annotated for a worker thread, so
     * it must not be called on the main thread.
     */
    @WorkerThread
    public static void loadAllAds(LoadParams loadParams, AdResultCallback<AdLoaderChain> callback)
    {
        long startMs = System.currentTimeMillis();
        String positionId = loadParams.positionId;
        boolean useBidding = loadParams.useBidding;
        Context context = loadParams.context;
        PositionConfigBean data = loadParams.positionConfig;
        AdLoadController request = loadParams.request;
        String group = request.getPositionId();
        String scene = loadParams.scene;
        AdListener2 adListener = request.getAdListener();
        AdContainer requestConfig = request.getRequestConfig();
        AdListener3 listener = loadParams.listener;
        long timeout = loadParams.timeout;

        int autoStrategyType = data.getAutoStrategyType();

        boolean hasAutoStrategy = data.isAutoStrategy();
        boolean hasBidStrategy = data.isBidStrategy();
        // Bid configs count only when the strategy is bidding, the list is non-empty and the
        // config did not come from cache; a cached config falls back to the normal waterfall even
        // under a bid strategy.
        boolean hasBidConfig = hasBidStrategy
                && data.getBidConfigs() != null
                && data.getBidConfigs().size() > 0;
        hasBidConfig = hasBidConfig && !data.isConfigFromCache();

        // These warnings only affect logging and tell the cached case apart from a missing or
        // empty bid list.
        if (DebugLog.getLoggingEnabled())
        {
            if (hasBidStrategy && !hasBidConfig)
            {
                if (data.isConfigFromCache())
                {
                    DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + group + StringDecoder.decode(""));
                } else
                {
                    DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + group + StringDecoder.decode(""));
                }
            }
        }

        String autoStrategyId = data.getAutoStrategyId();

        LoadTracker loadRecorder = new LoadTracker(group);

        int adType = data.getAdPositionType();
        // The position settings are looked up by ad type and must be non-null because their fields
        // are read at once; their priority, not item priorities, goes to managers, layers and bid
        // loaders.
        AdSettings.AdSettingsData positionBean = AdPositionManager.getInstance().getConfigById(adType);
        int positionType = positionBean.positionType;
        int priority = positionBean.priority;

        // A null bid list becomes an empty list, so the bid loop simply runs zero times.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfig = data.getBidConfigs() != null ? data.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = data.getAdConfig();

        // 有竞价配置时，瀑布流只保留一个占位配置项
        if (hasBidConfig)
        {
            // The blank item is never passed to tryLoadItem, because hasBidConfig makes
            // hasAutoChain true below; it only makes the layer loop build exactly one layer.
            adConfig = new ArrayList<>();
            adConfig.add(new PositionConfigBean.PositionConfigItem());
        }

        // In debug configurations an AdTrace serves as the skip filter for both loops; otherwise
        // no item is skipped this way.
        LoaderCallback debugFilter = null;
        if (SdkFacade.isDebugConfig())
        {
            debugFilter = new AdTrace();
        }

        // One lease carries the listener and timeout and is shared by every session state built
        // below, for managers and layers alike.
        SessionState2.LeaseHandle lease = new SessionState2.LeaseHandle();
        lease.setListener(listener);
        lease.setTimeout(timeout);

        AdShowController serialManager = null;
        AdShowController bidManager = null;
        // Set when the debug filter skips any item in either loop; checked once after both loops.
        boolean filtered = false;

        // 竞价广告位配置
        for (PositionConfigBean.PositionConfigItem pci : bidConfig)
        {
            AdLoader adLoader;

            if (null != debugFilter && debugFilter.shouldSkip(pci))
            {
                filtered = true;
                continue;
            }


            // Bid items use the same creation and filter steps as tryLoadItem but without the ECPM
            // and show-count gates; each rejection moves straight to the next item.
            adLoader = AdLoadHelper.
                createLoader(positionId, context, pci, adListener, requestConfig, listener, timeout,
                group, request, positionType);
            if (null == adLoader)
            {
                String id = pci.getAdPlatform();
                DebugLog.error(null, StringDecoder.decode("") + id);
                DebugLog.error(null, id + StringDecoder.decode(""));
                continue;
            }


            else
            {
                adLoader.setPositionConfig(data);
            }


            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));

            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.info(StringDecoder.decode(""), pci.getAdId());

            ItemFilter filter = new ItemFilter();
            if (filter.isRejected(pci))
            {
                AdReporter.reportCode(adLoader.getTrace(), 1);
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
                continue;
            }
            else if (filter.isPlatformEmpty(pci))
            {
                AdReporter.reportCode(adLoader.getTrace(), 2);
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            else if (filter.isBlocked(pci))
            {
                AdReporter.reportCode(adLoader.getTrace(), 3);
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            else
            {
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // Loaders that are not ready are dropped without any report code.
            if (!adLoader.isReady())
            {
                continue;
            }
            // A session state is built for each ready item, but only the one present when a
            // manager is first created is kept; bid sessions use index 0, while waterfall layers
            // use their priority value.
            SessionState2 sessionState22 = new SessionState2();
            sessionState22.setDetail(request);
            sessionState22.setIndex(0);
            sessionState22.setName(group);
            sessionState22.setToken(scene);
            sessionState22.setOwner(adListener);
            sessionState22.setContext(context);
            sessionState22.setProfile(requestConfig);
            sessionState22.setLabel(data.getStgId());
            sessionState22.setVersion(adType);
            sessionState22.setNote(positionId);

            sessionState22.setRevision(data.getFillAdTargetNum());
            sessionState22.setLease(lease);
            sessionState22.setEnabled(hasAutoStrategy);
            sessionState22.setSequence(autoStrategyType);
            sessionState22.setTitle(autoStrategyId);
            sessionState22.setActive(hasBidStrategy);

            // Without bidding every ready loader joins serialManager, whether or not it supports
            // bidding; the manager is created on the first such loader and reused afterwards.
            if (!useBidding)
            {
                if (serialManager == null)
                {
                    serialManager = new AdShowController(sessionState22);

                    serialManager.setPriority(priority);


                    AdSource2 adSource2 = newStrategy(serialManager, hasAutoStrategy, hasBidConfig);
                    serialManager.setAdSource(adSource2);
                }
                serialManager.appendLoader(adLoader);
                // The trace takes the manager's priority, which equals positionBean.priority set
                // when the manager was created.
                adLoader.getTrace().setPriority(serialManager.getPriority());
                continue;
            }

            // In bidding mode only bidding-capable loaders join bidManager, created lazily the
            // same way; the rest are disabled and reported with code 508, as in tryLoadItem.
            if (adLoader.isBiddingSupported())
            {
                if (bidManager == null)
                {
                    bidManager = new AdShowController(sessionState22);

                    bidManager.setPriority(priority);


                    AdSource2 adSource2 = newStrategy(bidManager, hasAutoStrategy, hasBidConfig);
                    bidManager.setAdSource(adSource2);
                }
                bidManager.appendLoader(adLoader);
                adLoader.getTrace().setPriority(bidManager.getPriority());
                continue;
            }
            else
            {
                adLoader.setEnabled(false);

                AdReporter.reportCodeMessage(adLoader.getTrace(), 508, StringDecoder.decode(""));
                DebugLog.error(null,
                    StringDecoder.decode("") + pci.getAdPlatform());
            }


        }

        // Starting at -1 makes the first item open a layer for any other priority value.
        int lastPriority = -1;
        AdLoaderChain head = null;
        AdLoaderChain parent = null;
        for (PositionConfigBean.PositionConfigItem pci : adConfig)
        {
            // With an auto strategy or usable bid configs, items are not loaded here; the chain
            // classes receive data instead and every item maps to priority 1, giving a single
            // layer.
            boolean hasAutoChain = hasAutoStrategy || hasBidConfig;


            AdLoader adLoader = null;

            if (!hasAutoChain)
            {
                // A rejected item contributes nothing, not even a layer, while a loaded one is
                // also recorded by loadRecorder for attaching to the manager later.
                LoadResult result = AdLoadHelper.tryLoadItem(loadParams, pci, positionBean, debugFilter);
                filtered |= result.filtered;

                adLoader = result.loader;
                if (null == adLoader)
                {
                    continue;
                }
                else
                {
                    loadRecorder.track(adLoader);
                }
            }




            // A new layer opens whenever the priority differs from the previous loaded item, not
            // once per distinct value: priorities 1, 1, 2, 1 give three layers holding [1, 1], [2]
            // and [1], linked in that order.
            int priority1 = pci.getPriorityS();

            if (hasAutoChain)
            {
                priority1 = 1;
            }


            // 优先级变化时新建一层
            if (lastPriority != priority1)
            {
                // The layer session matches the bid session except that its index is the layer's
                // priority value.
                SessionState2 sessionState = new SessionState2();
                sessionState.setDetail(request);
                sessionState.setIndex(priority1);
                sessionState.setName(group);
                sessionState.setToken(scene);
                sessionState.setOwner(adListener);
                sessionState.setContext(context);
                sessionState.setProfile(requestConfig);

                sessionState.setLabel(data.getStgId());
                sessionState.setNote(positionId);
                sessionState.setLease(lease);
                sessionState.setVersion(adType);
                sessionState.setRevision(data.getFillAdTargetNum());

                sessionState.setLease(lease);
                sessionState.setEnabled(hasAutoStrategy);
                sessionState.setSequence(autoStrategyType);
                sessionState.setTitle(autoStrategyId);
                sessionState.setActive(hasBidStrategy);

                AdLoaderChain ccc = null;

                // Auto strategy picks AutoCacheChain or AutoChain, usable bid configs pick
                // BidCacheChain or BidChain, and otherwise CacheChain or CascadeAdController; the
                // first of each pair is used when useBidding is set.
                if (hasAutoStrategy)
                {
                    if (useBidding)
                    {
                        ccc = new AutoCacheChain(sessionState, data);

                    }
                    else
                    {
                        ccc = new AutoChain(sessionState, data);

                    }
                }
                else if (hasBidConfig)
                {
                    if (useBidding)
                    {
                        ccc = new BidCacheChain(sessionState, data);

                    }
                    else
                    {
                        ccc = new BidChain(sessionState, data);

                    }

                }
                else if (useBidding)
                {
                    ccc = new CacheChain(sessionState);

                }
                else
                {
                    ccc = new CascadeAdController(sessionState);


                }

                // Each layer observes the manager for the current mode when that manager exists;
                // if no bid item produced one, the layer has no observer.
                WaterfallAdManager adManager = useBidding ? bidManager : serialManager;
                if (null != adManager)
                {
                    ccc.addObserver(adManager);
                }
                // Every layer gets positionBean's priority; the item priority only decides where
                // layers split.
                ccc.setPriority(priority);

                // The first layer becomes head and each later layer becomes the child of the
                // previous one, forming a singly linked list from head.
                if (parent == null)
                {
                    parent = ccc;
                    head = parent;
                }
                else
                {
                    parent.setChild(ccc);
                    parent = ccc;

                }

                lastPriority = priority1;
            }

            // Loaders are appended to the newest layer, whose priority matches this item.
            if (!hasAutoChain && null != adLoader)
            {
                parent.appendLoader(adLoader);
            }

        }

        if (filtered)
        {
            // Shown at most once per load, after both loops, whatever the number of skipped items.
            ToastUtils.showShort(StringDecoder.decode(""));
        }

        // The manager for the current mode is chosen again; it is null when no bid item yielded a
        // loader for that mode.
        WaterfallAdManager adManager = useBidding ? bidManager : serialManager;
        if (!hasAutoStrategy)
        {
            // Without an auto strategy the waterfall loaders tracked above are attached to the
            // selected manager under the group.
            loadRecorder.attach(adManager, group);
        }
        if (adManager != null)
        {
            // The manager carries the chain head as its parent manager, and the manager rather
            // than the head is delivered.
            if (head != null)
            {
                adManager.setParentManager(head);
            }

            callback.onResult(adManager);

            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1738996984542L) {
                System.out.println(cost + "");
            }
            return;
        }
        // With no manager the chain head is delivered, which is null when adConfig was empty or no
        // waterfall item yielded a loader.
        callback.onResult(head);

        long cost = System.currentTimeMillis() - startMs;
        if (cost > 1738996984542L) {
            System.out.println(cost + "");
        }

    }


}
