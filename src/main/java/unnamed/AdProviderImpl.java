/*
 * Turns one placement's configured ad entries into ranked ad loaders for a single request. loadAds
 * hands the work to a background thread, where dispatchResult wraps each config item in an
 * AdCandidate, sorts by ecpm from high to low, gives equal ecpm values the same rank, then runs
 * filterAds. filterAds creates a loader per candidate and appends it to the shared AdLoaderChain.
 * The surviving list reaches the callback on the main thread. positionConfig and adContext are
 * read throughout, so both must be non-null before loadAds runs, even though both fields are
 * marked nullable.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 单次请求广告位的广告，包括预加载和真正请求广告
 */
public class AdProviderImpl implements AdProvider {

    public SessionState2 itemSource;
    /**
     * Source of the ad entries for toAdItems; it can be replaced through setPositionConfig, and
     * toAdItems dereferences it without a null check.
     */
    @Nullable
    public PositionConfigBean positionConfig;
    /**
     * Dereferenced in filterAds and buildParams for the timeout id, pool id, placement, strategy
     * and loader manager, and it receives each created loader through appendLoader.
     */
    @Nullable
    public AdLoaderChain adContext;
    /**
     * Copied into LoadParams.useBidding by buildParams, so preload requests ask for bidding.
     */
    public boolean preload;

    /* ******************************** 日志信息 ******************************** */
    public String logTag;
    /**
     * Tag and prefix are prepended to every debug line; they stay null until setLogInfo is called.
     */
    public String logPrefix;

    public AdProviderImpl(AdLoaderChain adContext, @Nullable PositionConfigBean positionConfig, SessionState2 itemSource, boolean preload) {
        this.preload = preload;
        this.positionConfig = positionConfig;
        this.adContext = adContext;
        this.itemSource = itemSource;
    }

    @Override
    public void loadAds(@MainThread AdResultCallback<List<AdCandidate>> callback) {
        long start = System.currentTimeMillis();
        // Returns at once; sorting, ranking, loader creation and the callback all happen later on
        // other threads.
        ThreadUtil.runOnBackground(() -> dispatchResult(callback));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Runs on a background thread. The order matters: ranks must be assigned before filterAds,
     * because bindLoader copies each candidate's rank onto its loader.
     */
    private void dispatchResult(@MainThread AdResultCallback<List<AdCandidate>> callback) {
        long start = System.currentTimeMillis();
        DebugLog.debug(logTag, logPrefix + StringDecoder.decode(""));
        List<AdCandidate> source = toAdItems();
        List<AdCandidate> sortedAds = sortAds(source, new EcpmComparator());
        sortedAds = assignRank(sortedAds);
        DebugLog.debug(logTag, logPrefix + StringDecoder.decode("") + sortedAds.size());
        // Only the filtered list reaches the callback; candidates whose loader could not be
        // created are dropped.
        List<AdCandidate> filteredResult = filterAds(sortedAds);
        // 返回主线程
        ThreadUtil.runOnMainThread(() -> {
            long t1 = System.currentTimeMillis();
            callback.onResult(filteredResult);
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1738996984557L){
                System.out.println(t2+"");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
    }

    @Override
    public void setPositionConfig(PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        this.positionConfig = positionConfig;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
    }

    @Override
    public void setLogInfo(String tag, String prefix) {
        long start = System.currentTimeMillis();
        this.logPrefix = prefix;
        this.logTag = tag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
    }

    @Override
    public List<AdCandidate> toAdItems() {
        long start = System.currentTimeMillis();
        List<AdCandidate> source = new ArrayList<>();
        // A null or empty config list yields an empty result, which then flows through sorting,
        // ranking and filtering without error.
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
        if (adConfig != null && adConfig.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : adConfig) {
                // Each candidate starts with only its config item; rank is filled in by assignRank
                // and loader by bindLoader.
                AdCandidate adCandidate = new AdCandidate();
                adCandidate.item = item;
                source.add(adCandidate);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
        return source;
    }

    /**
     * 过滤广告
     */
    @Override
    public List<AdCandidate> filterAds(List<AdCandidate> source) {
        long start = System.currentTimeMillis();
        DebugLog.debug(logTag, logPrefix + StringDecoder.decode(""));
        List<AdCandidate> dataList = new ArrayList<>();
        // Settings are looked up by the chain's timeout id and passed unchanged to every
        // createLoader call in the loop.
        AdSettings.AdSettingsData adSettings = AdPositionManager.getInstance().getConfigById(adContext.getTimeout());
        // A trace object exists only in debug configuration; otherwise createLoader receives null
        // as its handler.
        AdTrace adTrace = SdkFacade.isDebugConfig() ? new AdTrace() : null;
        boolean filtered = false;
        // A single tracker per call records every loader that was created, under the chain's pool
        // id.
        LoadTracker tracker = new LoadTracker(adContext.getPoolId());
        // The params are built once and shared by all items, so every loader gets the same
        // placement, timeout, listener and bidding flag.
        AdLoadHelper.LoadParams loadParams = buildParams();
        for (AdCandidate itemEntry : source) {
            //在这里创建广告实例
            final AdLoadHelper.LoadResult loadResult = createLoader(itemEntry.item, adSettings, loadParams, adTrace);
            // 有位置被过滤了
            filtered |= loadResult.filtered;
            AdLoader adLoader = loadResult.loader;
            // A null loader means this item could not be loaded; it is left out of the result and
            // is not tracked or appended to the chain.
            if (adLoader == null) {
                continue;
            }
            // 更新排名信息
            bindLoader(itemEntry, adLoader);
            dataList.add(itemEntry);
            tracker.track(adLoader);
            // Loaders are appended to the chain in rank order, because the source list was already
            // sorted.
            adContext.appendLoader(adLoader);
        }

        if (filtered) {
            // 有广告被过滤，上报事件
            StatEventReporter.getInstance(SdkFacade.getApplication()).reportEvent(StringDecoder.decode(""));
        }
        if (DebugLog.getLoggingEnabled() && dataList.size() > 0) {
            for (AdCandidate itemEntry : dataList) {
                //打印最终产生的请求
                DebugLog.info(logTag, logPrefix + StringDecoder.decode("") + itemEntry.item.getAdId() + StringDecoder.decode("") + itemEntry.loader.getLoaderInfo() + StringDecoder.decode("") + itemEntry.loader.rank + StringDecoder.decode(""));
            }
        }
        // Callers receive a read-only view, so they cannot add or remove entries after loaders
        // have been registered.
        List<AdCandidate> unmodifiableDataList = Collections.unmodifiableList(dataList);
        logResult(unmodifiableDataList);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
        return unmodifiableDataList;
    }

    public AdLoadHelper.LoadParams buildParams() {
        long start = System.currentTimeMillis();
        final AdLoadHelper.LoadParams params = new AdLoadHelper.LoadParams();
        params.positionId = adContext.placementId;
        params.useBidding = preload;
        params.timeout = adContext.strategy.getTimeout();
        params.listener = adContext.strategy.getListener();
        params.request = adContext.loaderManager;
        params.context = adContext.context;
        params.positionConfig = positionConfig;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
        return params;
    }

    /**
     * 创建广告实例
     */
    public AdLoadHelper.LoadResult createLoader(final PositionConfigBean.PositionConfigItem item, final AdSettings.AdSettingsData adSettings, final AdLoadHelper.LoadParams loadParams, @Nullable final LoaderCallback tagHandler) {
        long start = System.currentTimeMillis();
        final AdLoadHelper.LoadResult loadResult = AdLoadHelper.tryLoadItem(loadParams, item, adSettings, tagHandler);
        if (loadResult.loader == null) {
            if (!TextUtils.isEmpty(loadResult.message)) {
                DebugLog.debug(logTag, logPrefix + loadResult.message);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984556L){
                System.out.println(elapsed+"");
            }
            return loadResult;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
        return loadResult;
    }

    /**
     * 排序广告
     */
    @Override
    public List<AdCandidate> sortAds(List<AdCandidate> source, Comparator<AdCandidate> comparator) {
        // Sorts the given list in place with EcpmComparator and returns the same list object.
        long start = System.currentTimeMillis();
        Collections.sort(source, new EcpmComparator());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
        return source;
    }

    /**
     * 设置广告的排名信息，ecpm相同的广告排名相同
     */
    @Override
    public List<AdCandidate> assignRank(List<AdCandidate> source) {
        long start = System.currentTimeMillis();
        int currentRank = 0;
        double lastEcpm = -999;
        for (AdCandidate adCandidate : source) {
            final PositionConfigBean.PositionConfigItem adItem = adCandidate.item;
            //获取ecpm值
            double currentEcpm = adItem.getEcpmPrice();
            // Only neighbours are compared, so equal values share a rank only when the list is
            // already sorted and they sit next to each other.
            if (lastEcpm != currentEcpm) {
                currentRank++;
            }
            adCandidate.rank = currentRank;
            if(DebugLog.getLoggingEnabled()){
                DebugLog.debug(logTag, logPrefix + StringDecoder.decode("") + adItem.getAdId() + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + currentRank);
            }
            lastEcpm = currentEcpm;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
        return source;
    }

    /**
     * Copies the rank onto the loader and stores the loader on the candidate; the debug output in
     * filterAds reads both fields afterwards.
     */
    public void bindLoader(AdCandidate itemEntry, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        adLoader.rank = itemEntry.rank;
        itemEntry.loader = adLoader;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
    }

    public void logResult(List<AdCandidate> dataList) {
        long start = System.currentTimeMillis();
        DebugLog.debug(logTag, logPrefix + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984556L){
            System.out.println(elapsed+"");
        }
    }

    public static final class EcpmComparator implements Comparator<AdCandidate> {

        @Override
        public int compare(AdCandidate o1, AdCandidate o2) {
            long start = System.currentTimeMillis();
            int result = compareEcpm(o1, o2);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996984556L){
                System.out.println(elapsed+"");
            }
            return result;
        }

        /**
         * Higher ecpm sorts first: a larger data1 returns -1. Two different candidates with equal
         * ecpm return 1, and only the same object compared with itself returns 0.
         */
        public int compareEcpm(AdCandidate o1, AdCandidate o2) {
            long start = System.currentTimeMillis();
            // 从高到低排序
            double data1 = o1.item.getEcpmPrice();
            double data2 = o2.item.getEcpmPrice();
            if (o1 == o2) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996984556L){
                    System.out.println(elapsed+"");
                }
                return 0;
            } else {
                int result = data1 > data2 ? -1 : 1;
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996984556L){
                    System.out.println(elapsed+"");
                }
                return result;
            }
        }
    }
}
