/*
 * Runs one level of a tiered ad-loading chain for a single slot. Its loaders are started, either
 * in posted sequence or in a single loop, and their results come back through onLoaderAttached and
 * onLoaderRemoved into offerLoader. offerLoader caches loaded results, tracks the best-priced one,
 * and either dispatches a winner at once or leaves the choice to a delayed loadAds task that
 * scheduleLoad posts on mainHandler3. When observers are registered, progress is broadcast to them
 * as AdEvent2 events; otherwise the listener is called on a worker thread. When this level cannot
 * supply an ad, initialize hands control to the child chain by calling its release.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * 广告加载器
 */
public abstract class CachedAdManager extends AdLoaderChain {

    /**
     * Current selection for this level. updateBestLoader fills primary and secondary, release
     * resets secondary to the chain head, and getSelection returns this pair unless a deeper chain
     * has a primary.
     */
    public final LoaderPair loaders = new LoaderPair();
    /**
     * Main-looper handler used in this class for the delayed loadAds task. Calling
     * removeCallbacksAndMessages(null) on it cancels that pending fallback once a result has been
     * dispatched or the chain is finished. It is separate from the inherited mainHandler, which
     * posts sequential loads.
     */
    public final Handler mainHandler3 = new Handler(Looper.getMainLooper());
    /**
     * Stays at -1 until a pass through the chain reaches its tail loader, whose price is then
     * stored here. initialize broadcasts a price event only when this is at least 0.
     */
    public double lastPrice = -1;
    /**
     * Loaded loader kept as the candidate to dispatch later. offerLoader replaces it only with a
     * strictly higher eCPM or with a loader it dispatches or caches at once. updateBestLoader
     * prefers it as the secondary.
     */
    public AdLoader bestLoader;
    /**
     * Created lazily by addObserver. While it is null, hasObservers returns false and every method
     * takes its listener-based branch.
     */
    public AdObservable observable;
    public volatile boolean loading3 = false;
    /**
     * Set once a loader has been dispatched from offerLoader or onLoaderAttachedRetry, or after
     * initialize requests a load on the last chain. While it is true, later loaded results are
     * only cached and are not dispatched immediately.
     */
    public boolean fetchStarted;

    public CachedAdManager(SessionState2 strategy) {
        super(strategy);
    }

    /**
     * Delayed fallback posted by scheduleLoad that runs on the main thread after expireTime. It
     * picks an already available loader, prepends it to this chain, and dispatches it. If nothing
     * is found, it calls initialize so the next level or a fresh request can take over.
     */
    private void loadAds() {
        long start = System.currentTimeMillis();
        loadEnabled = true;
        hasLoadedAd = false;
        // First candidate is the entry recorded under this chain's cacheKey at index 0.
        AdLoader target = findLoaderByKey(cacheKey, 0);
        AdLoader managed = loaderManager.getLoadedAdLoader();
        String pid = managed != null ? managed.getPlacementId() : "";
        // The manager's loaded loader overrides the cache lookup only when its placement id
        // matches this chain's placementId.
        if (managed != null && pid.equals(placementId)) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            target = managed;
        }
        if (target != null) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + target.getName(), paused);
            // The loader goes to the head of the chain before dispatch. hasLoadedAd = true makes
            // findCachedLoader serve it from firstLoader.
            prependLoader(target);
            hasLoadedAd = true;
            dispatchLoader(target);
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            loadAd();
        } else {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            // With a child present and nothing cached, nothing is dispatched here and control
            // passes to the check below, which will call initialize because hasLoadedAd is false.
            if (child == null) {
                AdLoaderChain chain = getLoaderManager().getChainHead();
                // Walks every chain from the manager's head through getChild and takes the best
                // pending loader from the first chain whose pick is not null.
                while (chain != null) {
                    if (chain.pendingLoaders.size() > 0) {
                        AdLoader loader = pickBestLoader(chain.pendingLoaders);
                        if (loader != null) {
                            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getName(), paused);
                            prependLoader(loader);
                            hasLoadedAd = true;
                            // This empties this chain's own pendingLoaders, not the list of the
                            // chain the loader was taken from.
                            pendingLoaders.clear();
                            dispatchLoader(loader);
                            break;
                        }
                    }
                    chain = chain.getChild();
                }
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                loadAd();
            }
        }
        // Hands over even after a successful dispatch when the strategy count is still below
        // sortOrder. For example, with count 1 and sortOrder 2, initialize runs and releases the
        // child or requests a load.
        if (!hasLoadedAd || strategy.getCount() < sortOrder) {
            initialize();
        }
        long delay = System.currentTimeMillis() - start;
        if (delay > 1738996984522L) {
            System.out.println(delay + "");
        }
    }

    /**
     * Runs on a ThreadUtil worker after dispatchLoader when there are no observers. It writes the
     * available loader's details to the manager log, reports that loader's record, and then calls
     * listener.onAdLoaded.
     */
    private void notifyPendingLoaded() {
        long start = System.currentTimeMillis();
        if (loaderManager != null) {
            AdLoader loader = findAvailableLoader();
            if (loader != null) {
                loaderManager.appendLog(StringDecoder.decode("") + loader.getConfig().getSourceName());
                loaderManager.appendLog(StringDecoder.decode("") + priority);
                loaderManager.appendLog(StringDecoder.decode("") + loader.getEcpm());
                loaderManager.appendLog(StringDecoder.decode("") + loaderManager.isRequested());
                loaderManager.appendLog(StringDecoder.decode("") + loader.getName());
            }
        }
        // This is looked up again instead of reusing the earlier value, so the reported loader is
        // whatever is available at this moment.
        AdLoader current = findAvailableLoader();
        String name = current != null ? current.getName() : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + name + StringDecoder.decode(""), paused);
        if (current != null) {
            AdReporter.reportRecord(current.getRecord());
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Target of the runnable posted by processLoader, so each loader in the chain starts in its
     * own main-loop message.
     */
    private void handleLoader(AdLoader current) {
        long start = System.currentTimeMillis();

        processLoader(current);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Starts one loader, counts the load for the placement, and then posts the next loader instead
     * of recursing. A long chain is therefore spread over several main-loop messages.
     */
    private void processLoader(AdLoader current) {
        long start = System.currentTimeMillis();

        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + current.getTag() + StringDecoder.decode("") + current.getName() + StringDecoder.decode("") + current.getConfig().getSourceName() + StringDecoder.decode(""), paused);
        logBuffer.append(StringDecoder.decode("")).append(getPriority()).append(StringDecoder.decode(""));
        current.load();
        getLoaderManager().increaseLoadCount(placementId);
        AdLoader next = current.getNext();
        // The posted sequence stops as soon as cancelled is set. In that case lastPrice is not
        // recorded, because the tail is never reached.
        if (next != null && !cancelled) {
            mainHandler.post(() -> handleLoader(next));
        } else if (next == null) {
            // Only the tail loader's price is kept. For a chain A→B→C, lastPrice becomes
            // C.getPrice().
            lastPrice = current.getPrice();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * True when a level has been recorded and is within this chain's priority. For example, with
     * priority 3, level 2 gives true, while level 0 or level 4 gives false.
     */
    private boolean hasValidCount() {
        long start = System.currentTimeMillis();
        boolean result = strategy.getLevel() > 0 && strategy.getLevel() <= priority;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Entry point for the posted, sortable mode. It starts processLoader from the current chain
     * head.
     */
    private void processHead() {
        long start = System.currentTimeMillis();
        processLoader(firstLoader);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Called on a worker thread from requestLoad when no loader is available. It logs to the
     * manager and passes a failure message to the listener.
     */
    private void notifyAdFailed() {
        long start = System.currentTimeMillis();
        if (loaderManager != null) {
            loaderManager.appendLog(StringDecoder.decode(""));
        }
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Called on a worker thread from requestLoad when a loader is available. It only logs and
     * calls onAdLoaded.
     */
    private void notifyLoadSuccess(AdLoader current) {
        long start = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + current.getName() + StringDecoder.decode(""), paused);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void release() {
        long start = System.currentTimeMillis();
        // Drops pending results from any earlier round before new loads start.
        pendingLoaders.clear();
        if (isEmpty()) {
            initialize();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Sortable mode posts the chain head and lets processLoader post each following loader.
        // The loop below instead starts all loaders synchronously and does not check cancelled.
        if (SdkFacade.getConfig().isSortable()) {
            mainHandler.post(() -> processHead());
        } else {
            AdLoader current = firstLoader;
            while (current != null) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + current.getTag() + StringDecoder.decode("") + current.getName() + StringDecoder.decode("") + current.getConfig().getSourceName() + StringDecoder.decode(""), paused);
                logBuffer.append(StringDecoder.decode("")).append(getPriority()).append(StringDecoder.decode(""));
                current.load();
                getLoaderManager().increaseLoadCount(placementId);
                AdLoader next = current.getNext();
                if (next == null) {
                    // Same tail rule as processLoader: lastPrice becomes the price of the last
                    // loader in the chain.
                    lastPrice = current.getPrice();
                }
                current = next;
            }
        }

        // The fallback is armed only when hasValidCount is false, that is, when no level in
        // 1..priority has been recorded yet.
        if (!hasValidCount()) {
            scheduleLoad();
        } else {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
        }

        // Set after the loads start, so getSelection has a secondary even before any result
        // arrives.
        loaders.secondary = firstLoader;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Empty hook, called from onLoaderAttachedRetry when the chain finishes with nothing to show.
     * Subclasses can override it.
     */
    public void onIdle() {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取已经加载的广告
     */
    @Override
    public AdLoader takeLoader(boolean auto) {
        long start = System.currentTimeMillis();
        // Looks in this chain's cache first, then asks the child chain recursively. It returns
        // null only when no level down the chain has a loader.
        AdLoader loader = findCachedLoader(auto);
        if (loader != null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return loader;
        } else if (child != null) {
            AdLoader result = child.takeLoader(auto);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return result;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return null;
    }

    /**
     * Recomputes the selection from the chain head, stopping at the first loader whose valid flag
     * is false. The primary is replaced while it is not loaded, by any later loader that has not
     * been shown. For example, with A unloaded, B loaded and C, primary goes A→B and stays B. A
     * loaded primary from an earlier call is never replaced.
     */
    public void updateBestLoader() {
        long start = System.currentTimeMillis();
        AdLoader current = firstLoader;

        while (current != null && current.valid) {
            if (loaders.primary != null) {
                if (!loaders.primary.loaded && !current.isShown()) {
                    loaders.primary = current;
                }
            } else {
                loaders.primary = current;
            }
            current = current.getNext();
        }

        // The secondary is bestLoader if there is one, otherwise the primary's successor,
        // otherwise the child's head. If none of these exists, the previous secondary is left as
        // it was.
        if (loaders.primary != null) {
            if (bestLoader != null) {
                loaders.secondary = bestLoader;
            } else {
                AdLoader next = loaders.primary.getNext();
                if (next != null) {
                    loaders.secondary = next;
                } else if (child != null && child.firstLoader != null) {
                    loaders.secondary = child.firstLoader;
                }
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 判断价格是否更高
     */
    public boolean isHigherPrice(AdLoader current, AdLoader target) {
        long start = System.currentTimeMillis();
        // Uses strict greater-than, so on equal eCPM the existing best loader is kept.
        boolean result = current.getEcpm() > target.getEcpm();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void scheduleLoad() {
        long start = System.currentTimeMillis();
        // Each call queues another loadAds after expireTime milliseconds. All queued runs are
        // cancelled together by removeCallbacksAndMessages(null).
        mainHandler3.postDelayed(() -> loadAds(), expireTime);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 检查是否有监听者注册
     */
    public boolean hasObservers() {
        long start = System.currentTimeMillis();
        // Returns false both when the observable was never created and when every observer has
        // been removed.
        boolean result = observable != null && observable.countObservers() > 0;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 资源清理
     */
    @Override
    public void destroy() {
        // Cancels a pending loadAds before teardown so it cannot run on a destroyed chain. Then it
        // drops observers and lets the base class release the rest.
        long start = System.currentTimeMillis();
        mainHandler3.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.destroy();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public void dispatchLoader(AdLoader loader) {
        // Publishes a chosen loader in one of two ways. With observers, it broadcasts an event
        // whose provider is this chain. Without observers, it detaches the available loader, tries
        // to assign it, notifies the listener on a worker thread, and commits the cache key with
        // the manager.
        long start = System.currentTimeMillis();
        if (hasObservers()) {
            if (sortOrder > 1) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + sortOrder + StringDecoder.decode("") + strategy.getCount());
            }
            AdEvent2 event2 = new AdEvent2(StringDecoder.decode(""));
            event2.provider = this;
            observable.notifyObservers(event2);
        } else {
            AdLoader current = findAvailableLoader();
            if (current != null) {
                current.detach();
            }
            tryAssignLoader(current);
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            ThreadUtil.execute(() -> notifyPendingLoaded());
            if (loaderManager != null) {
                loaderManager.commitLoaderForKey(cacheKey);
            }
        }
        // Empty hook that runs after either dispatch path.
        onResume();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public void requestLoad() {
        // Final request on the last chain, reached through initialize. Without observers, it
        // reports success if any loader is available after tryAssignLoader, and failure otherwise.
        // Either listener callback runs on a worker thread.
        long start = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent2 event2 = new AdEvent2(StringDecoder.decode(""));
            observable.notifyObservers(event2);
        } else {
            // A successful assignment marks the chain as having an ad even if findAvailableLoader
            // then finds nothing.
            if (tryAssignLoader(null)) {
                hasLoadedAd = true;
            }
            AdLoader current = findAvailableLoader();
            if (current != null) {
                loading = true;
                hasLoadedAd = true;
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                ThreadUtil.execute(() -> notifyLoadSuccess(current));
            } else {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                ThreadUtil.execute(() -> notifyAdFailed());
            }
            if (loaderManager != null) {
                loaderManager.commitLoaderForKey(cacheKey);
            }
        }
        onResume();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public void enqueueLoader(AdLoader loader) {
        // Path used by offerLoader while loadEnabled is set. The loader is marked cached, recorded
        // under cacheKey, appended at the tail, and added to pendingLoaders, where loadAds can
        // later pick it. loadNext runs even when the loader is null.
        long start = System.currentTimeMillis();
        if (loader != null) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getName(), paused);
            logBuffer.append(StringDecoder.decode(""));
            loader.markCached();
            recordLoader(cacheKey, loader);
            logBuffer.append(StringDecoder.decode(""));
            appendLoader(loader);
            loadEnabled = true;
            pendingLoaders.add(loader);
            if (isManagerLoaded()) {
                loaderManager.commitLoaderForKey(cacheKey);
            }
        } else {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        }
        loadNext();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public LoaderPair getTracker() {
        long start = System.currentTimeMillis();

        // Delegates to getSelection, so the deepest chain with a primary wins.
        LoaderPair result = getSelection();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public void initialize() {
        // Moves on from this level. If the price of a started chain is known, observers receive it
        // first. Then the child is released with a cleared log buffer, or, on the last chain, a
        // load is requested and fetchStarted is set.
        long start = System.currentTimeMillis();
        if (hasObservers() && lastPrice >= 0) {
            AdEvent2 event2 = new AdEvent2(StringDecoder.decode(""));
            event2.price = lastPrice;
            observable.notifyObservers(event2);
        }
        if (child != null) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            // The log buffer is reset only when passing to the child, so each level's log
            // describes its own round.
            logBuffer.setLength(0);
            child.release();
        } else {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            requestLoad();
            fetchStarted = true;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public void addObserverLoader(AdLoader loader) {
        // After a result, this decides whether to advance to the next level. Only when the
        // strategy count is below sortOrder and hasNoCycle holds does it call initialize. For
        // example, with count 1 and sortOrder 3, it advances. The other two branches only log.
        long start = System.currentTimeMillis();
        if (strategy.getCount() < sortOrder && hasNoCycle()) {
            DebugLog.warnBanner(logTag, adSlotId + StringDecoder.decode("") + strategy.getCount() + StringDecoder.decode("") + sortOrder + StringDecoder.decode(""));
            initialize();
        } else if (hasNoCycle() && sortOrder > 1 && strategy.getCount() >= sortOrder) {
            DebugLog.warnBanner(logTag, adSlotId + StringDecoder.decode("") + strategy.getCount() + StringDecoder.decode("") + sortOrder + StringDecoder.decode(""));
        } else if (hasNoCycle() && sortOrder <= 1) {
            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void addObserver(Observer observer) {
        long start = System.currentTimeMillis();
        // Created on first registration, so hasObservers stays false until an observer is added.
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public LoaderPair getSelection() {
        // Recurses down the child chain while each child is a CachedAdManager. The first deeper
        // selection with a non-null primary is returned; otherwise this chain's own pair is
        // returned.
        long start = System.currentTimeMillis();
        if (child != null && child instanceof CachedAdManager) {
            LoaderPair result = ((CachedAdManager) child).getSelection();
            if (result.primary != null) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1738996984522L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return loaders;
    }

    public AdLoader findCachedLoader(boolean auto) {
        long start = System.currentTimeMillis();
        // Without hasLoadedAd, this returns null whatever the value of auto.
        if (hasLoadedAd) {
            if (firstLoader != null) {
                // With a head present, the answer comes from the head's getNextCandidate, even if
                // that is null.
                AdLoader result = firstLoader.getNextCandidate();
                long duration = System.currentTimeMillis() - start;
                if (duration > 1738996984522L) {
                    System.out.println(duration + "");
                }
                return result;
            }
            if (!auto) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1738996984522L) {
                    System.out.println(duration + "");
                }
                return null;
            }
            // With auto set and an empty chain, it pulls a loader from nextLoader(false), prepends
            // it, and retries with that loader at the head.
            AdLoader loader = nextLoader(false);
            if (loader != null) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getName(), paused);
                hasLoadedAd = true;
                prependLoader(loader);
                AdLoader result = findCachedLoader(auto);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1738996984522L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return null;
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // With observers, the decision is left to them and no manager load is started.
        if (hasObservers()) {
            AdEvent2 event2 = new AdEvent2(StringDecoder.decode(""));
            observable.notifyObservers(event2);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return;
        }
        // When every loader has finished, only the last chain asks the manager to load the
        // placement.
        if (isAllLoaded()) {
            if (child == null) {
                getLoaderManager().loadAd(placementId);
            }
        } else if (hasNoCycle() && !hasLoadedAd) {
            if (child == null) {
                getLoaderManager().loadAd(placementId);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return;
        } else {
            // When loads are enabled, an available loader triggers a manager load on any level,
            // and its absence triggers one only on the last chain.
            if (loadEnabled) {
                AdLoader current = findAvailableLoader();
                if (current != null) {
                    getLoaderManager().loadAd(placementId);
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1738996984522L) {
                        System.out.println(duration + "");
                    }
                    return;
                } else if (child == null) {
                    getLoaderManager().loadAd(placementId);
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1738996984522L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
            // If nothing above returned, a manager load still happens when hasNoCycle holds.
            if (hasNoCycle()) {
                getLoaderManager().loadAd(placementId);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1738996984522L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public void onLoaderAttachedRetry(AdLoader fallback) {
        // Called from offerLoader for an unloaded result when loads are not enabled. If a
        // reachable best loader is waiting and nothing has been dispatched yet, it cancels the
        // fallback, dispatches that loader, and records this priority as the strategy level. If
        // every loader is done and there is no best loader, the chain is cleared.
        long start = System.currentTimeMillis();
        if (bestLoader != null && !fetchStarted && canReach(bestLoader)) {
            mainHandler3.removeCallbacksAndMessages(null);
            hasLoadedAd = true;
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + bestLoader.getTag() + StringDecoder.decode("") + bestLoader.getName() + StringDecoder.decode("") + bestLoader.getName(), paused);
            prependLoader(bestLoader);
            dispatchLoader(bestLoader);
            fetchStarted = true;
            strategy.setLevel(priority);
            // This branch returns without calling loadNext.
            addObserverLoader(fallback);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return;
        } else if (isAllLoaded() && bestLoader == null) {
            mainHandler3.removeCallbacksAndMessages(null);
            hasLoadedAd = false;
            onIdle();
            // Clears the chain after it failed to produce a candidate. initialize follows only
            // when loads are still disabled.
            clearLoaders(true);
            if (!loadEnabled) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                initialize();
            }
        }
        // Reached on every path except the dispatch branch above.
        loadNext();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onLoaderAttached(AdLoader loader) {
        // Logs the result and passes it to offerLoader. When loads are disabled afterwards, an
        // empty chain only alerts observers, while a non-empty chain re-evaluates through loadAd.
        long start = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode(""), paused);
        logBuffer.append(StringDecoder.decode("")).append(loader.getDisplayName()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(loader.getName()).append(StringDecoder.decode("")).append(loader.getEcpm()).append(StringDecoder.decode(""));

        offerLoader(loader);
        if (!loadEnabled) {
            if (firstLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event2 = new AdEvent2(StringDecoder.decode(""));
                    observable.notifyObservers(event2);
                }
            } else {
                loadAd();
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public StringBuffer getLogBuffer() {
        // Returns the shared per-level log that this class appends to. initialize clears it when
        // handing over to the child.
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return logBuffer;
    }

    @Override
    public void onLoaderRemoved(AdLoader loader) {
        // Same flow as onLoaderAttached, except that it logs the loader's price.
        long start = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getPrice(), paused);

        logBuffer.append(StringDecoder.decode("")).append(loader.getDisplayName()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(loader.getName()).append(StringDecoder.decode("")).append(loader.getEcpm()).append(StringDecoder.decode(""));

        offerLoader(loader);
        if (!loadEnabled) {
            if (firstLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event2 = new AdEvent2(StringDecoder.decode(""));
                    observable.notifyObservers(event2);
                }
            } else {
                loadAd();
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Empty hook called at the end of dispatchLoader and requestLoad. Subclasses can override it.
     */
    public void onResume() {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public void offerLoader(AdLoader loader) {
        // Central handler for a loader result. An empty chain only caches a loaded, unexpired
        // result. Otherwise the selection is refreshed. A loaded result is unregistered, the
        // strategy is reset, and one branch is chosen: enqueue, cache as best, dispatch now, or
        // keep as a price candidate. An unloaded result goes to onLoaderAttachedRetry unless loads
        // are enabled.
        long start = System.currentTimeMillis();
        if (isEmpty()) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            // Expired or unloaded results are dropped here without being recorded.
            if (loader.loaded && !loader.isExpired()) {
                loader.markCached();
                recordLoader(cacheKey, loader);
                if (isManagerLoaded()) {
                    loaderManager.commitLoaderForKey(cacheKey);
                }
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return;
        }

        updateBestLoader();
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(loader.getName());
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(loader.getEcpm());
        logBuffer.append(StringDecoder.decode(""));

        if (loader.loaded) {
            unregisterLoader(loader);
            // The branch tests below read strategy state after this reset, so moving it would
            // change which branch runs.
            strategy.reset();
            if (loadEnabled) {
                // In enqueue mode the method returns here, so addObserverLoader is skipped.
                enqueueLoader(loader);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1738996984522L) {
                    System.out.println(duration + "");
                }
                return;
            } else if (hasNewLoaders()) {
                DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + sortOrder + StringDecoder.decode("") + strategy.getCount());
                mainHandler3.removeCallbacksAndMessages(null);
                hasLoadedAd = true;
                loader.markCached();
                recordLoader(cacheKey, loader);
                prependLoader(loader);
                bestLoader = loader;
                if (isManagerLoaded()) {
                    loaderManager.commitLoaderForKey(cacheKey);
                }
            } else if (!fetchStarted && canReach(loader)) {
                mainHandler3.removeCallbacksAndMessages(null);
                hasLoadedAd = true;
                logBuffer.append(StringDecoder.decode(""));
                loader.markCached();
                recordLoader(cacheKey, loader);
                prependLoader(loader);
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getName(), paused);
                bestLoader = loader;
                dispatchLoader(loader);
                fetchStarted = true;
                strategy.setLevel(priority);
            } else {
                // The result is kept only as a price candidate. For example, if bestLoader has an
                // eCPM of 5, a result of 6 replaces it but a result of 5 does not.
                if (bestLoader == null || isHigherPrice(loader, bestLoader)) {
                    bestLoader = loader;
                }
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getName(), paused);
                logBuffer.append(StringDecoder.decode(""));
                loader.markCached();
                recordLoader(cacheKey, loader);
            }
            addObserverLoader(loader);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return;
        } else {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getName(), paused);
        }
        DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + sortOrder + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + strategy.getCount());
        // With loads enabled, an unloaded result needs no further action.
        if (loadEnabled) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1738996984522L) {
                System.out.println(duration + "");
            }
            return;
        }
        // With loads disabled, the chain checks whether a waiting best loader can now be
        // dispatched or whether everything has finished.
        onLoaderAttachedRetry(loader);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
    }

    public boolean hasNewLoaders() {
        // True when a level has been recorded by a different priority. offerLoader and
        // onLoaderAttachedRetry set the level to their own priority when they dispatch. For
        // example, with this priority 2 and a recorded level of 1, the result is true.
        long start = System.currentTimeMillis();
        boolean result = strategy.getLevel() > 0 && strategy.getLevel() != priority;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1738996984522L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
