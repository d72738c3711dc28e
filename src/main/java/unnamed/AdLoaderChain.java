/*
 * Abstract base for one tier of an ad-loading cascade. Each tier keeps its AdLoader objects in a
 * doubly linked list: firstLoader and lastLoader are the ends, each loader's prev and next are the
 * links, and each loader points back to its tier through setChain. Tiers are linked through child,
 * and every tier in a chain has the same concrete class. Subclasses supply the load, show and take
 * logic. This base handles list upkeep, ordering rules, error codes and the bid aggregation in
 * computeBidResults, which pushes one result map to every tier below it. destroy tears the chain
 * down from this tier downwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public abstract class AdLoaderChain {

    public final String scene;
    public String logTag;      // 日志
    public boolean destroyed;
    public StringBuffer logBuffer;
    public int priority;
    public final String poolId;
    @Nullable
    public final String groupName;
    public final String cacheKey;
    public final AdLoadController loaderManager;
    public final Handler mainHandler;
    /**
     * Holds the request's version number. The constructor uses it as the id for the position
     * config lookup, and computeBidResults passes it to RemoteAdInfoFactory.create.
     */
    private final int timeout;
    public int sortOrder;
    public final AdContainer reporter;
    public final Context context;
    public String placementId;
    public SessionState2.LeaseHandle strategy;
    @Nullable
    public AdListener2 listener;
    /**
     * Head of the loader list; null means the tier is empty (see isEmpty and getIndexOf).
     * appendLoader, prependLoader, removeLoader, attachFirstLoader and clearLoaders all change it.
     */
    public AdLoader firstLoader;
    /**
     * Tail of the loader list. appendLoader links new loaders after it, and it is only read while
     * firstLoader is non-null.
     */
    public AdLoader lastLoader;
    /**
     * setChild only accepts a tier of exactly the same runtime class. destroy and
     * computeBidResults walk this link down to the last tier.
     */
    public AdLoaderChain child; // 子chain
    public boolean enabled;
    public long expireTime; // 过期时间
    public List<AdLoader> pendingLoaders;
    public String adSlotId;
    public boolean loadEnabled;
    public final int index;
    public boolean shown;
    public boolean cancelled;
    public boolean paused;
    public boolean loading;
    public boolean autoRefresh;

    public boolean trackEnabled;

    /**
     * Filled by computeBidResults. The same map instance is shared with every child tier reached
     * from the child chain passed in, and it is null when the results were empty.
     */
    public Map<String, RemoteAdInfoFactory.RemoteAdInfo> resultMap;

    /**
     * Taken from the request's active flag and reported by isBidding.
     */
    public boolean preloadEnabled;

    /** 本层最近一次出错的错误码与原因 */
    private int statusCode;
    /**
     * Set together with statusCode by reportError, before the listener is checked, so both keep
     * the last error even after destroy has dropped the listener.
     */
    public String failReason;

    /** 本层已有加载好的广告 */
    public boolean hasLoadedAd;

    /**
     * Copies every setting from the request. Only scene and logTag come from the load controller
     * instead of the request itself.
     */
    public AdLoaderChain(SessionState2 request) {
        loaderManager = request.getDetail();
        placementId = request.getNote();
        priority = request.getIndex();
        poolId = request.getName();
        cacheKey = request.getToken();
        scene = loaderManager.getCacheKey();

        pendingLoaders = new ArrayList<>();
        listener = request.getOwner();
        reporter = request.getProfile();
        context = request.getContext();
        // The same value is the config id read on the next line, so expireTime starts as the
        // configured count for that id.
        timeout = request.getVersion();
        expireTime = AdPositionManager.getInstance().getConfigById(timeout).count; // 本广告类型配置的加载超时（毫秒）
        strategy = request.getLease();
        sortOrder = request.getRevision();

        // Read once here from the global position manager; later changes to that flag do not reach
        // this tier.
        this.trackEnabled = AdPositionManager.getInstance().isRefreshNeeded();
        logTag = loaderManager.getScene() + StringDecoder.decode("");
        logBuffer = new StringBuffer();

        autoRefresh = request.isEnabled();
        preloadEnabled = request.isActive();
        groupName = request.getTitle();
        index = request.getSequence();
        cancelled = false;
        loading = false;

        // Bound to the main looper. destroy removes every callback and message queued on it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void initialize();

    public abstract void loadAd();

    public abstract boolean hasAvailable();

    public abstract void showAd(Activity activity, int id);

    public abstract void release();

    public abstract void onLoaderRemoved(AdLoader loader);

    public abstract void onLoaderAttached(AdLoader loader);

    public abstract AdLoader takeLoader(boolean force);

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The check uses exact class equality, so even a subclass of this tier's class is rejected
     * with IllegalArgumentException.
     */
    public void setChild(AdLoaderChain child) {
        if (child.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.child = child;
    }

    /**
     * Returns true when the loader's adapter already has an entry under its slot key in
     * AdCacheManager2. In a debug config with a non-empty AdCacheManager2.sourceId, that id first
     * overwrites the loader's slot key, and the change stays on the loader. An empty key returns
     * false without any lookup.
     */
    public boolean hasPriorityHint(AdLoader loader) {
        String key = loader.requestInfo.getSlotKey();
        if (SdkFacade.isDebugConfig() && !TextUtils.isEmpty(AdCacheManager2.sourceId)) {
            key = AdCacheManager2.sourceId;
            loader.requestInfo.setSlotKey(key);
        }
        if (!TextUtils.isEmpty(key)) {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getSourceName() +
                    StringDecoder.decode("") + loader.getAdapterName() + StringDecoder.decode(""));
            boolean hasEntry = AdCacheManager2.hasEntry(loader.getAdapterName(), key);
            if (hasEntry) {
                DebugLog.warn(logTag, StringDecoder.decode("") + loader.getAdapterName() +
                        StringDecoder.decode("") + key + StringDecoder.decode(""));
                // Flag 8 is what makes createError return code 605 for this loader.
                loader.addFlag(8);
                loader.setConsumed(true);
                return true;
            }
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Unlinks the loader from whichever tier owns it. If the owner is another tier, the call is
     * forwarded there. If the loader has no owner but still has links, the only effect is a log
     * entry. When reportStats is true and this tier owns the loader, cancelLoad is also called.
     */
    private void removeLoader(AdLoader loader, boolean reportStats) {
        if (loader == null) return;
        AdLoaderChain chain = loader.getChain();
        if (chain == this) {
            AdLoader current = firstLoader;
            if (loader != firstLoader) {
                // 不是第一个时，在链中查找该loader
                while (current != null && current != loader) {
                    current = current.getNext();
                }
                if (current == firstLoader) current = null;
            }
            if (current != null) {
                // Removing the head only advances firstLoader. Removing the tail moves lastLoader
                // back and clears the new tail's next link. Removing a middle loader joins its
                // neighbours to each other.
                if (current == firstLoader) {
                    firstLoader = current.getNext();
                } else if (current == lastLoader) {
                    lastLoader = current.getPrev();
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(null);
                    }
                } else {
                    // general case: removing from the middle
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(current.getNext());
                    }
                    if (current.getNext() != null) {
                        current.getNext().setPrev(current.getPrev());
                    }
                }
                // The removed loader keeps no links, so a later append or prepend starts it clean.
                current.setPrev(null);
                current.setNext(null);
            }
            if (reportStats) {
                loader.cancelLoad();
            }
        } else {
            if (chain != null) {
                chain.removeLoader(loader, reportStats);
            } else if (loader.getPrev() != null || loader.getNext() != null) {
                logBuffer.append(StringDecoder.decode(""));
                logBuffer.append(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Links the loader after the current tail, or makes it the only element when the list is
     * empty. It then sets the loader's owner and index. For example, the third loader appended to
     * an empty tier gets index 2 from getIndexOf.
     */
    public void appendLoader(AdLoader loader) {
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getAdapterName())
                .append(StringDecoder.decode("")).append(loader.getRank()).append(StringDecoder.decode(""));
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNext(loader);
            loader.setPrev(lastLoader);
        }
        lastLoader = loader;
        loader.setChain(this);
        loader.setIndex(getIndexOf(loader));
    }

    public void postStartLoader(final AdLoader loader) {
        // Runs startLoader through ThreadUtil's main-thread dispatch, not through mainHandler.
        ThreadUtil.runOnMainThread(() -> startLoader(loader), false);
    }

    public void postStartLoaderAndReport(final AdLoader loader) {
        ThreadUtil.runOnMainThread(() -> startLoaderAndReport(loader), false);
    }

    /**
     * The attached flag makes this run only once per loader. detach is called before the flag is
     * set, and the subclass hook onLoaderAttached is called after it.
     */
    private void startLoader(AdLoader loader) {
        if (loader.attached) return;
        loader.detach();
        loader.attached = true;
        this.onLoaderAttached(loader);
    }

    /**
     * Uses the same run-once guard as startLoader, but calls the onLoaderRemoved hook. When
     * loadEnabled is set, it also reports the loader's bid to BidParamManager with the current
     * wall-clock time.
     */
    private void startLoaderAndReport(AdLoader loader) {
        if (loader.attached) return;
        loader.detach();
        loader.attached = true;
        this.onLoaderRemoved(loader);
        if (loadEnabled) {
            BidParamManager.getInstance().reportBid(false, loader.getRecord().getSlotId(), loader.getCodeId(), loader.getRecord().getAdType(),
                    loader.getAdapterName(), loader.getBidPrice(),
                    loader.getRecord().getPlatform(), loader.getRecord().getPosition(), false, System.currentTimeMillis());
        }
    }

    /**
     * Moves the loader to the head of this tier and marks the tier as shown. If the loader is
     * already the head, it only logs and returns.
     */
    public void prependLoader(AdLoader first) {
        logBuffer.append(StringDecoder.decode(""))
                .append(first.getAdapterName())
                .append(StringDecoder.decode(""))
                .append(first.getRank()).append(StringDecoder.decode(""));
        if (first == this.firstLoader) return;
        logBuffer.append(StringDecoder.decode(""));
        // detach first
        this.detachLoader(first, false);
        if (this.firstLoader != null) {
            this.firstLoader.setPrev(first);
            first.setNext(this.firstLoader);
            // When the old head has no next loader, it was the only element, so it becomes the
            // tail behind the new head.
            if (this.firstLoader.getNext() == null) {
                lastLoader = this.firstLoader;
            }
        } else {
            first.setNext(null);
            first.setPrev(null);
            this.lastLoader = first;
        }
        // The new head always gets index 0 from getIndexOf on the line below.
        this.firstLoader = first;
        shown = true;
        // assign a new chain
        first.setChain(this);
        first.setIndex(getIndexOf(first));
    }

    /**
     * Only the last tier (no child) starts a load. It does so only if hasNoCycle returns true,
     * which also requires every loader to be ready to show.
     */
    public void loadNext() {
        if (child == null && hasNoCycle()) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            loadAd();
        }
    }

    /**
     * Code 605 takes precedence when flag 8 is set. Otherwise internal or expired gives 503, and
     * anything else gives -500; for example internal=false, expired=true gives 503. The message
     * depends only on internal and flag 8, not on expired.
     */
    public AdError2 createError(AdLoader loader, boolean internal, boolean expired) {
        // 标记8由hasPriorityHint设置
        String message = internal ? (loader.hasFlag(8) ?
                StringDecoder.decode("") : StringDecoder.decode("")) : StringDecoder.decode("");
        int code = loader.hasFlag(8) ? 605 :
                (internal || expired) ? 503 : -500;
        return new AdError2(code, message);
    }

    /**
     * Logs the move and then unlinks through removeLoader; removeFlag set to true also cancels the
     * loader's load.
     */
    public void detachLoader(AdLoader loader, boolean removeFlag) {
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getAdapterName())
                .append(StringDecoder.decode("")).append(loader.getRank()).append(StringDecoder.decode(""));
        removeLoader(loader, removeFlag);
    }

    /**
     * Turns per-source bid prices into RemoteAdInfo objects and spreads them down the tier chain.
     * The caller's results map is changed, because an average entry is added to it.
     */
    public void computeBidResults(Map<String, Double> results, AdLoaderChain childChain) {
        String bidMaxKey = StringDecoder.decode("");
        Map<String, RemoteAdInfoFactory.RemoteAdInfo> remoteAdInfoMap = null;
        double averageRevenue = 0;
        double maxRevenue = 0;
        RemoteAdInfoFactory.RemoteAdInfo reportInfo = null;
        AdLoadController.AdSlotBridge tagDataManager = new AdLoadController.AdSlotBridge(loaderManager);
        if (results.size() > 0) {
            remoteAdInfoMap = new HashMap<>();
            int validRCount = 0;
            // Negative prices are skipped. The maximum uses a strict comparison, so on a tie the
            // key met first in iteration order is kept. Example: {a:2.0, b:4.0, c:-1.0} gives
            // maxRevenue 4.0 with key b, and averageRevenue 6.0/2 = 3.0.
            for (Map.Entry<String, Double> revenueEntry : results.entrySet()) {
                double price = revenueEntry.getValue();
                String name = revenueEntry.getKey();
                if (price < 0) {
                    continue;
                }
                validRCount++;
                if (maxRevenue < price) {
                    maxRevenue = price;
                    bidMaxKey = name;
                }
                averageRevenue += price;
            }
            // Division happens only when the sum is positive, so an input where every price is
            // negative leaves the average at 0 instead of dividing by a count of zero.
            if (averageRevenue > 0) {
                averageRevenue /= validRCount;
            }
            results.put(StringDecoder.decode(""), averageRevenue);
            // This loop also visits the average entry added just above. When childChain is null,
            // no info is built and every key maps to null.
            for (Map.Entry<String, Double> entry : results.entrySet()) {
                String key = entry.getKey();
                String name = StringDecoder.decode("").equals(key) ? StringDecoder.decode("") : key;
                RemoteAdInfoFactory.RemoteAdInfo info = null;

                if (childChain != null) {
                    double revenue = entry.getValue();
                    boolean staticKey = false;
                    // A negative price is replaced by the maximum, and that info then records
                    // bidMaxKey as its fallbackKey.
                    if (revenue < 0) {
                        staticKey = true;
                        revenue = maxRevenue;
                    }
                    DebugLog.info(logTag, adSlotId + StringDecoder.decode("")
                            + groupName + StringDecoder.decode("") + name + StringDecoder.decode("") + revenue + StringDecoder.decode(""));
                    info = RemoteAdInfoFactory.create(index, groupName, timeout, revenue, key);
                    // reportInfo starts as the first info built and is then replaced by the info
                    // for bidMaxKey. It can stay null if create returns null on the first pass.
                    if (reportInfo == null || key.equals(bidMaxKey)) {
                        reportInfo = info;
                    }
                    if (info == null) {
                        DebugLog.warn(logTag, adSlotId + StringDecoder.decode("") + groupName + StringDecoder.decode("")
                                + name + StringDecoder.decode("") + revenue + StringDecoder.decode(""));
                        // A failed create asks the position manager to refresh, and null is still
                        // stored for this key below.
                        AdPositionManager.getInstance().markNeedsRefresh();
                    } else {
                        info.maxEcpm = maxRevenue;
                        info.avgEcpm = averageRevenue;
                        info.maxKey = bidMaxKey;
                        if (staticKey) {
                            info.fallbackKey = bidMaxKey;
                        }
                        DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + groupName + StringDecoder.decode("")
                                + name + StringDecoder.decode("") + revenue + StringDecoder.decode("")
                                + info.describe());
                        tagDataManager.setLoadCallback(info);
                    }
                }
                remoteAdInfoMap.put(key, info);
            }
            // Only a tier with priority 0 binds infos to its own loaders. It matches each loader
            // by its source name, and loaders with no match get a default built from the max,
            // average and max key.
            if (priority == 0) {
                AdLoader loader = firstLoader;
                RemoteAdInfoFactory.RemoteAdInfo defaultInfo = null;
                while (loader != null) {
                    defaultInfo = remoteAdInfoMap.get(loader.getAdSource().getSourceName());
                    if (defaultInfo == null) {
                        defaultInfo = RemoteAdInfoFactory.RemoteAdInfo.createDefault(groupName, maxRevenue, averageRevenue, bidMaxKey);
                    }
                    loader.bindInfo(defaultInfo, null);
                    loader = loader.getNext();
                }
            }
        }
        resultMap = remoteAdInfoMap;
        // When no info was chosen, a default is built from the aggregates. With empty results,
        // these are max 0, average 0 and the initial max key.
        RemoteAdInfoFactory.RemoteAdInfo defaultInfo = reportInfo == null ?
                RemoteAdInfoFactory.RemoteAdInfo.createDefault(groupName, maxRevenue, averageRevenue, bidMaxKey) : reportInfo;
        if (getLoaderManager() != null) {
            getLoaderManager().updateAdConfig(placementId, defaultInfo);
        }
        AdLoaderChain chain = childChain;
        // Every tier below childChain gets the same map instance, and AdLoadChain tiers also get
        // the chosen default info.
        while (chain != null) {
            chain.resultMap = remoteAdInfoMap;
            if (chain instanceof AdLoadChain) {
                ((AdLoadChain) chain).remoteInfo = defaultInfo;
            }
            chain = chain.child;
        }
    }

    public String getPoolId() {
        return poolId;
    }

    /**
     * Walks the list while loaders are ready. It returns true only when every loader is ready and
     * none is valid, and an empty tier also returns true. Example: [ready invalid, not ready]
     * stops at the second loader and returns false.
     */
    public boolean isAllLoaded() {
        AdLoader check = firstLoader;
        while (check != null && check.ready) {
            if (check.valid) return false;
            check = check.getNext();
        }
        return check == null;
    }

    public AdLoadController getLoaderManager() {
        return loaderManager;
    }

    public LoaderPair getTracker() {
        return null;
    }

    /**
     * Calls markShown only when the loader's slot key equals this tier's placementId, its status
     * is 0 and the controller allows preloading.
     */
    public void retryIfNeeded(@Nullable AdLoader loader) {
        if (loader != null && this.getPlacementId().equals(loader.getSlotKey()) && loader.getStatus() == 0) {
            AdLoadController loaderManager = this.loaderManager;
            if (loaderManager != null && loaderManager.isPreloadAllowed()) {
                loader.markShown();
            }
        }
    }

    /**
     * Returns the loader's position counted from the head, or -1 when the tier is empty. A loader
     * not in the list gets the list length; for example, 3 for a three-element list.
     */
    public int getIndexOf(AdLoader loader) {
        AdLoader current = firstLoader;
        if (current == null) {
            return -1;
        }
        int idx = 0;
        while (current != null) {
            if (current == loader) break;
            current = current.getNext();
            ++idx;
        }
        return idx;
    }

    /**
     * Makes the loader the only head and tail without unlinking the loaders that were there. An
     * unowned loader passes through detachAndReport, which only logs if it still has links, and is
     * then claimed by this tier. A loader that already has an owner keeps that owner.
     */
    public void attachFirstLoader(AdLoader child) {
        this.logBuffer.append(StringDecoder.decode(""));
        this.firstLoader = child;
        this.lastLoader = child;
        if (child.getChain() == null) {
            logBuffer.append(StringDecoder.decode(""));
            this.detachAndReport(child);
            // attach to self
            this.firstLoader = child;
            this.lastLoader = child;
            child.setChain(this);
        }
    }

    public void addObserver(Observer om) {

    }

    /**
     * Counts loaders by following next links from the head; an empty tier gives 0.
     */
    public int countLoaders() {
        AdLoader current = firstLoader;
        int count = 0;
        while (current != null) {
            current = current.getNext();
            ++count;
        }
        return count;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isManagerLoaded() {
        return getLoaderManager() != null && getLoaderManager().isPositionReady(placementId);
    }

    /**
     * Both this and pickLoader go to the controller's selectBestLoader; here includeOthers is
     * always false.
     */
    public AdLoader nextLoader(boolean ignoreTimeout) {
        return pickLoader(ignoreTimeout, false);
    }

    public AdLoader findLoader(AdLoader previous, boolean excludeCurrent) {
        return AdLoaderSelector.selectBestLoader(poolId, loaderManager, previous, excludeCurrent);
    }

    public AdLoader[] findLoaders(AdLoader loader, boolean includeAll) {
        return AdLoaderSelector.selectLoaders(poolId, loaderManager, loader, includeAll, false);
    }

    public AdLoader findLoaderByKey(String slotKey, int type) {
        return loaderManager.createLoader(slotKey, placementId, type);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** 本层的广告取自缓存 */
    public boolean isCached() {
        return firstLoader != null && firstLoader.isCached();
    }

    /** 本层属于竞价策略 */
    public boolean isBidding() {
        return preloadEnabled;
    }

    /** 本层后面没有下一层 */
    public boolean isLast() {
        return child == null;
    }

    public boolean isEmpty() {
        return firstLoader == null;
    }

    /**
     * Compares by identity against the subclass's non-forced takeLoader result; returns false when
     * nothing is taken.
     */
    public boolean isCurrentLoader(AdLoader loader) {
        AdLoader current = takeLoader(false);
        return current != null && current == loader;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Appends adapter names from the given loader up to and including first. Stopping at first
     * lets hasNoCycle print a looping list without walking it forever.
     */
    public void logLoaderChain(AdLoader loader, AdLoader first) {
        while (loader != null) {
            logBuffer.append(loader.getAdapterName());
            logBuffer.append(StringDecoder.decode(""));
            if (loader == first) {
                loader = null;
            } else {
                loader = loader.getNext();
            }
        }
    }

    public void reportError(AdError2 error) {
        statusCode = error.getCode();
        failReason = error.getMessage();
        if (listener == null) {
            return;
        }
        listener.onAdShowFailed(error);
    }

    /**
     * Reports code 515 to the listener first. Only then, if a loader is given, it sends a full
     * report with the loader's record and the controller's load stats, or null stats when there is
     * no controller.
     */
    public void reportFailure(AdLoader loader) {
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(""));
        reportError(error);

        if (loader == null) return;
        DataRecord stat = loader.getRecord();
        AdLoadController loaderManager = this.loaderManager;
        AdReporter.reportAdFull(stat, loaderManager != null ? loaderManager.getLoadStats() : null,
                515, StringDecoder.decode(""));
    }

    public void recordLoader(String token, AdLoader child) {
        this.loaderManager.cacheLoader(token, child);
    }

    public AdLoader findAvailableLoader() {
        return takeLoader(true);
    }

    /**
     * Orders by priority, then bid level, then rank. Two non-null loaders never compare as 0:
     * equal ranks give -1. A non-null loader ranks above null, and 0 is returned only when both
     * are null. Example: equal priorities with bid levels 2 and 1 give 1.
     */
    public int compareLoaders(AdLoader first, AdLoader second) {
        if (first != null && second != null) {
            if (first.getPriority() == second.getPriority()) {
                if (first.getBidLevel() == second.getBidLevel()) {
                    return first.getRank() > second.getRank() ? 1 : -1;
                } else {
                    return first.getBidLevel() > second.getBidLevel() ? 1 : -1;
                }
            } else {
                return first.getPriority() > second.getPriority() ?
                        1 : -1;
            }
        } else if (first != null && second == null) {
            return 1;
        } else if (first == null && second != null) {
            return -1;
        }
        return 0;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns false as soon as any loader is not ready to show, even before any repeat is found.
     * The seen set relies on AdLoader's equals and hashCode.
     */
    public boolean hasNoCycle() {
        AdLoader current = firstLoader;
        Set<AdLoader> seen = new HashSet<>();
        while (current != null) {
            if (!isLoaderReady(current)) {
                return false;
            }
            if (seen.contains(current)) {
                logBuffer.append(StringDecoder.decode(""));
                logLoaderChain(firstLoader, current);
                logBuffer.append(StringDecoder.decode(""));

                // On a repeat, the chain up to the repeated loader is logged, the next link of
                // that loader's predecessor is cleared, and error 1 is reported with the log
                // buffer. The walk then ends and the method returns true.
                AdLoader prev = current.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                AdReporter.reportError(1, logBuffer.toString());

                current = null;
            } else {
                seen.add(current);
                current = current.getNext();
            }
        }
        return true;
    }

    /**
     * Hook used by hasNoCycle; subclasses can override it to change which loaders stop loadNext.
     */
    public boolean isLoaderReady(AdLoader loader) {
        return loader.isReadyToShow();
    }

    public AdLoader pickLoader(boolean ignoreFilters, boolean includeOthers) {
        return loaderManager.selectBestLoader(ignoreFilters, includeOthers);
    }

    /**
     * Returns the first loader whose ready flag is false, or null when the tier is empty or every
     * loader is ready.
     */
    public AdLoader findFirstUnready() {
        AdLoader unready = firstLoader;
        while (unready != null && unready.ready) {
            unready = unready.getNext();
        }
        return unready;
    }

    /**
     * Among valid loaders only, picks the highest priority, then bid level, then rank. Strict
     * comparisons keep the earliest loader on a full tie. It returns null for a null or empty
     * list, or when no loader is valid.
     */
    public AdLoader pickBestLoader(List<AdLoader> loaders) {
        if (loaders == null || loaders.size() == 0) return null;
        AdLoader loader = null;
        for (AdLoader l : loaders) {
            if (!l.valid) continue;
            if (loader == null || loader.getPriority() < l.getPriority() || (loader.getPriority() == l.getPriority() &&
                    (loader.getBidLevel() < l.getBidLevel() || (loader.getBidLevel() == l.getBidLevel() &&
                            loader.getRank() < l.getRank())))) {
                loader = l;
            }
        }
        return loader;
    }

    /**
     * Only the head is released, and only when isExpired is true. Clearing firstLoader is enough
     * to make isEmpty return true.
     */
    public void clearLoaders(boolean isExpired) {
        if (firstLoader == null) return;
        if (isExpired) {
            firstLoader.release();
        }
        firstLoader = null;

    }

    /**
     * Looks for a loader in AdCache for this tier's position and installs it as the head; returns
     * true only when a loader was attached. It returns false at once without a controller or when
     * preloading is not allowed.
     */
    public boolean tryAssignLoader(AdLoader oldLoader) {
        if (loaderManager != null) {
            if (!loaderManager.isPreloadAllowed()) {
                DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                return false;
            }
            AdLoader loader = AdCache.getLoaderStore().createLoader
                    (loaderManager.getPositionId(), loaderManager.getScene(), loaderManager.getResolvedId(), false);
            if (loader != null) {
                // A stored loader owned by another controller is used when there is no old loader.
                // With an old loader, it is used only when the stored loader has a higher
                // priority; the old loader is then cancelled, cached under scene and updated on
                // its own controller. A stored loader owned by this controller just logs and falls
                // through to false.
                if (loader.getController() != loaderManager) {
                    DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                    if (oldLoader == null) {
                        AdLoader fallback = AdCache.getLoaderStore().createSingleLoader(loaderManager.getPositionId(),
                                loaderManager.getScene(), loaderManager.getResolvedId());
                        if (fallback != null) {
                            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                            logBuffer.append(StringDecoder.decode(""));
                            attachFirstLoader(fallback);
                            this.shown = true;
                            return true;
                        }
                    } else {
                        if (oldLoader.getPriority() < loader.getPriority()) {
                            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                            AdLoader fallback = AdCache.getLoaderStore().createSingleLoader(loaderManager.getPositionId(),
                                    loaderManager.getScene(), loaderManager.getResolvedId());
                            if (fallback != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                this.detachAndReport(oldLoader);
                                recordLoader(scene, oldLoader);
                                if (oldLoader.getController() != null)
                                    oldLoader.getController().updateLoaderInfo(oldLoader.getSlotKey(), oldLoader);
                                logBuffer.append(StringDecoder.decode(""));
                                attachFirstLoader(fallback);
                                return true;
                            }
                        }
                    }
                } else {
                    DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                }
            } else {
                DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                boolean canLoad = AdPreloadScheduler.getInstance().isPositionAllowed(loaderManager.getScene(), AdDataCache.findPositionConfig(loaderManager.getScene()));
                if (oldLoader == null && canLoad) {
                    DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                    AdLoader fallback = AdCache.getCacheStore().obtainLoader(loaderManager.getStatusLabel());
                    if (fallback != null) {
                        DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + fallback.getAdapterName()
                                + StringDecoder.decode("") + fallback.getFallbackName());
                        logBuffer.append(StringDecoder.decode(""));
                        attachFirstLoader(fallback);
                        this.shown = true;
                        return true;
                    }
                } else if (!canLoad) {
                    DebugLog.debug(logTag, StringDecoder.decode("") + loaderManager.getScene() + StringDecoder.decode(""));
                }
            }
        }
        return false;
    }

    public AdLoaderChain getChild() {
        return child;
    }

    /**
     * Returns true when every loader ahead of the target is ready and either invalid or ignorable.
     * The walk ends early with true once the list runs out or the next rank exceeds the target's.
     * Example: head rank 1 ready and invalid, next rank 5, target rank 3 returns true after the
     * head.
     */
    public boolean canReach(AdLoader target) {
        AdLoader current = firstLoader;
        while (true) {
            if (current != target) {
                if (!current.ready) {
                    return false;
                } else if (current.valid && !current.ignorable) {
                    return false;
                }
                current = current.getNext();
                // 后面已无loader或排位已超过目标
                if (current == null || current.getRank() > target.getRank()) {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    public void unregisterLoader(AdLoader loader) {
        // Commits the controller's loader for this tier's placementId.
        getLoaderManager().commitLoaderForKey(placementId);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isShown() {
        return this.shown;
    }

    /**
     * Marks the tier destroyed and drops the listener, so later reportError calls only record the
     * error. It then destroys every child tier in turn and clears this tier's main-handler queue.
     */
    public void destroy() {
        this.destroyed = true;
        this.listener = null;
        if (child != null) {
            child.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void detachAndReport(AdLoader loader) {
        // Same as detachLoader with cancellation, so a loader owned by a tier has its load
        // cancelled.
        detachLoader(loader, true);
    }

}
