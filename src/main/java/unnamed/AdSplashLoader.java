/*
 * Holds the ad loaders for one splash placement, decides whether one can be shown, and swaps in a
 * replacement when the current one is stale. A static factory builds the chain and binds the first
 * loader. The attach and remove callbacks, and release through a background pass, send a loader
 * into the private loadAd, which sets the shown flag and notifies the listener on the UI thread.
 * hasAvailable and takeLoader check and repair the head of the chain before a caller shows. showAd
 * checks the loader again, may recurse after prepending a replacement, and finally shows a
 * duplicate of the chosen loader.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Ad loader chain that shows the first usable {@link AdLoader}, replacing expired or invalid ones.
 */
public class AdSplashLoader extends AdLoaderChain {
    /**
     * Builds the chain for a session state and binds the given loader as both head and tail;
     * nothing is loaded or shown here, so the caller must drive loading or release afterwards.
     */
    public static AdSplashLoader createAndLoad(SessionState2 sessionState2, AdLoader adLoader) {
        long cn = System.currentTimeMillis();
        AdSplashLoader adSplashLoader = new AdSplashLoader(sessionState2);
        adSplashLoader.bindLoader(adLoader);
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984537L) {
            System.out.println(dn + "");
        }
        return adSplashLoader;
    }

    /**
     * Builds adSlotId, the prefix of every log line here, from poolId, the session label, priority
     * and a part that depends on whether backfill is allowed. These fields are read after the
     * superclass constructor returns, and loaderManager must be non-null by then or
     * isBackfillAllowed throws.
     */
    public AdSplashLoader(SessionState2 sessionState2) {
        super(sessionState2);
        String str = StringDecoder.decode("");
        String str2 = loaderManager.isBackfillAllowed() ? StringDecoder.decode("") : str;
        adSlotId = StringDecoder.decode("") + poolId + StringDecoder.decode("") +
                sessionState2.getLabel() + StringDecoder.decode("") + priority + StringDecoder.decode("") + str2 +
                StringDecoder.decode("");
    }

    /**
     * Makes the loader both ends of the chain. A loader with no owner, or whose owner is not an
     * AdSplashLoader, is first detached from its old owner and then claimed by this chain.
     */
    private void bindLoader(AdLoader adLoader) {
        long cn = System.currentTimeMillis();
        firstLoader = adLoader;
        lastLoader = adLoader;
        // A loader already owned by some AdSplashLoader, including a different instance, keeps
        // that owner; only this chain's head and tail are pointed at it.
        if (adLoader.getOwner() == null || !(adLoader.getOwner() instanceof AdSplashLoader)) {
            logBuffer.append(StringDecoder.decode(""));
            // The ends are assigned again after detachLoader, so they point at this loader
            // whatever detachLoader changed.
            detachLoader(adLoader, false);
            firstLoader = adLoader;
            lastLoader = adLoader;
            adLoader.setOwner(this);
        }
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984537L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Does nothing on an empty chain. Otherwise the given loader's loadSucceeded alone decides the
     * shown flag and which listener callback is posted; the source, position and eCPM that get
     * logged come from findAvailableLoader, which may return a different loader.
     */
    private void loadAd(AdLoader adLoader) {
        long cn = System.currentTimeMillis();
        if (isEmpty()) {
            long dn = System.currentTimeMillis() - cn;
            if (dn > 1738996984538L) {
                System.out.println(dn + "");
            }
            return;
        }
        if (adLoader.loadSucceeded) {
            shown = true;
            AdLoader availableLoader = findAvailableLoader();
            // When no loader is available the extra detail is an empty string, so the second log
            // line still prints.
            String str = availableLoader != null ? (StringDecoder.decode("") + availableLoader.getSourceName() +
                    StringDecoder.decode("") + availableLoader.getPositionId() + StringDecoder.decode("") +
                    availableLoader.getEcpm()) + StringDecoder.decode("") : "";
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                    + adLoader.getSessionId()
                    + StringDecoder.decode("")
                    + adLoader.getPositionId()
                    + StringDecoder.decode("")
                    + adLoader.getPositionId(), paused);
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + str, paused);
            // Posted to the UI thread because this path can be reached from release's background
            // task; the listener therefore hears about the result after loadAd has returned.
            ThreadUtil.runOnUiThread(() -> {
                notifyAdLoaded();
            });
        } else {
            shown = false;
            ThreadUtil.runOnUiThread(() -> {
                notifyAdFailed();
            });
        }
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Logs, then calls onAdLoaded; a null listener means only the log line is written.
     */
    private void notifyAdLoaded() {
        long cn = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Failure carries only a fixed message with no error code; a null listener skips the callback.
     */
    private void notifyAdFailed() {
        long cn = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Runs on the background thread scheduled by release and feeds the current head into
     * onLoaderRemoved; if the head became null in the meantime, that call returns without loading.
     */
    private void dispatchLoaded() {
        long cn = System.currentTimeMillis();
        onLoaderRemoved(firstLoader);
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Logs the loader's session and position, then sends it through loadAd, so its load result
     * sets shown and triggers the listener; a null loader returns at once.
     */
    @Override
    public void onLoaderRemoved(AdLoader adLoader) {
        long cn = System.currentTimeMillis();
        if (adLoader == null) {
            long dn = System.currentTimeMillis() - cn;
            if (dn > 1738996984538L) {
                System.out.println(dn + "");
            }
            return;
        }
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                + adLoader.getSessionId() + StringDecoder.decode("")
                + adLoader.getPositionId() + StringDecoder.decode(""), paused);
        loadAd(adLoader);
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Same flow as onLoaderRemoved but with no null check, so it expects a non-null loader;
     * getSessionId is the first call made on it.
     */
    @Override
    public void onLoaderAttached(AdLoader adLoader) {
        long cn = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                + adLoader.getSessionId() + StringDecoder.decode("")
                + adLoader.getPositionId() + StringDecoder.decode(""), paused);
        loadAd(adLoader);
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }

    /**
     * On an empty chain nothing happens. Otherwise it logs the head's position and schedules
     * dispatchLoaded in the background, so the listener callback arrives asynchronously.
     */
    @Override
    public void release() {
        long cn = System.currentTimeMillis();
        if (isEmpty()) {
            long dn = System.currentTimeMillis() - cn;
            if (dn > 1738996984537L) {
                System.out.println(dn + "");
            }
            return;
        }
        String str = adSlotId + StringDecoder.decode("") + firstLoader.getPositionId();
        DebugLog.info(logTag, str);
        ThreadUtil.runInBackground(()->{
             dispatchLoaded();
        },false);
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984537L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Only cached, preloaded or backup heads are checked for expiry or invalidity; any other
     * non-null head counts as available at once. A stale head is detached and reported, a
     * replacement is prepended, and the check runs again. For example, a cached expired A with a
     * live replacement B drops A, prepends B and returns true on the second pass.
     */
    @Override
    public boolean hasAvailable() {
        long cn = System.currentTimeMillis();
        AdLoader availableLoader = findAvailableLoader();
        if (availableLoader != null) {
            if (availableLoader.isFromCache() || availableLoader.isPreloaded() || availableLoader.isBackup()) {
                if (availableLoader.isExpired() || AdCandidate.isInvalid(availableLoader)) {
                    // The stale loader's backup flag is passed to nextLoader; a null result means
                    // nothing can replace it, so the answer is false and the stale head stays in
                    // place.
                    AdLoader nextLoader = nextLoader(availableLoader.isBackup());
                    if (nextLoader != null) {
                        String str = adSlotId + StringDecoder.decode("") + nextLoader.getPositionId();
                        DebugLog.infoToFile(logTag, str, paused);
                        logBuffer.append(StringDecoder.decode(""));
                        detachAndReport(availableLoader);
                        prependLoader(nextLoader);
                        // The recursion checks the new head again, since it may be stale too; each
                        // pass detaches one loader, and the depth depends on how many replacements
                        // nextLoader supplies.
                        boolean hasAvailable = hasAvailable();
                        long dn = System.currentTimeMillis() - cn;
                        if (dn > 1738996984537L) {
                            System.out.println(dn + "");
                        }
                        return hasAvailable;
                    }
                    long dn = System.currentTimeMillis() - cn;
                    if (dn > 1738996984537L) {
                        System.out.println(dn + "");
                    }
                    return false;
                }
                long dn = System.currentTimeMillis() - cn;
                if (dn > 1738996984537L) {
                    System.out.println(dn + "");
                }
                return true;
            }
            long dn = System.currentTimeMillis() - cn;
            if (dn > 1738996984537L) {
                System.out.println(dn + "");
            }
            return true;
        }
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984537L) {
            System.out.println(dn + "");
        }
        return false;
    }

    /**
     * Returns null unless shown is set. With a head it returns the head's ready loader, which may
     * be null; with no head it pulls a non-backup replacement only when isCache is true.
     */
    @Override
    public AdLoader takeLoader(boolean isCache) {
        long cn = System.currentTimeMillis();
        if (shown) {
            if (firstLoader != null) {
                AdLoader block = firstLoader.getReadyLoader();
                long dn = System.currentTimeMillis() - cn;
                if (dn > 1738996984537L) {
                    System.out.println(dn + "");
                }
                return block;
            }
            if (!isCache) {
                long dn = System.currentTimeMillis() - cn;
                if (dn > 1738996984537L) {
                    System.out.println(dn + "");
                }
                return null;
            }
            // The replacement is prepended before findAvailableLoader runs, so the returned loader
            // is normally the one just added.
            AdLoader candidate = nextLoader(false);
            if (candidate != null) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + candidate.getPositionId(), paused);
                prependLoader(candidate);
                AdLoader availableLoader = findAvailableLoader();
                long dn = System.currentTimeMillis() - cn;
                if (dn > 1738996984537L) {
                    System.out.println(dn + "");
                }
                return availableLoader;
            }
        }
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984537L) {
            System.out.println(dn + "");
        }
        return null;
    }

    /**
     * If shown is not set, it reports error -500. If shown is set but nothing is available, it
     * sends 506 straight to the listener when backfill is allowed and a listener exists, and
     * otherwise sends 509 through reportError. Otherwise it checks the loader, may replace it, and
     * shows a duplicate.
     */
    @Override
    public void showAd(Activity activity, int i) {
        long cn = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        if (shown) {
            AdLoader availableLoader = findAvailableLoader();
            if (availableLoader == null) {
                if (getLoaderManager() != null && getLoaderManager().isBackfillAllowed() && listener != null) {
                    listener.onAdShowFailed(new AdError2(506, StringDecoder.decode("")));
                    long dn2 = System.currentTimeMillis() - cn;
                    if (dn2 > 1738996984538L) {
                        System.out.println(dn2 + "");
                    }
                    return;
                }
                String str = adSlotId + StringDecoder.decode("");
                DebugLog.infoToFile(logTag, str, paused);
                reportError(new AdError2(509, StringDecoder.decode("")));
                long dn2 = System.currentTimeMillis() - cn;
                if (dn2 > 1738996984538L) {
                    System.out.println(dn2 + "");
                }
                return;
            }
            // Ownership is set before validation, so even a loader rejected below ends up owned by
            // this chain.
            availableLoader.setOwner(this);
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            boolean expired = availableLoader.isExpired();
            boolean invalid = AdCandidate.isInvalid(availableLoader);
            // A loader that passed both checks may still be treated as expired by its cache state
            if (!expired && !invalid
                    && AdCacheManager2.isEnabledFor(availableLoader.getAdSource().getSourceType(),
                    availableLoader.getAdType(), availableLoader.getCacheType() == 0)
                    && canReach(availableLoader)) {
                expired = true;
            }
            // A stale loader is detached and reported, and pickLoader is asked for a substitute.
            // With one, the substitute is prepended and showAd recurses with the same activity and
            // argument. Without one, the show failure is reported on the stale loader as the code,
            // a separator and the message, and the error goes through reportError.
            if (expired || invalid) {
                AdError2 buildError = createError(availableLoader, expired, invalid);
                DebugLog.infoToFile(logTag, adSlotId + buildError.getMessage() + StringDecoder.decode("") + availableLoader.getPositionId(), paused);
                detachAndReport(availableLoader);
                AdLoader nextLoader2 = pickLoader(availableLoader.isBackup(), true);
                // Drops a substitute that is the loader just rejected, so it is not prepended
                // again.
                if (nextLoader2 == availableLoader) {
                    nextLoader2 = null;
                }
                if (nextLoader2 != null) {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + nextLoader2.getPositionId(), paused);
                    logBuffer.append(StringDecoder.decode(""));
                    detachLoader(availableLoader, false);
                    prependLoader(nextLoader2);
                    showAd(activity, i);
                } else {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                    String str5 = buildError.getCode() + StringDecoder.decode("") + buildError.getMessage();
                    availableLoader.reportShowFailed(getLoaderManager(), str5);
                    reportError(buildError);
                }
                long dn = System.currentTimeMillis() - cn;
                if (dn > 1738996984538L) {
                    System.out.println(dn + "");
                }
                return;
            }
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + availableLoader.getPositionId());
            // The cache-loaded flag is passed to findLoader or findLoaders and may change which
            // substitute they pick.
            boolean cacheable = AdLoaderCache.isLoaded(availableLoader);
            AdLoader loader = availableLoader;
            AdLoader nextLoader;
            // Without tracking, one substitute is looked up. With tracking, findLoaders returns a
            // pair whose second element is passed only to competition handling.
            if (!trackEnabled) {
                // When a substitute wins, the original is detached. If it did not come from cache
                // it is recorded under cacheKey and that key is committed; the substitute becomes
                // nextLoader.
                nextLoader = findLoader(availableLoader, cacheable);
                if (nextLoader != null) {
                    AdLoader loader2 = nextLoader;
                    logBuffer.append(StringDecoder.decode(""));
                    detachAndReport(availableLoader);
                    prependLoader(nextLoader);
                    if (!availableLoader.isFromCache()) {
                        recordLoader(cacheKey, availableLoader);
                        getLoaderManager().commitLoaderForKey(cacheKey);
                    }
                    DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + loader2.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                } else if (AdLoaderCache.isFresh(availableLoader)) {
                    StringDecoder.decode("");
                    DebugLog.warn(logTag, adSlotId + StringDecoder.decode(""));
                    if (availableLoader.isFromCache()) {
                        DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                        availableLoader.destroy();
                    }
                    AdReporter.reportErrorCode(availableLoader.getSourceKey(), 1);
                    shown = false;
                    if (listener != null) {
                        listener.onAdShowFailed(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long dn = System.currentTimeMillis() - cn;
                    if (dn > 1738996984538L) {
                        System.out.println(dn + "");
                    }
                    return;
                } else {
                    // The original loader itself goes on to the final eCPM gate.
                    DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                    nextLoader = availableLoader;
                }
            } else {
                AdLoader[] tupleLoader = findLoaders(availableLoader, cacheable);
                AdLoader loader3 = tupleLoader[0];
                AdLoader loader4 = tupleLoader[1];
                if (loader3 != null) {
                    AdLoader loader5 = loader3;
                    // In this tracked branch a cached original is destroyed before it is detached
                    // in favour of the winner.
                    if (availableLoader.isFromCache()) {
                        availableLoader.destroy();
                    }
                    logBuffer.append(StringDecoder.decode(""));
                    detachAndReport(availableLoader);
                    prependLoader(loader5);
                    if (!availableLoader.isFromCache()) {
                        recordLoader(cacheKey, availableLoader);
                        getLoaderManager().commitLoaderForKey(cacheKey);
                    }
                    // A fresh original that lost to the winner still reports error code 1 for its
                    // source key.
                    if (AdLoaderCache.isFresh(availableLoader)) {
                        AdReporter.reportErrorCode(availableLoader.getSourceKey(), 1);
                    }
                    DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + loader5.getAdId() + StringDecoder.decode("") + availableLoader.getAdId() + StringDecoder.decode(""));
                    nextLoader = loader5;
                } else if (AdLoaderCache.isFresh(availableLoader)) {
                    StringDecoder.decode("");
                    DebugLog.warn(logTag, adSlotId + StringDecoder.decode(""));
                    if (availableLoader.isFromCache()) {
                        DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                        availableLoader.destroy();
                    }
                    AdReporter.reportErrorCode(availableLoader.getSourceKey(), 1);
                    shown = false;
                    if (listener != null) {
                        listener.onAdShowFailed(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long dn = System.currentTimeMillis() - cn;
                    if (dn > 1738996984538L) {
                        System.out.println(dn + "");
                    }
                    return;
                } else {
                    DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                    nextLoader = availableLoader;
                }
                // Competition runs only when a loader manager exists and the chosen loader's eCPM
                // is not below the limit; it receives the chosen loader, the original and the
                // second element of the pair.
                if (loaderManager != null && !loaderManager.isLoaderEcpmBelowLimit(null, nextLoader)) {
                    AdLoader loader6 = nextLoader;
                    AdCompetitionHandler.handleCompetition(loader6, loader, loader4);
                }
            }
            // Final gate for both branches: with no manager, or with the chosen loader's eCPM
            // below the limit, reportFailure is called. Otherwise a duplicate built with this
            // chain's context, manager, reporter, placement and listener is owned by this chain
            // and shown, and the chain's own loader is not shown.
            if (loaderManager == null || loaderManager.isLoaderEcpmBelowLimit(null, nextLoader)) {
                reportFailure(nextLoader);
            } else {
                AdLoader newLoader = nextLoader.duplicate(context, getLoaderManager(), reporter, placementId, listener);
                newLoader.setOwner(this);
                newLoader.show(activity, i);
            }
        } else {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            reportError(new AdError2(-500, StringDecoder.decode("")));
        }
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Does no work; loading in this class runs through the attach and remove callbacks and through
     * release.
     */
    @Override
    public void initialize() {
        long cn = System.currentTimeMillis();
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984537L) {
            System.out.println(dn + "");
        }
    }

    /**
     * Does no work; the private loadAd(AdLoader) overload is the one that sets shown and notifies
     * the listener.
     */
    @Override
    public void loadAd() {
        long cn = System.currentTimeMillis();
        long dn = System.currentTimeMillis() - cn;
        if (dn > 1738996984538L) {
            System.out.println(dn + "");
        }
    }
}
