/*
 * Chooses and shows an ad from a cascade of loaders held in the inherited CachedAdManager state.
 * showAd hands off to performShow. It takes the current loader, or else a selector-picked one. If
 * that loader reports ready or expired, it swaps in a backup and calls showAd again. Otherwise it
 * may trade the loader for one found by findLoader or findLoaders, then shows a clone if the eCPM
 * limit allows. With no loader, the request goes to child or fails through the listener.
 * hasAvailable walks the same skip-and-retry chain without showing anything.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Adds no fields of its own. Every list, flag, listener and child it touches comes from
 * CachedAdManager, so performShow can run on any CachedAdManager passed as self.
 */
public class CascadeAdController extends CachedAdManager {

    public CascadeAdController(SessionState2 sceneModel) {
        super(sceneModel);
        // The slot id joins poolId, the scene label and priority with decoded separators. Every
        // log line in this class is prefixed with it.
        adSlotId = StringDecoder.decode("") + poolId + StringDecoder.decode("") + sceneModel.getLabel() + StringDecoder.decode("") + priority + StringDecoder.decode("");
    }

    // Highest price wins; ties are broken by rank, then by weight
    private static AdLoader pickBestLoader2(List<AdLoader> candidates) {
        long ts = System.currentTimeMillis();
        AdLoader best = null;
        for (AdLoader candidate : candidates) {
            // All comparisons are strict, so on a full tie the earlier candidate stays. For
            // example, two loaders with price 5, rank 2 and weight 3 keep the first one. An empty
            // list leaves best null.
            if (best == null ||
                    (best.getPrice() == candidate.getPrice() ?
                            best.getRank() == candidate.getRank() ?
                                    best.getWeight() < candidate.getWeight()
                                    :
                                    best.getRank() < candidate.getRank()
                            :
                            best.getPrice() < candidate.getPrice()
                    )
            ) {
                best = candidate;
            }
        }
        // Elapsed time is only printed when it exceeds the fixed threshold, so this has no effect
        // on the result.
        long spent = (System.currentTimeMillis() - ts);
        if (spent > 1738996984544L) {
            System.out.println(spent + "");
        }
        return best;
    }

    /**
     * Static and driven through self, so the same logic serves showAd's own call and the recursive
     * calls made from the backup branch below.
     */
    public static void performShow(CachedAdManager self, Activity activity, int requestCode) {
        long startTs = System.currentTimeMillis();
        AdLoader backup;
        DebugLog.info(self.logTag, self.adSlotId + StringDecoder.decode(""));
        // May return null, which sends control to the selector fallback and then to child or
        // failure.
        AdLoader showLoader = self.takeLoader(true);
        // The backup is taken from pendingLoaders before anything changes them. It is null when
        // the list is empty.
        backup = pickBestLoader2(self.pendingLoaders);
        // The show count rises whenever pending loaders exist, even if this show later fails.
        if (self.pendingLoaders.size() > 0) {
            self.getLoaderManager().increaseShowCount(self.scene);
        }
        if (showLoader == null) {
            // Only the first selected loader is used. It is prepended and shown is set, so later
            // lookups see it at the front.
            AdLoader[] oriLoaders = AdLoaderSelector.selectLoaders(self.poolId, self.loaderManager, null, true, false);
            if (oriLoaders.length > 0) {
                showLoader = oriLoaders[0];
            }
            if (showLoader != null) {
                self.shown = true;
                self.prependLoader(showLoader);
            } else {
                DebugLog.info(self.logTag, self.adSlotId + StringDecoder.decode(""));
            }
        }
        if (showLoader != null) {
            showLoader.bindTo(self);
            DebugLog.info(self.logTag, self.adSlotId + StringDecoder.decode(""));
            boolean readyToShow = showLoader.isReady();
            boolean expired = showLoader.isExpired();
            // The cache path applies only to a loader that is neither ready nor expired and whose
            // source, ad type and rank-0 flag AdCacheManager2 enables. When canReach also holds,
            // readyToShow becomes true and the loader goes into the replacement branch below.
            boolean useCache = !readyToShow && !expired && AdCacheManager2.isEnabledFor(
                    showLoader.getConfig().getSourceId(),
                    showLoader.getAdType(),
                    showLoader.getRank() == 0
            );
            if (useCache && self.canReach(showLoader)) {
                readyToShow = true;
            }
            if (readyToShow || expired) {
                // The error is built from the two flags. Its code and message are reused for
                // logging and for the failure report if no backup turns up.
                AdError2 ex = self.createError(showLoader, readyToShow, expired);
                DebugLog.info(self.logTag, self.adSlotId + ex.getMessage() + StringDecoder.decode("") + showLoader.getName());
                if (backup != null) {
                    // Removing the backup stops a later pickBestLoader2 call from choosing it
                    // again.
                    self.pendingLoaders.remove(backup);
                    DebugLog.infoToFile(self.logTag, self.adSlotId + StringDecoder.decode("") + backup.getName(), self.paused);
                } else {
                    // The failing loader is detached before pickLoader runs. If the pick still
                    // returns that same loader, it is discarded so it is not retried.
                    self.detachAndReport(showLoader);
                    backup = self.pickLoader(showLoader.isPrimary(), true);
                    if (backup == showLoader) {
                        backup = null;
                    }
                    if (backup != null) {
                        DebugLog.infoToFile(self.logTag, self.adSlotId + StringDecoder.decode("") + backup.getName(), self.paused);
                    }
                }
                if (backup != null) {
                    DebugLog.info(self.logTag, self.adSlotId + StringDecoder.decode("") + backup.getName());
                    self.logBuffer.append(StringDecoder.decode(""));
                    // After the swap, showAd re-enters performShow with the backup at the front.
                    // The recursion stops once a pass finds no backup.
                    self.detachLoader(showLoader, false);
                    self.prependLoader(backup);
                    self.showAd(activity, requestCode);
                } else {
                    DebugLog.info(self.logTag, self.adSlotId + StringDecoder.decode(""));
                    // The failure text is the error code and message joined by a decoded
                    // separator.
                    String warpedMessage = ex.getCode() + StringDecoder.decode("") + ex.getMessage();
                    showLoader.fail(self.getLoaderManager(), warpedMessage);
                    if (self.listener != null) {
                        self.listener.onAdShowFailed(ex);
                    }
                }
                long spent = (System.currentTimeMillis() - startTs);
                if (spent > 1738996984543L) {
                    System.out.println(spent + "");
                }
                return;
            }
            DebugLog.debug(self.logTag, self.adSlotId + StringDecoder.decode("") + showLoader.getName());
            // Whether the loader is already loaded is passed to findLoader or findLoaders to steer
            // the search for a replacement.
            boolean reported = AdLoaderCache.isLoaded(showLoader);
            AdLoader nextLoader;
            // Without preload, at most one replacement is sought. With preload, findLoaders
            // returns a pair whose second element is used only for competition handling.
            if (!self.preloadEnabled) {
                nextLoader = self.findLoader(showLoader, reported);
                if (nextLoader != null) {
                    self.logBuffer.append(StringDecoder.decode(""));
                    self.detachAndReport(showLoader);
                    self.prependLoader(nextLoader);
                    // Single-use loaders are neither recorded for the scene nor counted as shown.
                    if (!showLoader.isSingleUse()) {
                        self.recordLoader(self.scene, showLoader);
                        self.getLoaderManager().increaseShowCount(self.scene);
                    }
                    DebugLog.debug(self.logTag, self.adSlotId + StringDecoder.decode("") + nextLoader.getPrice() + StringDecoder.decode("") + showLoader.getPrice() + StringDecoder.decode(""));
                } else {
                    // No better loader was found. A fresh loader aborts the show: error code 1 is
                    // reported and the listener gets -500. A loader that is not fresh is shown
                    // itself.
                    if (AdLoaderCache.isFresh(showLoader)) {
                        StringDecoder.decode("");
                        DebugLog.warn(self.logTag, self.adSlotId + StringDecoder.decode(""));
                        AdReporter.reportErrorCode(showLoader.getReportRecord(), 1);
                        // Reusable loaders are detached, recorded and counted. Single-use ones are
                        // released instead.
                        if (!showLoader.isSingleUse()) {
                            self.logBuffer.append(StringDecoder.decode(""));
                            self.detachAndReport(showLoader);
                            self.recordLoader(self.scene, showLoader);
                            self.getLoaderManager().increaseShowCount(self.scene);
                        } else {
                            DebugLog.debug(self.logTag, self.adSlotId + StringDecoder.decode(""));
                            showLoader.release();
                        }
                        self.shown = false;
                        if (self.listener != null) {
                            self.listener.onAdShowFailed(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long spent = (System.currentTimeMillis() - startTs);
                        if (spent > 1738996984543L) {
                            System.out.println(spent + "");
                        }
                        return;
                    }
                    DebugLog.debug(self.logTag, self.adSlotId + StringDecoder.decode(""));
                    nextLoader = showLoader;
                }
            } else {
                AdLoader[] loaders = self.findLoaders(showLoader, reported);
                nextLoader = loaders[0];
                AdLoader secondLoader = loaders[1];
                if (nextLoader != null) {
                    // In the preload path a single-use loader is released before it is detached,
                    // and it is still skipped for recording below.
                    if (showLoader.isSingleUse()) {
                        showLoader.release();
                    }
                    self.logBuffer.append(StringDecoder.decode(""));
                    self.detachAndReport(showLoader);
                    self.prependLoader(nextLoader);
                    if (!showLoader.isSingleUse()) {
                        self.recordLoader(self.scene, showLoader);
                        self.getLoaderManager().increaseShowCount(self.scene);
                    }
                    // Unlike the path without preload, a fresh loader here only reports code 1 and
                    // the show goes on with the replacement.
                    if (AdLoaderCache.isFresh(showLoader)) {
                        AdReporter.reportErrorCode(showLoader.getReportRecord(), 1);
                    }
                    DebugLog.debug(self.logTag, self.adSlotId + StringDecoder.decode("") + nextLoader.getPrice() + StringDecoder.decode("") + showLoader.getPrice() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderCache.isFresh(showLoader)) {
                        StringDecoder.decode("");
                        DebugLog.warn(self.logTag, self.adSlotId + StringDecoder.decode(""));
                        AdReporter.reportErrorCode(showLoader.getReportRecord(), 1);
                        if (!showLoader.isSingleUse()) {
                            self.logBuffer.append(StringDecoder.decode(""));
                            self.detachAndReport(showLoader);
                            self.recordLoader(self.scene, showLoader);
                            self.getLoaderManager().increaseShowCount(self.scene);
                        } else {
                            DebugLog.debug(self.logTag, self.adSlotId + StringDecoder.decode(""));
                            showLoader.release();
                        }
                        self.shown = false;
                        if (self.listener != null) {
                            self.listener.onAdShowFailed(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long spent = (System.currentTimeMillis() - startTs);
                        if (spent > 1738996984543L) {
                            System.out.println(spent + "");
                        }
                        return;
                    }
                    DebugLog.debug(self.logTag, self.adSlotId + StringDecoder.decode(""));
                    nextLoader = showLoader;
                }
                // Competition handling only runs when a manager exists and nextLoader's eCPM is
                // not below its limit, the same test that gates the show below.
                if (self.getLoaderManager() != null && !self.getLoaderManager().isLoaderEcpmBelowLimit(null, nextLoader)) {
                    AdCompetitionHandler.handleCompetition(nextLoader, showLoader, secondLoader);
                }
            }
            // A clone of nextLoader is bound to self and shown, rather than the cached loader
            // itself. If the manager is missing or the eCPM is below the limit, reportFailure is
            // called instead.
            if (self.getLoaderManager() != null && !self.getLoaderManager().isLoaderEcpmBelowLimit(null, nextLoader)) {
                AdLoader newLoader = nextLoader.cloneWith(self.context, self.getLoaderManager(), self.reporter, self.placementId, self.listener);
                newLoader.bindTo(self);
                newLoader.show(activity, requestCode);
            } else {
                self.reportFailure(nextLoader);
            }
        } else if (self.child != null) {
            // With no loader in this level, the child manager takes over the whole show.
            DebugLog.info(self.logTag, self.adSlotId + StringDecoder.decode(""));
            self.child.showAd(activity, requestCode);
        } else {
            DebugLog.info(self.logTag, self.adSlotId + StringDecoder.decode(""));
            self.shown = false;
            int code;
            String message;
            // A ready position gives code 509; otherwise the code is 500. The manager is not
            // null-checked here, unlike above.
            if (self.getLoaderManager().isPositionReady(self.placementId)) {
                code = 509;
                message = StringDecoder.decode("");
            } else {
                code = 500;
                message = StringDecoder.decode("");
            }
            if (self.listener != null) {
                self.listener.onAdShowFailed(new AdError2(code, message));
            }
        }
        long spent = (System.currentTimeMillis() - startTs);
        if (spent > 1738996984544L) {
            System.out.println(spent + "");
        }
    }

    @Override
    public boolean hasAvailable() {
        long startTs = System.currentTimeMillis();
        AdLoader loader = findCachedLoader(true);
        if (loader != null) {
            if ((loader.isSingleUse() || loader.isBusy() || loader.isPrimary()) && (loader.isReady() || loader.isExpired())) {
                AdLoader nextLoader = nextLoader(loader.isPrimary());
                if (nextLoader != null) {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + nextLoader.getName(), paused);
                    logBuffer.append(StringDecoder.decode(""));
                    detachAndReport(loader);
                    prependLoader(nextLoader);
                    // The recursion ends once nextLoader returns null or a usable loader sits at
                    // the front.
                    boolean nextBackup = hasAvailable();
                    long spent = (System.currentTimeMillis() - startTs);
                    if (spent > 1738996984543L) {
                        System.out.println(spent + "");
                    }
                    return nextBackup;
                }
                long spent = (System.currentTimeMillis() - startTs);
                if (spent > 1738996984543L) {
                    System.out.println(spent + "");
                }
                return false;
            }
            long spent = (System.currentTimeMillis() - startTs);
            if (spent > 1738996984543L) {
                System.out.println(spent + "");
            }
            return true;
        }
        // Only reached when no cached loader exists at all. Availability is then whatever the
        // child reports.
        if (child != null) {
            boolean nextBackup = child.hasAvailable();
            long spent = (System.currentTimeMillis() - startTs);
            if (spent > 1738996984543L) {
                System.out.println(spent + "");
            }
            return nextBackup;
        }
        long spent = (System.currentTimeMillis() - startTs);
        if (spent > 1738996984543L) {
            System.out.println(spent + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int requestCode) {
        long startTs = System.currentTimeMillis();
        performShow(this, activity, requestCode);
        long spent = (System.currentTimeMillis() - startTs);
        if (spent > 1738996984544L) {
            System.out.println(spent + "");
        }
    }
}
