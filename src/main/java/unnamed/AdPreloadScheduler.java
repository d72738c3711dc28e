/*
 * Keeps a configured list of bottom ad pools topped up by loading them one at a time, as a global
 * singleton. A load starts at refresh or loadPool, which gathers the pool items into a fresh list
 * and hands it to startPoolLoad. processPoolItems takes the head item, skips it if its position
 * type already has enough cached or in-flight ads, or else starts an AdLoadController whose
 * callbacks continue with the rest of the same list. When the list runs out, checkPoolNeedsLoad
 * schedules a 30-second delayed refresh if any position is still short, up to maxRetry times in a
 * row. The hasItems and scheduled flags keep a second chain or a second timer from starting while
 * one is active.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载调度器类，用于管理广告加载的调度逻辑。
 * 该类采用单例模式，确保全局只有一个广告预加载调度器实例。
 * 它负责处理广告加载的调度、重试机制、缓存检查以及广告源的过滤等核心功能。
 */
public class AdPreloadScheduler {
    /**
     * Added to each position's minimum cache count in setHighEcpmConfig to derive a candidate
     * maxRetry.
     */
    public static final int CACHE_OFFSET = 2; // 缓存偏移量
    /**
     * Lower bound for maxRetry; setHighEcpmConfig can only raise maxRetry above this.
     */
    private static final int DEFAULT_MAX_RETRY = 2; // 默认的最大重试次数
    private static final int RETRY_DELAY_MS = 30000; // 重试延迟时间（毫秒）
    private static final String LOG_TAG = StringDecoder.decode(""); // 日志标签，用于输出调用日志
    private static final AdPreloadScheduler INSTANCE = new AdPreloadScheduler(); // 广告预加载调度器的单例实例
    /**
     * Counts consecutive scheduled retries; reset to 0 when maxRetry is reached or when no
     * position still needs loading.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0); // 记录重试的次数
    /**
     * Guards loadCounts only; the other mutable fields are read and written without it.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock(); // 读写锁，保证并发访问时的线程安全
    /**
     * Position types taken only from the success pool configs; checkPoolNeedsLoad walks this set
     * to decide whether to retry.
     */
    private final Set<Integer> positionTypes = new HashSet<>(); // 存储广告位类型的集合
    /**
     * In-flight load count per position type, keyed by the decimal string of the type, e.g. type 3
     * is stored under "3"; raised when a load starts and lowered in both load callbacks.
     */
    private final Map<String, Integer> loadCounts = new HashMap<>(); // 记录每个广告位正在加载的广告数量
    /**
     * True from the moment startPoolLoad gets a non-empty list until a later call gets an empty
     * one, so loadPool refuses to start a second chain meanwhile.
     */
    private final AtomicBoolean hasItems = new AtomicBoolean(false); // 标记广告池是否正在加载
    private BottomAdPoolConfig poolConfig; // 广告池的配置信息
    /**
     * Set when a delayed retry is posted and cleared when it fires; loadPool does nothing while it
     * is true.
     */
    private boolean scheduled = false; // 标记是否已经调度了定时重置任务
    /**
     * Only grows: setHighEcpmConfig takes the max of the current value and each derived candidate,
     * and setPoolConfig leaves it unchanged.
     */
    private int maxRetry = DEFAULT_MAX_RETRY; // 最大重试次数，默认为 DEFAULT_MAX_RETRY

    private AdPreloadScheduler() {
    }

    /**
     * Static bridge so the anonymous load listener in processPoolItems can continue the chain on
     * the given instance with the remaining list.
     */
    public static void startPoolLoadOn(AdPreloadScheduler scheduler, List t) {
        // Each method brackets its body with two currentTimeMillis reads and prints the elapsed
        // milliseconds only above a fixed threshold; this timing never changes a return value or
        // state.
        long t_start_時 = System.currentTimeMillis();
        
        scheduler.startPoolLoad(t);
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        
    }

    /**
     * Static bridge used by both load callbacks to drop the in-flight count for the position key d
     * once a load ends.
     */
    public static void releaseLoadCount(AdPreloadScheduler t, String d) {
        long t_start_時 = System.currentTimeMillis();
        
        t.decrementLoadCount(d);
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        
    }

    public static AdPreloadScheduler getInstance() {
        // 获取单例实例；单例保证每次返回同一个实例对象。
        long t_start_時 = System.currentTimeMillis();
        
        AdPreloadScheduler r = INSTANCE;
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return r;
    }

    /**
     * Replaces the pool config and rebuilds positionTypes from it; a null argument is ignored and
     * keeps the previous config. It does not start a load; refresh or loadPool must be called
     * afterwards.
     */
    public void setPoolConfig(BottomAdPoolConfig t) {
        long t_start_時 = System.currentTimeMillis();
        
        // 前置条件：t 不为 null
        if (t == null) {
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            return;
        }
        
        // 存储配置并更新广告位类型集合
        this.poolConfig = t;
        DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
        updatePositionTypes(t);
        
        // 后置条件：poolConfig 已更新，positionTypes 已根据新配置更新
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Builds a new pool config from the bean's success and error lists, rebuilds positionTypes,
     * then raises maxRetry from the minimum cache counts of the new positions.
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean t) {
        long t_start_時 = System.currentTimeMillis();
        
        // 前置条件：t 不为 null
        if (t == null) {
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            return;
        }
        
        // 创建并设置底部广告池配置
        this.poolConfig = new BottomAdPoolConfig(t.bottomAdPoolConfigs, t.errorBottomAdPoolConfigs);
        DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
        updatePositionTypes(this.poolConfig);
        
        // 计算最大重试次数
        for (Integer positionType : this.positionTypes) {
            int temp = getMinCacheCount(positionType) + CACHE_OFFSET;
            this.maxRetry = Math.max(this.maxRetry, temp);
        }
        
        // 后置条件：
        // - poolConfig 已更新
        // - positionTypes 已更新
        // - maxRetry 已更新
        // - 日志已记录
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Entry point for a load pass, also re-entered by the retry timer through onResetFired. If the
     * high-eCPM config has expired it is requested again first, and the pool load runs from that
     * request's callback instead of right away.
     */
    public void refresh() {
        long t_start_時 = System.currentTimeMillis();
        
        // 检查高 ECPM 配置是否过期
        if (isHighEcpmConfigExpired()) {
            DebugLog.warn(LOG_TAG, StringDecoder.decode(""));
            // Both outcomes of the request end in loadPool, so a pool load is attempted whether
            // the new config arrives or not; the result list is not used by this code.
            HighEcpmPositionCache.getInstance().requestPoolConfig(new  BidCallback(){
                @Override
                public  void  onFail(String  msg){
                    long t_start_時 = System.currentTimeMillis();
                    
                    AdPreloadScheduler.this.loadPool();
                    
                    long t_end_時 = System.currentTimeMillis();
                    long t_duration_時 = t_end_時 - t_start_時;
                    if (t_duration_時 > 1738996984552L) {
                        System.out.println(t_duration_時 + "");
                    }
                    
                }

                @Override
                public  void  onSuccess(Object  result){
                    long t_start_時 = System.currentTimeMillis();
                    
                    handleConfigList((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) result);
                    
                    long t_end_時 = System.currentTimeMillis();
                    long t_duration_時 = t_end_時 - t_start_時;
                    if (t_duration_時 > 1738996984552L) {
                        System.out.println(t_duration_時 + "");
                    }
                    
                }

                public  void  handleConfigList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configList){
                    long t_start_時 = System.currentTimeMillis();
                    
                    AdPreloadScheduler.this.loadPool();
                    
                    long t_end_時 = System.currentTimeMillis();
                    long t_duration_時 = t_end_時 - t_start_時;
                    if (t_duration_時 > 1738996984552L) {
                        System.out.println(t_duration_時 + "");
                    }
                    
                }
            });
        } else {
            // 加载广告池
            loadPool();
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Reads the cached high-eCPM config and asks HighEcpmPositionCache whether it has expired.
     */
    private boolean isHighEcpmConfigExpired() {
        long t_start_時 = System.currentTimeMillis();
        
        // 获取高ECPM配置并检查是否过期
        HighEcpmPositionConfigBean config = AdDataCache.getHighEcpmConfig();
        boolean expired = HighEcpmPositionCache.getInstance().isConfigExpired(config);
        
        // 后置条件：返回一个布尔值，表示高ECPM配置是否过期
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return expired;
    }

    /**
     * Starts a new load chain only if a config is set, no chain is running (hasItems) and no retry
     * is pending (scheduled); each failed guard logs a warning and returns.
     */
    public void loadPool() {
        long t_start_時 = System.currentTimeMillis();
        
        if (this.poolConfig == null) {
            DebugLog.warn(LOG_TAG, StringDecoder.decode(""));
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            return;
        }
        if (hasPoolItems()) {
            DebugLog.warn(LOG_TAG, StringDecoder.decode(""));
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            return;
        }
        if (isScheduled()) {
            DebugLog.warn(LOG_TAG, StringDecoder.decode(""));
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            return;
        }
        // Success items come before error items in the list, so they are loaded first; an empty
        // result only logs and leaves both flags as they were.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolItemList = collectPoolItems(this.poolConfig);
        if (!poolItemList.isEmpty()) {
            startPoolLoad(poolItemList);
        } else {
            DebugLog.warn(LOG_TAG, StringDecoder.decode(""));
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Decides whether an ad source may be used for a position, using the filter items from the
     * show-count settings. A missing position config, missing settings or an empty filter list
     * allows it. Otherwise the first filter item with the same position type decides: an empty
     * source list allows it, and a list that holds adSourceId blocks it.
     */
    public boolean isPositionAllowed(String adSourceId, PositionConfigBean positionConfig) {
        long t_start_時 = System.currentTimeMillis();
        
        boolean allowed;
        AdSettings showCountConfig = AdDataCache.getShowCountConfig();
        if (positionConfig == null || showCountConfig == null) {
            DebugLog.warn(LOG_TAG, StringDecoder.decode(""));
            allowed = true;
        } else {
            List<AdSettings.PositionFilterItem> filterItems = showCountConfig.filterItems;
            if (filterItems == null || filterItems.size() == 0) {
                DebugLog.warn(LOG_TAG, StringDecoder.decode(""));
                allowed = true;
            } else {
                // The debug dump of all filter items is built only when the SDK is in debug config
                // and does not affect the result.
                if (SdkFacade.isDebugConfig()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    for (AdSettings.PositionFilterItem filterItem : showCountConfig.filterItems) {
                        sb.append(StringDecoder.decode(""));
                        sb.append(filterItem.positionType);
                        sb.append(StringDecoder.decode(""));
                        List<String> list = filterItem.adSourceIds;
                        if (list != null) {
                            for (String str : list) {
                                sb.append(str);
                                sb.append(StringDecoder.decode(""));
                            }
                        }
                        sb.append(StringDecoder.decode(""));
                    }
                    DebugLog.debug(LOG_TAG, sb.toString());
                }
                int adPositionType = positionConfig.getAdPositionType();
                Iterator<AdSettings.PositionFilterItem> it = showCountConfig.filterItems.iterator();
                // Linear scan that stops at the first item whose position type matches; if none
                // matches, the source is allowed.
                while (true) {
                    if (!it.hasNext()) {
                        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                        allowed = true;
                        break;
                    }
                    AdSettings.PositionFilterItem next = it.next();
                    if (adPositionType == next.positionType) {
                        List<String> list2 = next.adSourceIds;
                        if (list2 == null || list2.isEmpty()) {
                            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                            allowed = true;
                            break;
                        }
                        // Example: a filter item for type 2 with sources ["a","b"] gives false for
                        // "a" and true for "c".
                        allowed = !next.adSourceIds.contains(adSourceId);
                        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + adSourceId + StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + allowed);
                        break;
                    }
                }
            }
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return allowed;
    }

    /**
     * Marks a retry as pending before posting onResetFired with a delay of c milliseconds; the
     * delay is logged in whole seconds, so 30000 shows as 30.
     */
    private void scheduleReset(long c) {
        long t_start_時 = System.currentTimeMillis();
        
        this.scheduled = true;
        ThreadUtil.postDelayed(() -> onResetFired(), c);
        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + (c / 1000L) + StringDecoder.decode(""));
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Drives the chain: an empty or null list ends it, clears hasItems and checks whether a retry
     * is needed; a non-empty list keeps hasItems set and processes its head item.
     */
    private void startPoolLoad(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        long t_start_時 = System.currentTimeMillis();
        
        if (items == null || items.isEmpty()) {
            this.hasItems.set(false);
            DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
            checkPoolNeedsLoad();
        } else {
            this.hasItems.set(true);
            processPoolItems(items);
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Returns a new LinkedList holding the success items followed by the error items; it is
     * untyped so both item kinds fit in one list, and the chain owns it and shrinks it as it goes.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectPoolItems(BottomAdPoolConfig config) {
        long t_start_時 = System.currentTimeMillis();
        
        List arrayList = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> list = config.poolConfigs;
        if (list != null && !list.isEmpty()) {
            arrayList.addAll(list);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> v = config.errorPoolConfigs;
        if (v != null && !v.isEmpty()) {
            arrayList.addAll(v);
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return arrayList;
    }

    /**
     * Handles the head item of the chain list t. If the position already has enough cached ads, or
     * as many in-flight loads as its minimum, the item is dropped and the chain continues right
     * away. Otherwise the in-flight count goes up, a loader starts, and its success or failure
     * callback lowers the count and continues with the same list.
     */
    private void processPoolItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> t) {
        long t_start_時 = System.currentTimeMillis();
        
        // Precondition: t is not empty; startPoolLoad only calls this for non-empty lists.
        BottomAdPoolConfig.BottomAdPoolConfigItem bottomAdPoolConfigItem = t.get(0);
        int adPositionType = bottomAdPoolConfigItem.getAdPositionType();
        String adPoolId = bottomAdPoolConfigItem.getAdPoolId();
        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
        String valueOf = String.valueOf(adPositionType);
        boolean needsLoad = needsLoad(adPositionType);
        // Both checks compare against the same minimum: for minimum 2, cached 1 and in-flight 2,
        // needsLoad is true but the limit is reached, so the item is skipped.
        if (!needsLoad || hasReachedLimit(valueOf, adPositionType)) {
            DebugLog.info(LOG_TAG, StringDecoder.decode("") + (!needsLoad ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
            // Recursion through startPoolLoad; a long run of skipped items deepens the call stack
            // by one level per item.
            t.remove(bottomAdPoolConfigItem);
            startPoolLoad(t);
        } else {
            // Counted before the loader is built so that hasReachedLimit sees this load while it
            // is in flight.
            incrementLoadCount(valueOf);
            AdSlot2 adSlot2 = new AdSlot2(adPoolId);
            // Both callbacks do the same three things: release the in-flight count, log, and
            // continue the chain with t, so a failure does not stop the remaining items.
            AdLoadController adLoadController = new AdLoadController(SdkFacade.getApplication(), adSlot2, new AdContainer(), new AdListener2() {
                @Override
                public void onAdFailed(String str) {
                    long t_start_時 = System.currentTimeMillis();
                    
                    AdListener2.super.onAdFailed(str);
                    AdPreloadScheduler.releaseLoadCount(AdPreloadScheduler.this, valueOf);
                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                    AdPreloadScheduler.startPoolLoadOn(AdPreloadScheduler.this, t);
                    
                    long t_end_時 = System.currentTimeMillis();
                    long t_duration_時 = t_end_時 - t_start_時;
                    if (t_duration_時 > 1738996984552L) {
                        System.out.println(t_duration_時 + "");
                    }
                    
                }

                @Override
                public void onAdLoaded() {
                    long t_start_時 = System.currentTimeMillis();
                    
                    AdListener2.super.onAdLoaded();
                    AdPreloadScheduler.releaseLoadCount(AdPreloadScheduler.this, valueOf);
                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                    AdPreloadScheduler.startPoolLoadOn(AdPreloadScheduler.this, t);
                    
                    long t_end_時 = System.currentTimeMillis();
                    long t_duration_時 = t_end_時 - t_start_時;
                    if (t_duration_時 > 1738996984552L) {
                        System.out.println(t_duration_時 + "");
                    }
                    
                }
            });
            // The progress listener gets the item that is loading.
            adLoadController.setAdCallback(new AdProgressListener(bottomAdPoolConfigItem));
            // The head item is removed from the shared list so that the chain continued by the
            // callbacks moves on to the next item.
            t.remove(bottomAdPoolConfigItem);
            DebugLog.info(LOG_TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Lowers the in-flight count for key under the write lock and clamps at 0, so a count of 0
     * stays 0. The key is expected to be present, as incrementLoadCount put it there when the load
     * started.
     */
    private void decrementLoadCount(String key) {
        long t_start_時 = System.currentTimeMillis();
        
        this.rwLock.writeLock().lock();
        try {
            int intValue = this.loadCounts.get(key).intValue();
            loadCounts.put(key, Math.max(0, intValue - 1));
        } finally {
            this.rwLock.writeLock().unlock();
            
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            
        }
    }

    /**
     * Reads the in-flight count for key str under the read lock, treating a missing key as 0, and
     * compares it with the minimum cache count of position type i; a minimum of 0 always gives
     * true.
     */
    private boolean hasReachedLimit(String str, int i) {
        long t_start_時 = System.currentTimeMillis();
        
        try {
            this.rwLock.readLock().lock();
            Integer num = this.loadCounts.get(str);
            return (num != null ? num.intValue() : 0) >= getMinCacheCount(i);
        } finally {
            this.rwLock.readLock().unlock();
            
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            
        }
    }

    /**
     * Raises the in-flight count for key under the write lock; a missing key starts at 1.
     */
    private void incrementLoadCount(String key) {
        long t_start_時 = System.currentTimeMillis();
        
        this.rwLock.writeLock().lock();
        try {
            Integer num = this.loadCounts.get(key);
            loadCounts.put(key, num != null ? num.intValue() + 1 : 1);
        } finally {
            this.rwLock.writeLock().unlock();
            
            long t_end_時 = System.currentTimeMillis();
            long t_duration_時 = t_end_時 - t_start_時;
            if (t_duration_時 > 1738996984553L) {
                System.out.println(t_duration_時 + "");
            }
            
        }
    }

    /**
     * A position needs loading while its cached ad count is below its configured minimum; for
     * example, cached 1 with minimum 3 gives true. Error positions and unknown positions have
     * minimum 0, so they need loading only if the count is negative.
     */
    private boolean needsLoad(int positionType) {
        long t_start_時 = System.currentTimeMillis();
        
        int cachedAdCount = getCachedAdCount(positionType);
        int minCacheCount = getMinCacheCount(positionType);
        boolean result = cachedAdCount < minCacheCount;
        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + cachedAdCount + StringDecoder.decode("") + minCacheCount + StringDecoder.decode("") + result);
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return result;
    }

    /**
     * Counts the cache store's loaders for the position type, keyed by its decimal string.
     */
    private int getCachedAdCount(int positionType) {
        long t_start_時 = System.currentTimeMillis();
        
        int count = AdCache.getCacheStore().countLoaders3(String.valueOf(positionType), false);
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return count;
    }

    /**
     * Rebuilds positionTypes from the success configs only; the set is cleared first, so with a
     * null success list it ends up empty.
     */
    private void updatePositionTypes(BottomAdPoolConfig config) {
        long t_start_時 = System.currentTimeMillis();
        
        List<BottomAdPoolConfig.SuccessPositionConfigItem> list = config.poolConfigs;
        this.positionTypes.clear();
        if (list != null) {
            for (PositionConfigBean positionConfigBean : list) {
                int adPositionType = positionConfigBean.getAdPositionType();
                this.positionTypes.add(Integer.valueOf(adPositionType));
                DebugLog.debug(LOG_TAG, StringDecoder.decode("") + adPositionType);
            }
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Looks up the minimum cache count for a position type: a matching success item returns its
     * minCacheAdCount, and a matching error item returns 0 after logging its pool id and error
     * message. The success list is searched first, so a type present in both uses the success
     * value.
     */
    private int getMinCacheCount(int positionType) {
        long t_start_時 = System.currentTimeMillis();
        
        if (this.poolConfig != null && this.poolConfig.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem successPositionConfigItem : this.poolConfig.poolConfigs) {
                if (positionType == successPositionConfigItem.getAdPositionType()) {
                    int i = successPositionConfigItem.minCacheAdCount;
                    DebugLog.debug(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + i);
                    
                    long t_end_時 = System.currentTimeMillis();
                    long t_duration_時 = t_end_時 - t_start_時;
                    if (t_duration_時 > 1738996984553L) {
                        System.out.println(t_duration_時 + "");
                    }
                    return i;
                }
            }
        }
        if (this.poolConfig != null && this.poolConfig.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem errorPositionConfigItem : this.poolConfig.errorPoolConfigs) {
                if (positionType == errorPositionConfigItem.getAdPositionType()) {
                    DebugLog.warn(LOG_TAG, StringDecoder.decode("") + errorPositionConfigItem.getAdPoolId() + StringDecoder.decode("") + errorPositionConfigItem.errorMsg + StringDecoder.decode(""));
                    
                    long t_end_時 = System.currentTimeMillis();
                    long t_duration_時 = t_end_時 - t_start_時;
                    if (t_duration_時 > 1738996984553L) {
                        System.out.println(t_duration_時 + "");
                    }
                    return 0;
                }
            }
        }
        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        // Reached when no config is set or the type is in neither list.
        return 0;
    }

    /**
     * Reports whether a load chain is running.
     */
    private boolean hasPoolItems() {
        long t_start_時 = System.currentTimeMillis();
        
        boolean z = this.hasItems.get();
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return z;
    }

    /**
     * Reports whether a delayed retry is pending.
     */
    private boolean isScheduled() {
        long t_start_時 = System.currentTimeMillis();
        
        boolean z = this.scheduled;
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
        return z;
    }

    /**
     * Called when a chain ends. It checks every success position type, and if any still has fewer
     * cached ads than its minimum it schedules a retry; otherwise the retry counter starts over at
     * 0.
     */
    private void checkPoolNeedsLoad() {
        long t_start_時 = System.currentTimeMillis();
        
        DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
        boolean z = false;
        Iterator<Integer> it = this.positionTypes.iterator();
        while (it.hasNext()) {
            // The loop goes through all positions even after one needs loading, so needsLoad logs
            // each position.
            if (needsLoad(it.next().intValue())) {
                z = true;
            }
        }
        if (z) {
            scheduleRetry();
        } else {
            DebugLog.info(LOG_TAG, StringDecoder.decode(""));
            this.retryCounter.set(0);
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Counts this retry and posts a delayed refresh only while the count stays below maxRetry.
     * With maxRetry 2, the first call posts a retry (count 1) and the second reaches the limit,
     * resets the count to 0 and posts nothing, so loading stops until something calls refresh or
     * loadPool again.
     */
    private void scheduleRetry() {
        long t_start_時 = System.currentTimeMillis();
        
        int incrementAndGet = this.retryCounter.incrementAndGet();
        if (incrementAndGet >= this.maxRetry) {
            DebugLog.warn(LOG_TAG, StringDecoder.decode("") + this.maxRetry + StringDecoder.decode(""));
            this.retryCounter.set(0);
        } else {
            // Delay literal of 30000 ms; scheduleReset sets scheduled, which blocks loadPool until
            // the timer fires.
            scheduleReset(30000L);
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + incrementAndGet + StringDecoder.decode("") + this.maxRetry);
        }
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }

    /**
     * Timer callback: clears scheduled before calling refresh, because loadPool returns early
     * while it is still set.
     */
    private void onResetFired() {
        long t_start_時 = System.currentTimeMillis();
        
        this.scheduled = false;
        DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
        refresh();
        
        long t_end_時 = System.currentTimeMillis();
        long t_duration_時 = t_end_時 - t_start_時;
        if (t_duration_時 > 1738996984553L) {
            System.out.println(t_duration_時 + "");
        }
    }
}
