package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class CascadeAdController extends CachedAdManager {

    public CascadeAdController(SessionState2 sceneModel) {
        super(sceneModel);
        adSlotId = StringDecoder.decode("") + mPoolId + StringDecoder.decode("") + sceneModel.getLabel() + StringDecoder.decode("") + mPriority + StringDecoder.decode("");
    }

    // Highest price wins; ties are broken by rank, then by weight
    private static AdLoader pickBestLoader2(List<AdLoader> candidates) {
        long ts = System.currentTimeMillis();
        AdLoader best = null;
        for (AdLoader candidate : candidates) {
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
        long spent = (System.currentTimeMillis() - ts);
        if (spent > 1738996984544L) {
            System.out.println(spent + "");
        }
        return best;
    }

    public static void performShow(CachedAdManager self, Activity activity, int requestCode) {
        long startTs = System.currentTimeMillis();
        AdLoader backup;
        DebugLog.info(self.mTag, self.adSlotId + StringDecoder.decode(""));
        AdLoader showLoader = self.takeLoader(true);
        backup = pickBestLoader2(self.mBackupLoaders);
        if (self.mBackupLoaders.size() > 0) {
            self.getLoaderManager().notifyScene(self.mSceneModel);
        }
        if (showLoader == null) {
            AdLoader[] oriLoaders = AdLoaderSelector.selectLoaders(self.mPoolId, self.mLoaderManager, null, true, false);
            if (oriLoaders.length > 0) {
                showLoader = oriLoaders[0];
            }
            if (showLoader != null) {
                self.mShown = true;
                self.prependLoader(showLoader);
            } else {
                DebugLog.info(self.mTag, self.adSlotId + StringDecoder.decode(""));
            }
        }
        if (showLoader != null) {
            showLoader.bindTo(self);
            DebugLog.info(self.mTag, self.adSlotId + StringDecoder.decode(""));
            boolean readyToShow = showLoader.isReady();
            boolean expired = AdCandidate.isExpired(showLoader);
            boolean useCache = !readyToShow && !expired && AdCacheManager2.isEnabledFor(
                    showLoader.getConfig().getSourceId(),
                    showLoader.getAdType(),
                    showLoader.getRank() == 0
            );
            if (useCache && self.hasCacheFor(showLoader)) {
                readyToShow = true;
            }
            if (readyToShow || expired) {
                AdError2 ex = self.createError(showLoader, readyToShow, expired);
                DebugLog.info(self.mTag, self.adSlotId + ex.getMessage() + StringDecoder.decode("") + showLoader.getName());
                if (backup != null) {
                    self.mBackupLoaders.remove(backup);
                    DebugLog.infoToFile(self.mTag, self.adSlotId + StringDecoder.decode("") + backup.getName(), self.mLogToFile);
                } else {
                    self.detachAndReport(showLoader);
                    backup = self.pickLoader(showLoader.isPrimary(), true);
                    if (backup == showLoader) {
                        backup = null;
                    }
                    if (backup != null) {
                        DebugLog.infoToFile(self.mTag, self.adSlotId + StringDecoder.decode("") + backup.getName(), self.mLogToFile);
                    }
                }
                if (backup != null) {
                    DebugLog.info(self.mTag, self.adSlotId + StringDecoder.decode("") + backup.getName());
                    self.logBuffer.append(StringDecoder.decode(""));
                    self.detachLoader(showLoader, false);
                    self.prependLoader(backup);
                    self.showAd(activity, requestCode);
                } else {
                    DebugLog.info(self.mTag, self.adSlotId + StringDecoder.decode(""));
                    String warpedMessage = ex.getCode() + StringDecoder.decode("") + ex.getMessage();
                    showLoader.fail(self.getLoaderManager(), warpedMessage);
                    if (self.mListener != null) {
                        self.mListener.onFailure(ex);
                    }
                }
                long spent = (System.currentTimeMillis() - startTs);
                if (spent > 1738996984543L) {
                    System.out.println(spent + "");
                }
                return;
            }
            DebugLog.debug(self.mTag, self.adSlotId + StringDecoder.decode("") + showLoader.getName());
            boolean reported = AdLoaderCache.isLoaded(showLoader);
            AdLoader nextLoader;
            if (!self.mCompeteMode) {
                nextLoader = self.findLoader(showLoader, reported);
                if (nextLoader != null) {
                    self.logBuffer.append(StringDecoder.decode(""));
                    self.detachAndReport(showLoader);
                    self.prependLoader(nextLoader);
                    if (!showLoader.isSingleUse()) {
                        self.recordLoader(self.mSceneModel, showLoader);
                        self.getLoaderManager().notifyScene(self.mSceneModel);
                    }
                    DebugLog.debug(self.mTag, self.adSlotId + StringDecoder.decode("") + nextLoader.getPrice() + StringDecoder.decode("") + showLoader.getPrice() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderCache.isFresh(showLoader)) {
                        StringDecoder.decode("");
                        DebugLog.warn(self.mTag, self.adSlotId + StringDecoder.decode(""));
                        AdReporter.reportErrorCode(showLoader.getReportRecord(), 1);
                        if (!showLoader.isSingleUse()) {
                            self.logBuffer.append(StringDecoder.decode(""));
                            self.detachAndReport(showLoader);
                            self.recordLoader(self.mSceneModel, showLoader);
                            self.getLoaderManager().notifyScene(self.mSceneModel);
                        } else {
                            DebugLog.debug(self.mTag, self.adSlotId + StringDecoder.decode(""));
                            showLoader.release();
                        }
                        self.mShown = false;
                        if (self.mListener != null) {
                            self.mListener.onFailure(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long spent = (System.currentTimeMillis() - startTs);
                        if (spent > 1738996984543L) {
                            System.out.println(spent + "");
                        }
                        return;
                    }
                    DebugLog.debug(self.mTag, self.adSlotId + StringDecoder.decode(""));
                    nextLoader = showLoader;
                }
            } else {
                AdLoader[] loaders = self.findLoaders(showLoader, reported);
                nextLoader = loaders[0];
                AdLoader secondLoader = loaders[1];
                if (nextLoader != null) {
                    if (showLoader.isSingleUse()) {
                        showLoader.release();
                    }
                    self.logBuffer.append(StringDecoder.decode(""));
                    self.detachAndReport(showLoader);
                    self.prependLoader(nextLoader);
                    if (!showLoader.isSingleUse()) {
                        self.recordLoader(self.mSceneModel, showLoader);
                        self.getLoaderManager().notifyScene(self.mSceneModel);
                    }
                    if (AdLoaderCache.isFresh(showLoader)) {
                        AdReporter.reportErrorCode(showLoader.getReportRecord(), 1);
                    }
                    DebugLog.debug(self.mTag, self.adSlotId + StringDecoder.decode("") + nextLoader.getPrice() + StringDecoder.decode("") + showLoader.getPrice() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderCache.isFresh(showLoader)) {
                        StringDecoder.decode("");
                        DebugLog.warn(self.mTag, self.adSlotId + StringDecoder.decode(""));
                        AdReporter.reportErrorCode(showLoader.getReportRecord(), 1);
                        if (!showLoader.isSingleUse()) {
                            self.logBuffer.append(StringDecoder.decode(""));
                            self.detachAndReport(showLoader);
                            self.recordLoader(self.mSceneModel, showLoader);
                            self.getLoaderManager().notifyScene(self.mSceneModel);
                        } else {
                            DebugLog.debug(self.mTag, self.adSlotId + StringDecoder.decode(""));
                            showLoader.release();
                        }
                        self.mShown = false;
                        if (self.mListener != null) {
                            self.mListener.onFailure(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long spent = (System.currentTimeMillis() - startTs);
                        if (spent > 1738996984543L) {
                            System.out.println(spent + "");
                        }
                        return;
                    }
                    DebugLog.debug(self.mTag, self.adSlotId + StringDecoder.decode(""));
                    nextLoader = showLoader;
                }
                if (self.getLoaderManager() != null && !self.getLoaderManager().isLoaderEcpmBelowLimit(null, nextLoader)) {
                    AdCompetitionHandler.handleCompetition(nextLoader, showLoader, secondLoader);
                }
            }
            if (self.getLoaderManager() != null && !self.getLoaderManager().isLoaderEcpmBelowLimit(null, nextLoader)) {
                AdLoader newLoader = nextLoader.createLoader(self.mContext, self.getLoaderManager(), self.mAdId, self.mReporter, self.mListener);
                newLoader.bindTo(self);
                newLoader.show(activity, requestCode);
            } else {
                self.reportFailure(nextLoader);
            }
        } else if (self.mSecondManager != null) {
            DebugLog.info(self.mTag, self.adSlotId + StringDecoder.decode(""));
            self.mSecondManager.showAd(activity, requestCode);
        } else {
            DebugLog.info(self.mTag, self.adSlotId + StringDecoder.decode(""));
            self.mShown = false;
            int code;
            String message;
            if (self.getLoaderManager().isCompetitionBlocked(self.mReporter)) {
                code = 509;
                message = StringDecoder.decode("");
            } else {
                code = 500;
                message = StringDecoder.decode("");
            }
            if (self.mListener != null) {
                self.mListener.onFailure(new AdError2(code, message));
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
            if ((loader.isSingleUse() || loader.isBusy() || loader.isPrimary()) && (loader.isReady() || AdCandidate.isExpired(loader))) {
                AdLoader nextLoader = nextLoader(loader.isPrimary());
                if (nextLoader != null) {
                    DebugLog.infoToFile(mTag, adSlotId + StringDecoder.decode("") + nextLoader.getName(), mLogToFile);
                    logBuffer.append(StringDecoder.decode(""));
                    detachAndReport(loader);
                    prependLoader(nextLoader);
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
        if (mSecondManager != null) {
            boolean nextBackup = mSecondManager.hasAvailable();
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
