/*
 * Decides whether an ad can be shown and shows one, working through ad loaders held in inherited
 * state such as pendingLoaders, logBuffer, shown and cacheKey. hasAvailable checks the loader from
 * findAvailableLoader and swaps in a successor until one passes or none is left. showAd takes or
 * selects a loader, may trade it for a replacement, records the loader it did not use under
 * cacheKey, and shows a clone of the chosen one. An unusable loader leads to a retry with another
 * loader or to an error report, and onLoaderSwitch puts a switched-out loader back at the front.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdShowController extends WaterfallAdManager {

    /**
     * poolId and priority are read right after super(session) returns, so their values come from
     * the superclass construction; adSlotId then prefixes the log lines written by the methods
     * below.
     */
    public AdShowController(SessionState2 session) {
        super(session);
        adSlotId = StringDecoder.decode("") + poolId + StringDecoder.decode("") + session.getLabel() + StringDecoder.decode("") + priority + StringDecoder.decode("");
    }

    //寻求适配的项
    private AdLoader pollLoader() {
        // The start time feeds an elapsed-time check repeated before each return, which prints the
        // elapsed value only when it exceeds the fixed constant.
        long t = System.currentTimeMillis();
        // Returns the first pending loader that is neither ready nor invalid, and removes every
        // skipped loader from pendingLoaders as a side effect; a null or empty list gives null at
        // once.
        if (pendingLoaders == null || pendingLoaders.size() == 0) {
            long a = System.currentTimeMillis() - t;
            if (a > 1738996984535L) {
                System.out.println(a + "");
            }
            return null;
        }

        // Example: pending [A ready, B invalid, C, D] removes A and B, returns C and leaves [C, D]
        // in the list.
        Iterator<AdLoader> iterator = pendingLoaders.iterator();
        try {
            while (iterator.hasNext()) {
                AdLoader loader = iterator.next();
                if (loader.isReady() || AdCandidate.isInvalid(loader)) {
                    iterator.remove();
                } else {
                    long a = System.currentTimeMillis() - t;
                    if (a > 1738996984535L) {
                        System.out.println(a + "");
                    }
                    return loader;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when every pending loader was removed or the iteration threw; the exception is
        // swallowed, so the caller sees null in both cases.
        long a = System.currentTimeMillis() - t;
        if (a > 1738996984535L) {
            System.out.println(a + "");
        }
        return null;
    }


    /**
     * Returns true as soon as the current loader passes the check below; otherwise it detaches
     * that loader, prepends the successor from nextLoader and checks again, returning false only
     * when no successor is found.
     */
    @Override
    public boolean hasAvailable() {
        long t = System.currentTimeMillis();
        AdLoader l = findAvailableLoader();
        if (l != null) {
            // A loader counts as usable when it is idle (not released, loading or finished), or
            // when it is neither ready nor invalid.
            if ((!l.isReleased() && !l.isLoading() && !l.isFinished()) || ((!l.isReady() && !AdCandidate.isInvalid(l)))) {
                long a = System.currentTimeMillis() - t;
                if (a > 1738996984535L) {
                    System.out.println(a + "");
                }
                return true;
            } else {
                AdLoader loader = nextLoader(l.isFinished());
                if (loader != null) {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getLoaderName(), paused);
                    logBuffer.append(StringDecoder.decode(""));
                    detachAndReport(l);
                    prependLoader(loader);
                    // The recursion starts from findAvailableLoader again, which is expected to
                    // yield the successor prepended just above.
                    boolean has = hasAvailable();
                    long a = System.currentTimeMillis() - t;
                    if (a > 1738996984535L) {
                        System.out.println(a + "");
                    }
                    return has;
                } else {
                    long a = System.currentTimeMillis() - t;
                    if (a > 1738996984535L) {
                        System.out.println(a + "");
                    }
                    return false;
                }
            }
        }
        long a = System.currentTimeMillis() - t;
        if (a > 1738996984535L) {
            System.out.println(a + "");
        }
        return false;
    }

    /**
     * Shows through a clone of the chosen loader, never through the chosen loader itself; failures
     * end in listener.onAdShowFailed, reportFailure or reportError, and an unusable loader
     * triggers a recursive call with a successor.
     */
    @Override
    public void showAd(Activity activity, int adCount) {
        long t = System.currentTimeMillis();

        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        AdLoader loader = findAvailableLoader();
        // With no available loader, the first result of AdLoaderSelector for poolId is used, and
        // shown is set before it is prepended.
        if (loader == null) {
            AdLoader[] loaders = AdLoaderSelector.selectLoaders(poolId, loaderManager, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }
            if (loader != null) {
                shown = true;
                prependLoader(loader);
            } else {
                DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
            }
        }

        // Polled before any decision, so pendingLoaders is already pruned of ready and invalid
        // loaders, and next serves as the fallback candidate below.
        AdLoader next = pollLoader();
        if (loader != null) {
            loader.attach(this);
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            boolean loaded = loader.isReady();
            boolean failed = AdCandidate.isInvalid(loader);
            // When the cache manager allows this source and position, loaded is replaced by
            // isCurrentLoader, so the branch below can still be skipped for a loader that is not
            // ready.
            boolean show = !loaded && !failed && AdCacheManager2.isEnabledFor(loader.getSourceConfig().getSourceName(), loader.getPositionType(), loader.getLoadCount() == 0);
            if (show) {
                loaded = isCurrentLoader(loader);
            }
            // Only a loader that is neither loaded nor failed goes through replacement and
            // display; all others take the retry-or-error path further down.
            if (!loaded && !failed) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + loader.getLoaderName());
                boolean fresh = AdLoaderCache.isLoaded(loader);
                AdLoader show_;
                if (trackEnabled) {
                    // findLoaders returns two loaders: index 0 is the replacement to show and
                    // index 1 is passed on to the competition handling.
                    AdLoader[] a = findLoaders(loader, fresh);
                    show_ = a[0];
                    AdLoader second = a[1];
                    if (show_ != null) {
                        if (loader.isReleased()) {
                            loader.release();
                        }
                        logBuffer.append(StringDecoder.decode(""));
                        detachAndReport(loader);
                        prependLoader(show_);
                        // The replaced loader is recorded under cacheKey and committed when it is
                        // still unreleased, so it is kept rather than dropped.
                        if (!loader.isReleased()) {
                            recordLoader(cacheKey, loader);
                            getLoaderManager().commitLoaderForKey(cacheKey);
                        }

                        if (AdLoaderCache.isFresh(loader)) {
                            AdReporter.reportErrorCode(loader.getReportRecord(), 1);
                        }

                        DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + show_.getLoaderId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode(""));
                    } else if (AdLoaderCache.isFresh(loader)) {
                        StringDecoder.decode("");
                        DebugLog.warn(logTag, adSlotId + StringDecoder.decode(""));
                        this.shown = false;
                        AdReporter.reportErrorCode(loader.getReportRecord(), 1);
                        if (!loader.isReleased()) {
                            recordLoader(cacheKey, loader);
                            getLoaderManager().commitLoaderForKey(cacheKey);
                        } else {
                            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                            loader.release();
                        }

                        if (listener != null) {
                            listener.onAdShowFailed(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long a_ = System.currentTimeMillis() - t;
                        if (a_ > 1738996984535L) {
                            System.out.println(a_ + "");
                        }
                        return;
                    } else {
                        // With no replacement and a loader that is not fresh, the original loader
                        // itself is shown.
                        DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                        show_ = loader;
                    }

                    // Competition handling runs only when the chosen loader's eCPM is not below
                    // the manager's limit, the same test used before showing.
                    if (loaderManager != null && !loaderManager.isLoaderEcpmBelowLimit(null, show_)) {
                        AdCompetitionHandler.handleCompetition(show_, loader, second);
                    }
                } else {
                    //比较当前 loader 与下一个候选，必要时切换到下一个
                    if (compareLoaders(loader, next) < 0) {
                        logBuffer.append(StringDecoder.decode(""));
                        detachAndReport(next);
                        prependLoader(next);
                        loader = next;
                    }

                    //为当前 loader 寻找替换的 loader
                    show_ = findLoader(loader, fresh);
                    if (show_ != null) {
                        logBuffer.append(StringDecoder.decode(""));
                        detachAndReport(loader);
                        prependLoader(show_);

                        //如果未释放，缓存loader
                        if (!loader.isReleased()) {
                            recordLoader(cacheKey, loader);
                            getLoaderManager().commitLoaderForKey(cacheKey);
                        }

                        DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + show_.getLoaderId() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode(""));
                    } else {
                        // Same failure handling as the tracked branch: a fresh loader with no
                        // replacement ends the show with -500 and no ad.
                        if (AdLoaderCache.isFresh(loader)) {
                            StringDecoder.decode("");
                            DebugLog.warn(logTag, adSlotId + StringDecoder.decode(""));
                            this.shown = false;
                            AdReporter.reportErrorCode(loader.getReportRecord(), 1);
                            if (!loader.isReleased()) {
                                recordLoader(cacheKey, loader);
                                getLoaderManager().commitLoaderForKey(cacheKey);
                            } else {
                                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                                loader.release();
                            }

                            if (listener != null) {
                                listener.onAdShowFailed(new AdError2(-500, StringDecoder.decode("")));
                            }
                            long a = System.currentTimeMillis() - t;
                            if (a > 1738996984535L) {
                                System.out.println(a + "");
                            }
                            return;
                        } else {
                            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                            show_ = loader;
                        }
                    }
                }

                // The clone receives the context, reporter, placementId and listener, and is
                // attached here so its callbacks reach this controller.
                if (loaderManager != null && !loaderManager.isLoaderEcpmBelowLimit(null, show_)) {
                    AdLoader cache = show_.cloneWith(context, getLoaderManager(), reporter, placementId, listener);
                    cache.attach(this);
                    cache.show(activity, adCount);
                } else {
                    reportFailure(show_);
                }
            } else {
                // Reached when the loader is ready or invalid; the error built from those two
                // flags is written to the loader when no other loader can take its place.
                AdError2 error = createError(loader, loaded, failed);
                DebugLog.infoToFile(logTag, adSlotId + error.getMessage() + StringDecoder.decode("") + loader.getLoaderName(), paused);
                if (next != null) {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + next.getLoaderName(), paused);
                } else {
                    detachAndReport(loader);
                    // pickLoader can hand back the same loader; that result is discarded so the
                    // recursive showAd below never retries the loader that just failed.
                    AdLoader next_ = pickLoader(loader.isFinished(), true);
                    if (next_ == loader) {
                        next_ = null;
                    }
                    next = next_;
                    if (next != null) {
                        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + next.getLoaderName(), paused);
                    }
                }
                // The failing loader is detached before next is prepended, so the recursive showAd
                // starts from next.
                if (next != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    this.detachLoader(loader, false);
                    prependLoader(next);
                    showAd(activity, adCount);
                } else {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                    // The stored error text joins the original code and message, while the
                    // reported error always carries code 503.
                    String s = error.getCode() + StringDecoder.decode("") + error.getMessage();
                    loader.setError(getLoaderManager(), s);
                    reportError(new AdError2(503, error.getMessage()));
                }
            }
        } else {
            // No loader could be found or selected, and the code says which: 509 when the
            // placement is reported ready and 500 otherwise.
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            this.shown = false;
            int code;
            String msg;
            if (getLoaderManager().isPositionReady(placementId)) {
                code = 509;
                msg = StringDecoder.decode("");
            } else {
                code = 500;
                msg = StringDecoder.decode("");
            }
            reportError(new AdError2(code, msg));
        }
        long a = System.currentTimeMillis() - t;
        if (a > 1738996984535L) {
            System.out.println(a + "");
        }
    }


    /**
     * oldLoader is dereferenced without a null check, so callers must always pass one; newLoader
     * may be null.
     */
    @Override
    public void onLoaderSwitch(AdLoader oldLoader, AdLoader newLoader) {
        long t = System.currentTimeMillis();
        if (newLoader != null) {
            if (newLoader.getChain() != null) {
                logBuffer.append(StringDecoder.decode(""));
                // The new loader is detached from the chain it came from before being recorded
                // here under cacheKey.
                newLoader.getChain().detachAndReport(newLoader);
            }

            if (!newLoader.isReleased()) {
                recordLoader(cacheKey, newLoader);
            }
        }

        // A still-unreleased old loader is detached, recorded under cacheKey and put back at the
        // front, so it can be offered again.
        if (!oldLoader.isReleased()) {
            logBuffer.append(StringDecoder.decode(""));
            detachAndReport(oldLoader);
            recordLoader(cacheKey, oldLoader);
            prependLoader(oldLoader);
        }
        long a = System.currentTimeMillis() - t;
        if (a > 1738996984535L) {
            System.out.println(a + "");
        }
    }
}
