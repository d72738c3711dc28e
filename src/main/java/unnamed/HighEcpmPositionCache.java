/*
 * Keeps a preload cache of high-eCPM ad positions topped up: it gets the position config list from
 * the network or a locally saved copy, loads ads for positions whose cached count is below the
 * item's minCacheCount, and schedules delayed retries whose delays grow from a configured minimum
 * toward a maximum. There are two entry paths. startRefresh queues every config item in
 * pendingItems and drains the queue a few at a time through refreshAd. requestPosition and
 * loadPosition load a single position through loadAd. Both paths share loadingPositions, guarded
 * by a read-write lock, to avoid duplicate loads of one position type, and both feed load results
 * into handleLoadResult, which drives retryCounts and retryingPositions. isRefreshing stays set
 * from startRefresh until the queue drains or the config request fails, and it blocks
 * requestPosition in that time.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Reached through getInstance. Its state is mutated from ad callbacks, config callbacks and
 * delayed tasks. Only loadingPositions (through lock), retryingPositions (a synchronized set) and
 * isRefreshing (an AtomicBoolean) have their own synchronization; the other fields are plain.
 */
public final class HighEcpmPositionCache
{
    /**
     * Time of the last successful network config fetch, set in the handleConfig callbacks and by
     * setConfigUpdateTime; isConfigExpired measures config age from it. It starts at 0, so the
     * first isConfigExpired check reports expired and loadConfig goes to the network.
     */
    private long configUpdateTime;

    /**
     * Refresh queue filled by startRefresh through setPendingItems. drainPendingItems and
     * loadNextPending start loads from its head, and refreshAd removes each item it handles, so
     * the list shrinks until the refresh ends. It is replaced by reference rather than copied, and
     * it is not locked.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * Tag passed to DebugLog for this class's messages.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Time the position config was last obtained. It is set when a network fetch succeeds or
     * fails, and when the local copy is used without fetching. It is passed to each
     * AdLoadController together with lastRefreshTime.
     */
    private long lastFetchTime;
    /**
     * Time a config request or refresh was started, set by requestPoolConfig and refreshAsync
     * before any config is loaded.
     */
    private long lastRefreshTime;

    //用于存储正在加载的广告位信息;
    private final Set<String> loadingPositions = new HashSet<>();

    //用于存储重试次数
    private final Map<String, Integer> retryCounts = new HashMap<>();

    //用于存储重试位置
    private final Set<String> retryingPositions = Collections.synchronizedSet(new HashSet<String>());

    //监听器回调
    private final List<ResultCallback6<AdEvent>> listeners = new ArrayList<>();
    //保护正在加载集合的读写锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    //用于存储是否正在刷新
    private final AtomicBoolean isRefreshing = new AtomicBoolean(false);

    /**
     * 初始化重试次数
     * @param positionId 广告位id
     */
    private void initRetryCount(String positionId) {

        long start = System.currentTimeMillis();

        // Seeds 0 when the key is missing or mapped to null, so getRetryCount can unbox the value
        // without a NullPointerException; an existing count is left unchanged.
        if (!retryCounts.containsKey(positionId) || retryCounts.get(positionId) == null) {

            retryCounts.put(positionId, 0);
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * Resolves the config item list for the refresh and retry paths. When isConfigExpired reports
     * the local copy stale or absent, it fetches from the network and falls back to localConfig on
     * failure; otherwise it uses localConfig directly. In every outcome that has a config,
     * AdPreloadScheduler receives the config before callback.onSuccess gets the flattened items.
     * callback.onFail is reached only when the fetch fails and no local copy exists.
     */
    private void loadConfig(HighEcpmPositionConfigBean localConfig, BidCallback callback) {

        long start = System.currentTimeMillis();

        // Expired covers both a config older than 12 hours (43200000 ms) and a null localConfig,
        // so the else branch can rely on localConfig being non-null.
        if (isConfigExpired(localConfig)) {
            PositionConfigManager.getInstance(SdkFacade.getApplication()).fetchHighEcpmConfig(new BidCallback() {
                @Override
                public void onSuccess(Object data) {

                    long start = System.currentTimeMillis();

                    // The fetch callback is raw-typed, so the data is cast here; any other type
                    // would raise ClassCastException.
                    HighEcpmPositionConfigBean  networkConfig = (HighEcpmPositionConfigBean) data;

                    handleConfig(networkConfig);

                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984527L){
                        
                        System.out.println(elapsed+"");
                    }
                }
                // Both timestamps are taken here on success, and configUpdateTime restarts the
                // 12-hour expiry window. The callback receives the items before the config is
                // persisted with AdDataCache.saveHighEcpmConfig.
                public void handleConfig(HighEcpmPositionConfigBean networkConfig) {

                    long start = System.currentTimeMillis();

                    configUpdateTime = System.currentTimeMillis();
                    //记录本次拉取广告位配置的时间
                    lastFetchTime = System.currentTimeMillis();

                    AdPreloadScheduler preloadScheduler = AdPreloadScheduler.getInstance();
                    preloadScheduler.setHighEcpmConfig(networkConfig);

                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(networkConfig);
                    callback.onSuccess(items);
                    AdDataCache.saveHighEcpmConfig(networkConfig);

                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984527L){
                        
                        System.out.println(elapsed+"");
                    }
                }

                @Override
                public void onFail(final String error) {

                    long start = System.currentTimeMillis();

                    //记录本次拉取广告位配置的时间
                    lastFetchTime = System.currentTimeMillis();

                    // The failure is reported through AdReporter with the error text before any
                    // fallback is tried.
                    ErrorInfo errorReport = new ErrorInfo();
                    errorReport.tag = StringDecoder.decode("");
                    errorReport.message = error;
                    AdReporter.reportObject(errorReport);

                    //直接用本地数据
                    if (localConfig != null) {
                        // Falls back to the copy read before the fetch started; it is handed to
                        // the scheduler and the callback but not saved again.
                        AdPreloadScheduler preloadScheduler = AdPreloadScheduler.getInstance();
                        preloadScheduler.setHighEcpmConfig(localConfig);

                        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(localConfig);
                        callback.onSuccess(items);
                    }else {
                        // With no local copy the error goes to the caller. In startRefresh that
                        // clears isRefreshing; in loadPositionIfOnline it is only logged.
                        callback.onFail(error);
                    }

                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984527L){
                        
                        System.out.println(elapsed+"");
                    }

                }
            });
        }else {
            //记录本次拉取广告位配置的时间
            lastFetchTime = System.currentTimeMillis();
            //不用拉取配置直接用本地数据
            AdPreloadScheduler preloadScheduler = AdPreloadScheduler.getInstance();
            // localConfig is non-null here because isConfigExpired returned false.
            preloadScheduler.setHighEcpmConfig(localConfig);

            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(localConfig);
            callback.onSuccess(items);
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 加载广告
     * @param positionConfigItem 配置，供选择广告使用
     */
    private void loadAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem) {

        long start = System.currentTimeMillis();

        // Single-position path used by loadPosition and loadPositionIfOnline. The numeric position
        // type is turned into a string because loadingPositions, retryCounts and retryingPositions
        // are all keyed by that string form.
        final String positionType = String.valueOf(positionConfigItem.getAdPositionType());
        final String poolId = positionConfigItem.getAdPoolId();
        AdSlot2 adSlot = new AdSlot2(poolId);

        // 检查是否正在加载
        if(isLoading(positionType)){

            // A position already in loadingPositions is skipped without scheduling a retry; the
            // running load's own callback will call handleLoadResult for it.
            DebugLog.info(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        // Unlike refreshAd, this controller gets a null container and no pending key.
        final AdLoadController adLoadController = new AdLoadController(SdkFacade.getApplication(), adSlot, null);
        adLoadController.registerAdListener(new AdListener2() {

            @Override
            public void onAdLoaded() {

                long start = System.currentTimeMillis();
                // On success the type is removed from loadingPositions first, so later loads of
                // this type are not rejected by isLoading. Listeners then get the loaded ad, and
                // handleLoadResult resets the retry count and may schedule a top-up.
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                // 标记加载完成
                HighEcpmPositionCache.markLoadDone(HighEcpmPositionCache.this, positionType);
                //广播广告加载成功事件
                HighEcpmPositionCache.broadcastEvent(HighEcpmPositionCache.this, adLoadController.getLoadedAdInfo(), positionConfigItem.getAdPositionType());

                //如果有必要进行补充
                HighEcpmPositionCache.dispatchLoadResult(HighEcpmPositionCache.this, true, positionType, positionConfigItem);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onAdFailed(String msg) {

                long start = System.currentTimeMillis();

                // On failure nothing is broadcast. handleLoadResult is called with success false,
                // so the retry count keeps growing.
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                // 标记加载失败
                HighEcpmPositionCache.markLoadDone(HighEcpmPositionCache.this, positionType);

                //如果有必要进行补充
                HighEcpmPositionCache.dispatchLoadResult(HighEcpmPositionCache.this, false, positionType, positionConfigItem);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }
        });
        // The controller receives the item and both timestamps before the type is marked as
        // loading; the listener registered above removes the mark on either outcome.
        DebugLog.info(HighEcpmPositionCache.logTag, StringDecoder.decode("") + poolId);
        adLoadController.setHighEcpmConfig(positionConfigItem, lastRefreshTime, lastFetchTime);
        // 标记正在加载
        addLoading(positionType);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * Flattens the config into one new list: success pool items first, then error pool items, each
     * group in its stored order. Null or empty groups are skipped, so a config with neither group
     * yields an empty list, but networkConfig itself must be non-null. Example: 2 success items
     * and 1 error item give a 3-item list whose last entry is the error item.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean networkConfig) {

        long start = System.currentTimeMillis();

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPoolConfigs = networkConfig.poolConfigs;
        if (successPoolConfigs != null && !successPoolConfigs.isEmpty()) {
            items.addAll(successPoolConfigs);
        }

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = networkConfig.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }

        return items;
    }

    /**
     * 调用监听器回调
     * @param adChain adChain
     */
    private void notifyListeners(AdChain adChain, int position) {

        long start = System.currentTimeMillis();

        // Each listener gets its own AdEvent built from the chain, the constant 2 and the numeric
        // position type. The list is a plain ArrayList iterated directly, so a listener must not
        // add or remove listeners inside onResult, or the iterator throws
        // ConcurrentModificationException.
        for (ResultCallback6<AdEvent> item: listeners){

            item.onResult(new AdEvent(adChain, 2, position));
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * Queue-path counterpart of loadAd; its callers, drainPendingItems and loadNextPending, pass
     * the head of pendingItems. Both branches remove the item from pendingItems, which is what
     * lets the loop in drainPendingItems and the chain through loadNextPending advance.
     */
    private void refreshAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem) {

        long start = System.currentTimeMillis();

        final String positionType = String.valueOf(positionConfigItem.getAdPositionType());
        final String poolId = positionConfigItem.getAdPoolId();

        //检查是否再加载
        if (isLoading(positionType)) {

            // A type that is already loading, for example through loadAd, is dropped from the
            // queue rather than re-queued, and the next item is tried at once. Consecutive skipped
            // items recurse through loadNextPending.
            DebugLog.info(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
            //跳过
            pendingItems.remove(positionConfigItem);
            //加载下条
            loadNextPending();
        } else {

            AdSlot2 adSlot = new AdSlot2(poolId);

            // Refresh loads get a new AdContainer and a pending key built from the pool id, which
            // loadAd does not set.
            final AdLoadController adLoadController = new AdLoadController(SdkFacade.getApplication(), adSlot, new AdContainer());
            adLoadController.registerAdListener(new AdListener2() {

                @Override
                public void onAdLoaded() {

                    long start = System.currentTimeMillis();

                    // markLoadDone must come before loadNextPending. When the queue is empty,
                    // loadNextPending ends the refresh only if loadingPositions is empty, and this
                    // type would otherwise still count as loading.
                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
                    //标记加载完成
                    HighEcpmPositionCache.markLoadDone(HighEcpmPositionCache.this, positionType);

                    //加载下条
                    loadNextPending();

                    //广播广告加载成功事件
                    HighEcpmPositionCache.broadcastEvent(HighEcpmPositionCache.this, adLoadController.getLoadedAdInfo(), positionConfigItem.getAdPositionType());

                    //如果有必要进行补充
                    HighEcpmPositionCache.dispatchLoadResult(HighEcpmPositionCache.this, true, positionType, positionConfigItem);

                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984526L){
                        
                        System.out.println(elapsed+"");
                    }
                }

                @Override
                public void onAdFailed(String msg) {

                    long start = System.currentTimeMillis();

                    DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
                    //标记加载完成
                    HighEcpmPositionCache.markLoadDone(HighEcpmPositionCache.this, positionType);

                    //加载下条
                    loadNextPending();

                    //如果有必要进行补充
                    ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigItem.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bidConfig = positionConfigItem.getBidConfigs();

                    // A failed refresh asks for a retry only when the item has ad configs or bid
                    // configs. An item with both lists null or empty gets no retry from this
                    // failure.
                    boolean needRetry = false;

                    if((adConfig != null && !adConfig.isEmpty()) || (bidConfig != null && !bidConfig.isEmpty())){

                        needRetry = true;
                    }

                    if(needRetry){

                        HighEcpmPositionCache.dispatchLoadResult(HighEcpmPositionCache.this, false, positionType, positionConfigItem);
                    }

                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984526L){
                        
                        System.out.println(elapsed+"");
                    }
                }
            });
            DebugLog.info(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
            // The pending key and config are applied to the controller before the item leaves the
            // queue and is marked as loading.
            adLoadController.setPendingKey(StringDecoder.decode("") + poolId);
            adLoadController.setHighEcpmConfig(positionConfigItem, lastRefreshTime, lastFetchTime);
            //移除已请求项
            pendingItems.remove(positionConfigItem);
            //记录正在加载
            addLoading(positionType);
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }



    /**
     * Called after each queued load finishes or is skipped. With items left it refreshes the head.
     * With the queue empty it ends the refresh only once no type is loading, so the last load to
     * finish clears isRefreshing and starts the AdPreloadManager scheduler. Loads started through
     * loadAd also count in loadingPositions here.
     */
    private void loadNextPending() {

        long start = System.currentTimeMillis();

        if(!pendingItems.isEmpty()){
            refreshAd(pendingItems.get(0));
        }else{
            if(!hasPendingItems()){
                DebugLog.debug(logTag, StringDecoder.decode(""));
                //广告刷新完成
                isRefreshing.compareAndSet(true,false);
                //广告刷新结束后启动调度器
                AdPreloadManager.getInstance().startScheduler();
            }
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    //处理加载返回结果
    private void handleLoadResult(boolean success, String positionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem) {

        // Decides whether a type needs a top-up after a load. Success first resets the count to 0,
        // so the next delay starts from minDuration. A full cache or an already scheduled retry
        // ends the method early; otherwise one delayed retryLoad is scheduled with the next retry
        // number.
        long start = System.currentTimeMillis();

        if (success) {
            //移除重试记录点
            resetRetryCount(positionType);
        }

        //计算是否需要进行补充加载
        if (hasEnoughCached(positionConfigItem)) {
            // Enough cache means countLoaders3 for the type is at least minCacheCount; no retry is
            // needed and retryingPositions is left untouched.
            DebugLog.debug(logTag, StringDecoder.decode("") + positionConfigItem.getAdPositionType() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        //已在等待重试的广告位不再重复安排
        if (retryingPositions.contains(positionType)) {
            // retryingPositions allows one pending timer per type, so repeated failures of the
            // same type do not stack retries.
            DebugLog.warn(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        // The count is read through getRetryCount, which seeds 0, and incremented locally; it is
        // stored only when retryLoad runs. Example: after a success (count 0) the first retry uses
        // 1. If that retry's load fails, retryLoad has already stored 1, so the next retry uses 2
        // and a longer delay.
        int retryCount = getRetryCount(positionType) + 1;
        int delaySeconds = computeRetryDelay(retryCount, positionConfigItem);

        DebugLog.info(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + delaySeconds + StringDecoder.decode("") + retryCount);
        //启动定时器补充
        ThreadUtil.runDelayed(() -> {
            retryLoad(positionConfigItem, positionType, retryCount);
        }, delaySeconds);

        // Marked after the timer is set; retryLoad removes the mark in both of its branches.
        retryingPositions.add(positionType);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 移除缓存已足够的广告位，再按数量刷新待处理队列中的广告位.
     * @param count 本次刷新的广告位数量
     */
    private void drainPendingItems(int count) {

        // Starts a refresh pass over the queue. Items whose cache already meets minCacheCount are
        // dropped, then up to count loads start from the head, and each finishing load pulls the
        // next item through loadNextPending. Example: 5 queued items, 2 of them already full, and
        // count 2 leave 3 items and start two refreshAd calls; the third item starts when one of
        // those completes.
        long start = System.currentTimeMillis();

        // A null or empty queue ends the refresh at once: isRefreshing is cleared and the
        // scheduler is started, the same steps loadNextPending takes after the last load.
        if(pendingItems == null || pendingItems.isEmpty()){
            DebugLog.info(logTag, StringDecoder.decode(""));
            isRefreshing.compareAndSet(true,false);
            //广告刷新结束后启动调度器
            AdPreloadManager.getInstance().startScheduler();

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        //移除有缓存的位置
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> needRemove = new ArrayList<>();
        // Items are collected first and removed afterwards with removeAll, because removing from
        // an ArrayList inside a for-each loop throws ConcurrentModificationException.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem itemItem : pendingItems){

            if(hasEnoughCached(itemItem)){

                needRemove.add(itemItem);
            }
        }
        pendingItems.removeAll(needRemove);

        //去除之后没有广告序列了
        if(pendingItems.isEmpty()){
            // Every item was already full: the same end-of-refresh steps as the empty-queue case,
            // in the opposite order.
            DebugLog.info(logTag, StringDecoder.decode(""));
            //广告刷新结束后启动调度器
            AdPreloadManager.getInstance().startScheduler();
            isRefreshing.compareAndSet(true,false);

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        int deepNums = 0;

        // deepNums is min(count, queue size); for example, count 3 with 2 queued items gives 2.
        if(pendingItems.size() >= count){

            deepNums = count;

        }else {
            deepNums = pendingItems.size();
        }

        // Each refreshAd call removes the head, so get(0) walks through the queue. A skipped item
        // makes refreshAd call loadNextPending, so the queue can empty before deepNums iterations;
        // the check below handles that.
        for(int index = 0; index < deepNums; index++){

            //队列已空
            if(pendingItems.isEmpty()){
                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984528L){
                    
                    System.out.println(elapsed+"");
                }
                return;
            }

            //刷新广告
            refreshAd(pendingItems.get(0));
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    //是否还有广告被请求
    private boolean hasPendingItems() {

        long start = System.currentTimeMillis();

        try {
            lock.readLock().lock();

            // True while any type is in loadingPositions, whether its load came from the queue or
            // from loadAd; read under the read lock.
            return loadingPositions.size() > 0;
        } finally {
            lock.readLock().unlock();

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
        }
    }

    //是否有足够的缓存
    private boolean hasEnoughCached(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem) {

        long start = System.currentTimeMillis();

        // Compares the count of cached loaders for this type, from countLoaders3 with true as
        // second argument, against minCacheCount. True means the count meets or exceeds the
        // minimum and no more loads are needed. Example: 2 cached with minCacheCount 2 gives true;
        // 1 cached gives false.
        final String positionType = String.valueOf(positionConfigItem.getAdPositionType());

        //统计缓存量
        final AdCacheStore adCache = AdCache.getCacheStore();

        int size = adCache.countLoaders3(positionType,true);

        //计算是否补充缓存
        boolean needRetry = size >= positionConfigItem.minCacheCount;

        DebugLog.debug(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + size + StringDecoder.decode("") + positionConfigItem.minCacheCount);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }

        return needRetry;
    }

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String positionId) {

        long start = System.currentTimeMillis();

        // Looks only in the saved config, and only while it is non-null and not expired; otherwise
        // it returns null, which requestPosition treats as needing a load. The first item whose
        // type string equals positionId is returned.
        HighEcpmPositionConfigBean localConfig = AdDataCache.getHighEcpmConfig();
        if (!isConfigExpired(localConfig)) {
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(localConfig);
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem : items) {
                if (String.valueOf(configItem.getAdPositionType()).equals(positionId)) {

                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984528L){
                        
                        System.out.println(elapsed+"");
                    }
                    return configItem;
                }
            }
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return null;
    }

    /**
     * Runs when a scheduled retry fires. If the cache filled up meanwhile, the count is reset to
     * 0; otherwise the new count is stored for the next delay step. Both branches clear
     * retryingPositions so handleLoadResult can schedule again. The load itself goes through
     * loadPositionIfOnline, which reloads the config and ends in loadAd.
     */
    private void retryLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem, String positionType, final int retryCount) {

        long start = System.currentTimeMillis();

        DebugLog.debug(logTag, StringDecoder.decode("") + positionConfigItem.getAdPositionType() + StringDecoder.decode(""));

        if (hasEnoughCached(positionConfigItem)) {

            DebugLog.debug(logTag, StringDecoder.decode("") + positionConfigItem.getAdPositionType() + StringDecoder.decode(""));
            resetRetryCount(positionType);
            retryingPositions.remove(positionType);

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        // The count is stored before the load so that, if the load fails, handleLoadResult derives
        // retryCount + 1 from it.
        setRetryCount(positionType, retryCount);
        retryingPositions.remove(positionType);

        loadPositionIfOnline(positionType);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    private void removeLoading(String positionType) {

        long start = System.currentTimeMillis();

        // Writers take the write lock and isLoading and hasPendingItems take the read lock, so
        // readers do not see the set in the middle of an update.
        lock.writeLock().lock();
        try {
            loadingPositions.remove(positionType);
        } finally {
            lock.writeLock().unlock();

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
        }
    }

    private boolean isLoading(String positionType) {

        long start = System.currentTimeMillis();

        try {
            lock.readLock().lock();
            // Checked before every loadAd and refreshAd start to avoid two concurrent loads of one
            // type.
            return loadingPositions.contains(positionType);
        } finally {
            lock.readLock().unlock();

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
        }
    }

    /**
     * 标记广告位正在加载
     * @param positionType position type string
     */
    private void addLoading(String positionType) {

        long start = System.currentTimeMillis();

        lock.writeLock().lock();
        try {
            // Set semantics give one entry per type; markLoadDone removes it in the load
            // callbacks.
            loadingPositions.add(positionType);
        } finally {
            lock.writeLock().unlock();

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
        }
    }

    private int getRetryCount(String positionType) {

        long start = System.currentTimeMillis();

        initRetryCount(positionType);

        // initRetryCount has guaranteed a non-null entry, so unboxing here does not throw.
        int result = retryCounts.get(positionType);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return result;
    }

    private void setRetryCount(String positionType, int retryCount) {

        long start = System.currentTimeMillis();

        // Overwrites without reading. retryLoad is the only caller, so it is the only place counts
        // above 0 are stored.
        retryCounts.put(positionType, retryCount);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    private void resetRetryCount(String positionType) {

        long start = System.currentTimeMillis();

        // Called on a successful load and when a retry finds the cache already full; the next
        // retry delay then restarts at minDuration.
        retryCounts.put(positionType, 0);
        DebugLog.debug(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 根据广告所在次数根据配置给定的步长与最小时间与最大时间控制补充时间
     * @param retryCount 重试次数
     * @param positionConfigItem 加载单位的配置
     * @return 时间（ms）
     */
    public static int computeRetryDelay(int retryCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem) {

        // Linear back-off: interval = max(1, stepCount - 1), step = (max - min) / interval with
        // integer division, and delay = min(min + (retryCount - 1) * step, max), multiplied by
        // 1000. Example with min 5, max 30, stepCount 6: the step is 5, retry 1 gives 5000, retry
        // 4 gives 20000, and retry 10 gives 50, capped to 30000. max(1, ...) keeps stepCount 0 or
        // 1 from dividing by zero; with min 0, max 10, stepCount 4 the step truncates to 3.
        long start = System.currentTimeMillis();

        //区间
        int interval = Math.max(1, positionConfigItem.stepCount - 1);
        //计算每次增加的时长
        int stepDuration = (positionConfigItem.maxDuration - positionConfigItem.minDuration) / interval;
        //计算本次补充时长
        int delaySeconds = Math.min(positionConfigItem.minDuration + (retryCount - 1) * stepDuration, positionConfigItem.maxDuration);

        DebugLog.debug(logTag, StringDecoder.decode("") + positionConfigItem.minDuration + StringDecoder.decode("") + positionConfigItem.maxDuration + StringDecoder.decode("") + positionConfigItem.stepCount + StringDecoder.decode("") + stepDuration + StringDecoder.decode("") + delaySeconds + StringDecoder.decode(""));
        // Callers receive this product, not the configured number; handleLoadResult passes it
        // straight to ThreadUtil.runDelayed.
        int delayMillis = delaySeconds * 1000;

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }

        return delayMillis;
    }

    /**
     * Holder idiom: the JVM initializes the nested class, and with it INSTANCE, once, on first use
     * of the holder.
     */
    public static class SingletonHolder {
        /**
         * Built with the implicit no-argument constructor; every field starts empty, zero or
         * false.
         */
        private static final HighEcpmPositionCache INSTANCE = new HighEcpmPositionCache();

        public static HighEcpmPositionCache getInstance() {

            long start = System.currentTimeMillis();

            HighEcpmPositionCache result = INSTANCE;

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984527L){
                
                System.out.println(elapsed+"");
            }
            return result;
        }
    }

    /**
     * Delegates to the holder; requestPosition also routes its load through this instance.
     */
    public static HighEcpmPositionCache getInstance() {

        long start = System.currentTimeMillis();

        HighEcpmPositionCache result = SingletonHolder.getInstance();

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 请求广告位基本信息
     */
    public void requestPoolConfig(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> network) {

        long start = System.currentTimeMillis();

        //请求接口记录时间
        lastRefreshTime = System.currentTimeMillis();

        // Read before the request starts, so any fallback uses whatever was saved at that moment.
        final HighEcpmPositionConfigBean localConfig = AdDataCache.getHighEcpmConfig();

        // Unlike loadConfig, this path asks the network whatever the config's age; the saved copy
        // serves only as the fallback in onFail.
        PositionConfigManager.getInstance(SdkFacade.getApplication()).fetchHighEcpmConfig(new BidCallback() {
            @Override
            public void onSuccess(Object t) {

                long start = System.currentTimeMillis();

                handleConfig((HighEcpmPositionConfigBean) t);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }
            // Same steps as the success path in loadConfig: both timestamps, the scheduler, the
            // items to the caller, then persistence.
            public void handleConfig(HighEcpmPositionConfigBean networkConfig) {

                long start = System.currentTimeMillis();

                configUpdateTime = System.currentTimeMillis();
                //记录本次拉取广告位配置的时间
                lastFetchTime = System.currentTimeMillis();

                AdPreloadScheduler preloadScheduler = AdPreloadScheduler.getInstance();
                preloadScheduler.setHighEcpmConfig(networkConfig);

                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(networkConfig);
                network.onSuccess(items);
                AdDataCache.saveHighEcpmConfig(networkConfig);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onFail(final String code) {

                long start = System.currentTimeMillis();

                //记录本次拉取广告位配置的时间
                lastFetchTime = System.currentTimeMillis();

                ErrorInfo errorReport = new ErrorInfo();
                errorReport.tag = StringDecoder.decode("");
                errorReport.message = code;
                AdReporter.reportObject(errorReport);

                //直接用本地数据
                if (localConfig != null) {

                    // Falls back to the saved copy, which updates the scheduler and the caller but
                    // is not saved again.
                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdPreloadScheduler preloadScheduler = AdPreloadScheduler.getInstance();
                    preloadScheduler.setHighEcpmConfig(localConfig);

                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(localConfig);

                    network.onSuccess(items);

                }else {

                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Without a local copy the caller's onFail gets the error code; loadPosition
                    // only logs it.
                    network.onFail(code);
                }

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }
        });

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 广告位配置视为过期
     * @param cachedConfig 缓存的广告位配置
     * @return 布尔值
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean cachedConfig) {

        long start = System.currentTimeMillis();

        // Age is measured from configUpdateTime, not from anything inside cachedConfig. A saved
        // copy therefore counts as expired until a network fetch succeeds in this process, or
        // until setConfigUpdateTime moves the time. Example: 13 hours since the last success gives
        // 46800000 > 43200000, so expired.
        boolean result = System.currentTimeMillis() - configUpdateTime > 43200000L || cachedConfig == null;

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 添加一个监听器
     * @param listener 事件监听器
     */
    public void addListener(final ResultCallback6<AdEvent> listener) {

        long start = System.currentTimeMillis();

        // Duplicates are not filtered: a listener added twice gets two events per loaded ad and
        // needs two removals.
        listeners.add(listener);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 移除一个监听器
     * @param listener 事件监听器
     */
    public boolean removeListener(final ResultCallback6<AdEvent> listener) {

        long start = System.currentTimeMillis();

        // List.remove drops the first equal entry and reports whether one was found.
        boolean result = listeners.remove(listener);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 向监听器广播广告事件
     * @param adChain adChain
     */
    public static void broadcastEvent(final HighEcpmPositionCache highEcpmPositionCache, final AdChain adChain, final int position) {

        long start = System.currentTimeMillis();

        // Static entry used by the load callbacks; position is the item's numeric type, not the
        // string key.
        highEcpmPositionCache.notifyListeners(adChain, position);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 请求我们的广告位
     * @param positionType position type
     */
    public void loadPosition(final String positionType) {

        long start = System.currentTimeMillis();

        DebugLog.info(logTag, StringDecoder.decode("") + positionType);

        // Fetches the config from the network through requestPoolConfig and loads the one matching
        // type through loadAd if its cache is below minimum. This path checks neither
        // retryingPositions nor isRefreshing; requestPosition does that before calling in.
        requestPoolConfig(new BidCallback() {
            @Override
            public void onSuccess(Object t) {

                long start = System.currentTimeMillis();

                handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) t);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }
            public void handleItems( List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                long start = System.currentTimeMillis();

                // An empty or missing list is only logged, and no retry is scheduled.
                if(items == null || items.isEmpty()){

                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType +  StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984527L){
                        
                        System.out.println(elapsed+"");
                    }
                    return;
                }
                for (final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem itemItem: items){

                    // The first item whose numeric type matches the string ends the search; a type
                    // absent from the config is only logged after the loop.
                    if(positionType.equals(String.valueOf(itemItem.getAdPositionType()))){

                        //检查缓冲池
                        boolean result = HighEcpmPositionCache.checkEnoughCached(HighEcpmPositionCache.this, itemItem);
                        // checkEnoughCached and requestLoadAd are static wrappers around
                        // hasEnoughCached and loadAd.
                        if(!result){
                            HighEcpmPositionCache.requestLoadAd(HighEcpmPositionCache.this, itemItem);
                        }else{

                            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                        }

                        long elapsed = System.currentTimeMillis() -start;

                        if(elapsed > 1738996984527L){
                            
                            System.out.println(elapsed+"");
                        }
                        return;
                    }
                }

                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onFail(String error) {

                long start = System.currentTimeMillis();

                // A config failure with no fallback is only logged; nothing is loaded and no retry
                // is scheduled.
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + error);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984527L){
                    
                    System.out.println(elapsed+"");
                }
            }
        });

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    public static void requestLoadAd(final HighEcpmPositionCache highEcpmPositionCache, final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem itemItem) {

        long start = System.currentTimeMillis();

        // Passes straight to loadAd, including its isLoading check.
        highEcpmPositionCache.loadAd(itemItem);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    public static boolean checkEnoughCached(final HighEcpmPositionCache highEcpmPositionCache, final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem itemItem) {

        long start = System.currentTimeMillis();

        // Passes straight to hasEnoughCached.
        boolean result = highEcpmPositionCache.hasEnoughCached(itemItem);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 缓存初始化已开始时请求广告位
     * @param positionType position type
     */
    public void loadPositionIfOnline(final String positionType) {

        long start = System.currentTimeMillis();

        // Until AdPreloadManager reports that cache initialization has started, the request is
        // dropped with a warning. The retry count stored by retryLoad stays, but no new retry is
        // scheduled because no load result arrives.
        boolean cacheInitStarted = AdPreloadManager.getInstance().isCacheInitStarted();

        if(!cacheInitStarted){

            DebugLog.warn(HighEcpmPositionCache.logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }
        DebugLog.info(HighEcpmPositionCache.logTag, StringDecoder.decode("") + positionType);

        // Unlike loadPosition, this goes through refreshAsync: the config is fetched only if it
        // has expired, the work is handed to TaskExecutor and then ThreadUtil, and lastRefreshTime
        // is updated.
        refreshAsync(new BidCallback() {
            @Override
            public void onSuccess(Object t) {

                long start = System.currentTimeMillis();

                handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) t);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984526L){
                    
                    System.out.println(elapsed+"");
                }
            }
            public void handleItems( List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                long start = System.currentTimeMillis();

                if(items == null || items.isEmpty()){

                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType +  StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() -start;

                    if(elapsed > 1738996984526L){
                        
                        System.out.println(elapsed+"");
                    }
                    return;
                }
                // Same matching as loadPosition's handler: the first matching type wins, and it is
                // loaded only if its cache is below minCacheCount.
                for (final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem itemItem: items){

                    if(positionType.equals(String.valueOf(itemItem.getAdPositionType()))){

                        //检查缓冲池
                        boolean result = HighEcpmPositionCache.checkEnoughCached(HighEcpmPositionCache.this, itemItem);
                        if(!result){
                            HighEcpmPositionCache.requestLoadAd(HighEcpmPositionCache.this, itemItem);
                        }else{

                            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + itemItem.getAdPositionType() + StringDecoder.decode(""));
                        }

                        long elapsed = System.currentTimeMillis() -start;

                        if(elapsed > 1738996984526L){
                            
                            System.out.println(elapsed+"");
                        }
                        return;
                    }
                }

                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984526L){
                    
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onFail(String error) {

                long start = System.currentTimeMillis();

                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + error);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984526L){
                    
                    System.out.println(elapsed+"");
                }
            }
        });

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 请求广告位
     * @param positionType position type
     */
    public void requestPosition(final String positionType, final String reason) {

        long start = System.currentTimeMillis();

        // Requests are ignored while a refresh runs, because the refresh queue holds every item of
        // the config.
        if(isRefreshing.get()){
            DebugLog.warn(logTag, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        // Also ignored while a retry timer is pending for the type, leaving the top-up to that
        // timer.
        if (retryingPositions.contains(positionType)) {
            DebugLog.warn(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return;
        }

        // Uses the saved config without a network call. A missing item (unknown type, or an
        // expired or absent config) counts as needing a load, and loadPosition then fetches the
        // config from the network.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItem(positionType);
        //判断是否需要请求广告
        if (item == null || !hasEnoughCached(item)) {
            DebugLog.debug(logTag, StringDecoder.decode("") + reason + StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            HighEcpmPositionCache.getInstance().loadPosition(positionType);
        }

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    private void refreshAsync(final BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {

        long start = System.currentTimeMillis();

        //记录刷新广告的时间
        lastRefreshTime = System.currentTimeMillis();
        //加载广告位基本信息
        TaskExecutor.execute(() -> loadConfigAsync(callback));

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 广告位加入过滤列表情况的处理
     * @param positionConfigBean position config bean
     * @return boolean
     */
    public boolean isPositionAllowed(String positionId, PositionConfigBean positionConfigBean) {

        long start = System.currentTimeMillis();

        AdSettings adSettings = AdDataCache.getShowCountConfig();

        // Decides whether a position id passes the filter list from the show-count settings. A
        // missing bean, missing settings or an empty filter list allows every id.
        if (positionConfigBean == null || adSettings == null || adSettings.filterItems == null || adSettings.filterItems.size() == 0) {
            DebugLog.warn(logTag, StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return true;
        }

        // Runs only under debug config; it logs every filter with its type and ids and does not
        // affect the result.
        if (SdkFacade.isDebugConfig()) {
            StringBuilder filterLoggerBuilder = new StringBuilder();
            filterLoggerBuilder.append(StringDecoder.decode(""));

            for (AdSettings.PositionFilterItem filter : adSettings.filterItems) {
                filterLoggerBuilder.append(StringDecoder.decode(""));
                filterLoggerBuilder.append(filter.positionType);
                filterLoggerBuilder.append(StringDecoder.decode(""));
                if (filter.positionIds != null) {
                    for (String ids : filter.positionIds) {
                        filterLoggerBuilder.append(ids);
                        filterLoggerBuilder.append(StringDecoder.decode(""));
                    }
                }
                filterLoggerBuilder.append(StringDecoder.decode(""));
            }

            DebugLog.debug(logTag, filterLoggerBuilder.toString());
        }

        int positionType = positionConfigBean.getAdPositionType();

        // Only the first filter whose type equals the bean's type decides. Example: a filter for
        // type 3 with ids a and b rejects a and allows c, a type-3 filter with no ids allows every
        // id, and a type with no filter is allowed.
        for (AdSettings.PositionFilterItem item : adSettings.filterItems) {
            if (positionType != item.positionType) {
                continue;
            }
            if (item.positionIds == null || item.positionIds.isEmpty()) {

                DebugLog.debug(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984528L){
                    
                    System.out.println(elapsed+"");
                }
                return true;
            }

            // Allowed means the id is not listed; the comparison uses List.contains, so it relies
            // on String equality.
            boolean result = !item.positionIds.contains(positionId);

            DebugLog.debug(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + positionType + StringDecoder.decode("") + result);

            long elapsed = System.currentTimeMillis() -start;

            if(elapsed > 1738996984528L){
                
                System.out.println(elapsed+"");
            }
            return result;
        }
        DebugLog.debug(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return true;
    }

    /**
     * 请求广告位异步请求配置文件
     */
    private void loadConfigAsync(final BidCallback callback) {

        long start = System.currentTimeMillis();

        // The saved config is read on the TaskExecutor thread and then handed with loadConfig to
        // ThreadUtil.run. loadConfig uses it either directly or as the fallback for a failed
        // network fetch.
        final HighEcpmPositionConfigBean localConfig = AdDataCache.getHighEcpmConfig();

        ThreadUtil.run(() -> HighEcpmPositionCache.this.loadConfig(localConfig, callback));

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 刷新待处理队列中的广告位
     */
    public static void drainPending(final HighEcpmPositionCache highEcpmPositionCache, final int count) {

        long start = System.currentTimeMillis();

        // Static wrapper around drainPendingItems, used by the startRefresh callback.
        highEcpmPositionCache.drainPendingItems(count);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * 开始刷新广告
     * @param count 刷新广告数量
     */
    public void startRefresh(final int count) {

        long start = System.currentTimeMillis();

        DebugLog.info(logTag, StringDecoder.decode(""));

        //开始刷新广告
        isRefreshing.compareAndSet(false,true);

        refreshAsync(new BidCallback() {
            @Override
            public void onSuccess(Object t) {

                long start = System.currentTimeMillis();

                handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) t);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984526L){
                    
                    System.out.println(elapsed+"");
                }
            }
            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                // The received list becomes pendingItems by reference, replacing any previous
                // queue. count limits how many loads start at once; after that, completions pull
                // further items.
                long start = System.currentTimeMillis();

                //设置补充队列
                HighEcpmPositionCache.setPendingItems(HighEcpmPositionCache.this, items);
                //启动补充
                HighEcpmPositionCache.drainPending(HighEcpmPositionCache.this, count);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984526L){
                    
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onFail(String errorCode) {

                long start = System.currentTimeMillis();

                // A config failure with no local copy clears isRefreshing so requestPosition works
                // again; the scheduler is not started on this path.
                DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + errorCode);
                //广告刷新失败移除刷新状态
                isRefreshing.compareAndSet(true,false);

                long elapsed = System.currentTimeMillis() -start;

                if(elapsed > 1738996984526L){
                    
                    System.out.println(elapsed+"");
                }
            }
        });

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * Raw-typed static setter that stores the given list itself, so later removals by refreshAd
     * modify the caller's list; it returns the same reference.
     */
    public static List setPendingItems(final HighEcpmPositionCache highEcpmPositionCache, final List pendingItems) {

        long start = System.currentTimeMillis();

        highEcpmPositionCache.pendingItems = pendingItems;

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return pendingItems;
    }

    /**
     * Static setter that returns the stored value; it does not touch configUpdateTime.
     */
    public static long setLastFetchTime(final HighEcpmPositionCache highEcpmPositionCache, final long currentTimeMillis) {

        long start = System.currentTimeMillis();

        highEcpmPositionCache.lastFetchTime = currentTimeMillis;

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return currentTimeMillis;
    }

    /**
     * Returns the shared AtomicBoolean itself, so changes made through it affect requestPosition
     * and the end-of-refresh checks.
     */
    public static AtomicBoolean getIsRefreshing(final HighEcpmPositionCache highEcpmPositionCache) {

        long start = System.currentTimeMillis();

        AtomicBoolean result = highEcpmPositionCache.isRefreshing;

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * Called from both load callbacks in loadAd and refreshAd. Without it, a type would stay in
     * loadingPositions, later loads of that type would be skipped, and a refresh would never end.
     */
    public static void markLoadDone(final HighEcpmPositionCache highEcpmPositionCache, final String positionType) {

        long start = System.currentTimeMillis();

        highEcpmPositionCache.removeLoading(positionType);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * Static wrapper that hands a load outcome to handleLoadResult.
     */
    public static void dispatchLoadResult(final HighEcpmPositionCache highEcpmPositionCache, boolean success, final String positionType, final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem) {

        long start = System.currentTimeMillis();

        highEcpmPositionCache.handleLoadResult(success, positionType, positionConfigItem);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * Static wrapper around loadNextPending.
     */
    public static void loadNext(final HighEcpmPositionCache highEcpmPositionCache) {

        long start = System.currentTimeMillis();

        highEcpmPositionCache.loadNextPending();

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
    }

    /**
     * Static wrapper around collectItems; it returns a new list built for each call.
     */
    public static List collectItemsFor(final HighEcpmPositionCache highEcpmPositionCache, final HighEcpmPositionConfigBean networkConfig) {

        long start = System.currentTimeMillis();

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = highEcpmPositionCache.collectItems(networkConfig);

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return items;
    }

    /**
     * Moving this value controls isConfigExpired: a current time makes a non-null saved config
     * count as fresh for 12 hours, while 0 forces the next loadConfig to fetch.
     */
    public static long setConfigUpdateTime(final HighEcpmPositionCache highEcpmPositionCache, final long currentTimeMillis) {

        long start = System.currentTimeMillis();

        highEcpmPositionCache.configUpdateTime = currentTimeMillis;

        long elapsed = System.currentTimeMillis() -start;

        if(elapsed > 1738996984528L){
            
            System.out.println(elapsed+"");
        }
        return currentTimeMillis;
    }
}
