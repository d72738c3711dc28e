/*
 * Runs the selection of which loaded ad a slot hands out, over a chain of ad loaders, and decides
 * when the listener hears of success or failure. Loader results arrive through onLoaderFinished,
 * onLoaderRemoved and onLoaderAttached. They route to processBidResult when trackEnabled is set
 * and to processLoaded otherwise, and these queue scheduleShowCheck or updateCurrentLoader as the
 * decision step, whose last phase reorders the chain, assigns the winner and reports it. Events
 * from an observed source arrive through update and can supply a cached-ad provider or a price
 * floor that compete with the chain's own loaders. Flags such as displaying, resultReady, retrying
 * and needsRefresh are shared across these steps, and two main-thread handlers carry the delayed
 * timeouts that bid waits depend on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 广告管理器基类
 * <p>
 * 负责广告位广告的加载、展示等流程管理
 */
public abstract class WaterfallAdManager extends AdLoaderChain implements Observer {
    public static final int INVALID_INDEX = -1;
    public static final int VALID_INDEX = 1;
    /**
     * Upper bound on links walked by isChainExhausted, hasReadyLoaders and findBestReady, so a
     * chain whose next links loop back cannot hang them; reaching the bound logs a stack trace
     * through a new Throwable.
     */
    private static final int MAX_CHAIN_DEPTH = 25;
    /**
     * Set when a show wait times out in loadAfterDelay or loadPendingLoader; afterwards
     * processLoaded only parks a late pendingLoader result, and updateCurrentLoader no longer
     * waits for the chain to stop cycling.
     */
    public boolean loading2;
    /**
     * Set to true by setProvider even when the provider is null, meaning the provider step has
     * answered; together with providerEmpty it picks the comparison branch in updateCurrentLoader
     * and scheduleShowCheck.
     */
    public boolean hasProvider;
    /**
     * True once a result has been reported or a timed show wait is running; the decision steps
     * return early while it is set, and discardLoader clears it so a new decision can run.
     */
    public boolean displaying;
    /**
     * Loader taken from the cached provider in setProvider; the chain's best candidate is priced
     * against it, and it is moved to the front of this chain when it wins or as the fallback.
     */
    public AdLoader shownLoader;
    private AdSource2 adSource;
    private boolean biddingSource;
    /**
     * Gates peekNextLoader and takeLoader, which both return null until a decision step,
     * fallbackToProvider or processBidResult sets it.
     */
    private boolean resultReady;
    /**
     * Valid bidding results for pendingLoader that arrive after its timeout has fired; release
     * empties the list.
     */
    private final List<AdLoader> deferredLoaders = new ArrayList<>();
    /**
     * Bidding loader whose show is awaited under a loadPendingLoader timeout; processLoaded
     * matches incoming results against it by identity.
     */
    private AdLoader pendingLoader;
    public CachedAdManager provider;
    /**
     * Set when the chosen loader is a loaded bidding one that has not resolved; it makes the
     * decision step show the next candidate first and makes loadAd hold back until a result is
     * displayed or a retry runs.
     */
    private boolean needsRefresh;
    /**
     * Set by discardLoader; it makes updateCurrentLoader act as if the chain had no best loader,
     * so the provider's ad or a failure is reported, and it lets loadAd go ahead despite
     * needsRefresh.
     */
    private boolean retrying;
    public AdLoaderChain parentManager;
    /**
     * True when the provider answered with nothing usable, either a null manager or no available
     * loader; fallbackToProvider then finishes the load instead of using shownLoader.
     */
    public boolean providerEmpty;
    public boolean adEnabled;
    /**
     * Bidding loader picked in updateCurrentLoader whose valid result is awaited under a
     * loadAfterDelay timeout; processLoaded clears it when that result is valid.
     */
    private AdLoader pendingShowLoader;
    /**
     * Lets preloadNext do its work once; it is set only after a candidate has actually been moved
     * to the front.
     */
    private boolean reloadPending = false;
    /**
     * Carries the delayed timeout runnables; several paths call removeCallbacksAndMessages(null)
     * on it, which cancels every pending one at once, including the source's timeout task posted
     * by release.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * Receives the per-loader timeout messages posted by scheduleLoadTimeout, with what equal to 1
     * and the loader as obj.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long timeStart = System.currentTimeMillis();
            // Only what == 1 is handled; marking the loader TRUE lets hasReadyLoaders count this
            // bidding loader as done and makes processBidResult treat a later valid result from it
            // as late.
            if (msg.what == 1) {
                AdLoader loader = (AdLoader) msg.obj;
                // 记录加载超时状态
                getLoaderStates(WaterfallAdManager.this).put(loader, Boolean.TRUE);
                DebugLog.infoToFile(
                        logTag,
                        adSlotId + StringDecoder.decode("") + loader.getConfig().getId()
                                + StringDecoder.decode("") + loader.getName()
                                + StringDecoder.decode(""),
                        paused);
            }
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984519L) {
                System.out.println(timeUsed + "");
            }
        }
    };
    /**
     * Per-loader bid wait state: no entry means no wait, FALSE means processBidResult started a
     * timed wait, and TRUE means the timeout message fired. processBidResult removes the entry
     * once the result is handled.
     */
    private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();
    /**
     * Price floor from a price event. The starting value of -1.0 fails the >= 0 test in
     * scheduleShowCheck and setMinPrice, so without a provider no ready loader wins on the floor
     * until a non-negative one arrives.
     */
    private double bidFloor = -1.0;
    public boolean preloadStarted = false;

    public WaterfallAdManager(SessionState2 params) {
        super(params);
    }

    // 竞价超时后放弃该Loader
    private void loadAfterDelay(AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        // Runs when the wait for pendingShowLoader expires. Setting loading2 first lets the
        // decision step that discardLoader requeues go ahead even while the chain is still
        // cycling.
        loading2 = true;
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        discardLoader(loader);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 设置关联的缓存广告管理器
     *
     * @param adManager 缓存广告管理器实例
     */
    private void setProvider(CachedAdManager adManager) {
        long timeStart = System.currentTimeMillis();
        this.provider = adManager;
        hasProvider = true;
        // A null manager counts as an empty provider; otherwise the provider is empty only when it
        // has no available loader to offer as shownLoader.
        if (adManager == null) {
            providerEmpty = true;
        } else {
            shownLoader = adManager.findAvailableLoader();
            providerEmpty = (shownLoader == null);
        }

        // The decision runs now only if the chain has stopped cycling or ads are enabled;
        // otherwise later loader results trigger it.
        if (hasNoCycle() || adEnabled) {
            if (trackEnabled) {
                scheduleShow();
            } else {
                startShowing();
            }
        } else {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Marks the loader finished; onLoaderFinished calls it before routing the result, and
     * onLoaderAttached calls it after.
     */
    private void resetLoaderFlag(AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        loader.setFinished(true);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    // 超时后放弃待处理Loader
    private void loadPendingLoader() {
        long timeStart = System.currentTimeMillis();
        // Runs when the pendingLoader wait posted by updateCurrentLoader expires; with loading2
        // set, a later result for pendingLoader is parked in deferredLoaders by processLoaded
        // instead of being shown.
        loading2 = true;
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        discardLoader(pendingLoader);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 调度状态检查
    private void dispatchState() {
        long timeStart = System.currentTimeMillis();
        DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
        // Loading may go on when ads are enabled or every loader in the chain has finished or
        // timed out.
        boolean isEnabled = adEnabled || hasReadyLoaders();
        boolean isInWaiting = false;

        // Nothing to wait for when there is no parent, when the provider answered with null, or
        // when the provider chain has stopped cycling or allows loading.
        boolean noParent = parentManager == null;
        boolean providerLost = hasProvider && provider == null;
        AdLoaderChain providerChain = provider;
        boolean providerDone = providerChain != null
                && (providerChain.hasNoCycle() || provider.loadEnabled);
        if (noParent || providerLost || providerDone) {
            isInWaiting = true;
        }

        DebugLog.debug(logTag, adSlotId + StringDecoder.decode("")
                + isEnabled + StringDecoder.decode("") + isInWaiting);
        // The controller is asked for the next load only when both conditions hold.
        if (isEnabled && isInWaiting) {
            getLoaderManager().loadAd(placementId);
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 处理加载失败
    private void handleLoaderFailedAttempt(AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        // On a retry the target is the next showable loader if it bids at least as much, else the
        // loader itself. Example: this loader 1.2 and next 1.5 gives the next one; next 1.0, or no
        // next, gives the loader itself.
        if (loader.needsRetry()) {
            AdLoader next = peekNextLoader();
            loader.setTarget((next == null || !(next.getPrice() >= loader.getPrice())) ? loader : next);
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 报告加载完成状态
    private void reportLoaded() {
        long timeStart = System.currentTimeMillis();
        // Posted to the main thread by updateCurrentLoader after assignment. The detail log lines
        // need both a controller and a loader, but the file log and the listener call happen even
        // when no loader is available.
        AdLoader loader = findAvailableLoader();
        AdLoadController manager = loaderManager;
        if (manager != null && loader != null) {
            manager.appendLog(StringDecoder.decode("") + loader.getConfig().getId());
            loaderManager.appendLog(StringDecoder.decode("") + loader.getSourceName());
            loaderManager.appendLog(StringDecoder.decode("") + loader.getAdId());
            loaderManager.appendLog(StringDecoder.decode("") + loaderManager.isRequested());
            loaderManager.appendLog(StringDecoder.decode("") + loader.getName());
        }
        String loaderName = loader != null ? loader.getName() : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loaderName
                + StringDecoder.decode(""), paused);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 通知监听器广告加载完成
    private void notifyListenerLoaded() {
        // Used by processLoaded when an awaited bid resolves; unlike reportLoaded, the file log
        // and the listener call happen only when a listener exists.
        long timeStart = System.currentTimeMillis();
        if (loaderManager != null) {
            AdLoader loader = findAvailableLoader();
            if (loader != null) {
                loaderManager.appendLog(StringDecoder.decode("") + loader.getConfig().getId());
                loaderManager.appendLog(StringDecoder.decode("") + loader.getSourceName());
                loaderManager.appendLog(StringDecoder.decode("") + loader.getAdId());
                loaderManager.appendLog(StringDecoder.decode("") + loaderManager.isRequested());
                loaderManager.appendLog(StringDecoder.decode("") + loader.getName());
            }
        }
        if (listener != null) {
            AdLoader loader = findAvailableLoader();
            String loaderName = loader != null ? loader.getName() : "";
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loaderName
                    + StringDecoder.decode(""), paused);
            listener.onAdLoaded();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 检查加载器链是否全部结束且无有效结果
    private boolean isChainExhausted() {
        // True only when every visited loader finished without a valid result; an unfinished
        // loader or a finished valid one ends the walk with false, and an empty chain gives true.
        // Only finished invalid links use up the depth, so 25 in a row stop the walk with true and
        // log a stack trace.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        int depth = MAX_CHAIN_DEPTH;

        while (loader != null && depth > 0) {
            if (loader.finished) {
                if (loader.valid) {
                    long timeUsed = System.currentTimeMillis() - timeStart;
                    if (timeUsed > 1738996984520L) {
                        System.out.println(timeUsed + "");
                    }
                    return false;
                } else {
                    depth--;
                    loader = loader.getNext();
                }
            } else {
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return false;
            }
        }

        if (depth == 0 && DebugLog.getLoggingEnabled()) {
            DebugLog.debugWithThrowable(logTag, adSlotId + StringDecoder.decode(""), new Throwable());
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return true;
    }

    // 获取加载器状态集合
    public static Map getLoaderStates(WaterfallAdManager manager) {
        long timeStart = System.currentTimeMillis();
        Map<AdLoader, Boolean> result = manager.loaderStates;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    // 检查加载器链是否全部结束且无可用广告
    private boolean hasPendingLoaders() {
        // True only when no loader is loaded, bidding and available and every loader finished
        // without a valid result; an empty chain gives true. processLoaded uses it to declare that
        // all sources failed. This walk has no depth bound.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = firstLoader;

        while (loader != null) {
            if (loader.isLoaded() && loader.isBidding() && loader.isAvailable()) {
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return false;
            }

            if (loader.finished) {
                if (loader.valid) {
                    long timeUsed = System.currentTimeMillis() - timeStart;
                    if (timeUsed > 1738996984520L) {
                        System.out.println(timeUsed + "");
                    }
                    return false;
                } else {
                    loader = loader.getNext();
                }
            } else {
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return false;
            }
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return true;
    }

    // 设置最小出价要求
    private void setMinPrice(double minPrice) {
        long timeStart = System.currentTimeMillis();
        // The floor is stored before the early returns so scheduleShowCheck can still use it
        // later.
        bidFloor = minPrice;
        // No change while a result is out, while ads are enabled, or while some loader is still
        // loading.
        if (displaying) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + minPrice
                    + StringDecoder.decode(""));
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        if (adEnabled) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + minPrice
                    + StringDecoder.decode(""));
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        if (!hasReadyLoaders()) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + minPrice
                    + StringDecoder.decode(""));
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        // Otherwise the best finished valid loader wins at once if it meets a non-negative floor:
        // floor 2.0 with best 2.5 moves it to the front and reports it, while best 1.8 or a floor
        // of -1.0 only logs.
        AdLoader loader = findBestReady();
        if (loader != null) {
            if (loader.getPrice() >= minPrice && minPrice >= 0.0) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + minPrice
                        + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode(""));
                prependLoader(loader);
                refreshAndReport();
            } else {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + minPrice
                        + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode(""));
            }
        } else {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + minPrice
                    + StringDecoder.decode(""));
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 处理加载器就绪回调
    private void notifyLoaded(AdLoader loader) {
        // Posted by completeLoad when a loader is available; it logs the loader and tells the
        // listener it loaded.
        long timeStart = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getName()
                + StringDecoder.decode(""), paused);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 附加提供商日志
    private void appendProviderLog(CachedAdManager manager) {
        // Copies the provider's log buffer, wrapped by two separators, into this manager's buffer;
        // a null manager or buffer is skipped.
        long timeStart = System.currentTimeMillis();
        StringBuffer buffer = manager != null ? manager.getLogBuffer() : null;
        if (buffer != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(buffer);
            logBuffer.append(StringDecoder.decode(""));
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 更新当前展示广告
    private void updateCurrentLoader() {
        // Decision step for the non-tracking mode, queued by startShowing. It takes the best chain
        // loader, weighs it against the parent's tracked pair or the provider's shownLoader, and
        // orders the chain so the winner is first. It then shows, assigns and reports the winner,
        // and early returns leave the decision to a later trigger.
        long timeStart = System.currentTimeMillis();
        // Once displaying, only bookkeeping runs: if the available loader is no longer
        // shownLoader, shownLoader is recorded in its own chain and its controller's show count is
        // increased.
        if (displaying) {
            if (shownLoader != null) {
                AdLoader loader = findAvailableLoader();
                if (loader == null || loader != shownLoader) {
                    if (shownLoader.getChain() != null) {
                        shownLoader.getChain().recordLoader(scene, shownLoader);
                        if (shownLoader.getController() != null) {
                            shownLoader.getController().increaseShowCount(scene);
                        }
                    }
                } else {
                    long timeUsed = System.currentTimeMillis() - timeStart;
                    if (timeUsed > 1738996984520L) {
                        System.out.println(timeUsed + "");
                    }
                    return;
                }
            }
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        // Wait while the chain still cycles, unless ads are enabled or a show timeout already
        // fired and set loading2.
        if (!adEnabled && !loading2 && !hasNoCycle()) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        AdLoader bestLoader;
        // After discardLoader, retrying forces the no-best path so the provider fallback decides
        // the outcome.
        if (retrying) {
            bestLoader = null;
        } else {
            bestLoader = findBestLoader();
        }
        if (bestLoader == null) {
            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        } else {
            DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + bestLoader.getName()
                    + StringDecoder.decode("") + bestLoader.getPrice());
        }

        boolean useNewLoader;
        AdLoader switchLoader;
        // Without a provider, the parent's tracked pair sets the bar: first the primary, then the
        // secondary.
        if (!hasProvider) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            if (bestLoader != null) {
                AdLoaderChain parent = parentManager;
                if (parent != null) {
                    LoaderPair pair = parent.getTracker();
                    AdLoader first = pair.primary;
                    switchLoader = pair.secondary;
                    double bestPrice = bestLoader.getBidPrice();
                    if (first != null) {
                        double firstBid = first.getBidPrice();
                        DebugLog.info(logTag, adSlotId + StringDecoder.decode("")
                                + first.getName() + StringDecoder.decode("") + firstBid);
                        // The new loader beats the primary when its bid is at least as high, and
                        // the primary becomes the displaced switchLoader. Example: best 3.0
                        // against primary 2.5 wins, while 2.0 against a valid primary of 2.5
                        // loses.
                        if (!(bestPrice >= firstBid)) {
                            // A lower bid can still win when the primary is invalid: with no
                            // secondary it wins outright, otherwise it must reach the secondary's
                            // bid, and the secondary becomes switchLoader.
                            if (!first.valid) {
                                if (switchLoader == null) {
                                    DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                                    first = null;
                                    useNewLoader = true;
                                } else {
                                    double secondBid = switchLoader.getBidPrice();
                                    DebugLog.info(logTag, adSlotId + StringDecoder.decode("")
                                            + switchLoader.getName() + StringDecoder.decode("") + secondBid);
                                    if (bestPrice >= secondBid) {
                                        DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                                        first = switchLoader;
                                        useNewLoader = true;
                                    } else {
                                        first = null;
                                        useNewLoader = false;
                                    }
                                }
                            } else {
                                first = null;
                                useNewLoader = false;
                            }
                        } else {
                            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                            useNewLoader = true;
                        }
                        // first now holds the loader the winner displaces, or null when it lost or
                        // nothing is displaced.
                        switchLoader = first;
                    } else if (switchLoader != null) {
                        // No primary: the best loader is compared with the secondary alone, ties
                        // going to the best loader.
                        double secondBid = switchLoader.getBidPrice();
                        DebugLog.info(logTag, adSlotId + StringDecoder.decode("")
                                + switchLoader.getName() + StringDecoder.decode("") + secondBid);
                        if (bestPrice >= secondBid) {
                            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
                            useNewLoader = true;
                        } else {
                            switchLoader = null;
                            useNewLoader = false;
                        }
                    } else {
                        switchLoader = null;
                        useNewLoader = false;
                    }
                } else {
                    switchLoader = null;
                    useNewLoader = false;
                }
            } else {
                switchLoader = null;
                useNewLoader = false;
            }
            // Without a provider, a losing or missing candidate ends the decision here.
            if (!useNewLoader) {
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
        } else {
            // With a provider, shownLoader is the competitor instead and is handled below.
            useNewLoader = false;
            switchLoader = null;
        }

        if (bestLoader != null) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            // noLimitSet starts true when the controller is not ready, so no bid limit applies; a
            // ready controller whose limit is absent or met also sets it.
            boolean noLimitSet = !loaderManager.isReady();
            boolean bidReady = loaderManager.isReady();
            Double bidLimit = loaderManager.getBidLimitEcpm();
            if (bidReady) {
                // A best loader below the bid limit is dropped: clearLoaders makes loaded loaders
                // target it and puts shownLoader first, then the provider fallback runs. Example:
                // limit 1.5, price 1.2. If the fallback did not finish, noLimitSet stays false and
                // the code goes straight to preloadNext.
                if (bidLimit != null && bestLoader.getPrice() < bidLimit) {
                    DebugLog.warn(logTag, adSlotId + StringDecoder.decode("") + bestLoader.priority
                            + StringDecoder.decode("") + loaderManager.getBidLimitEcpm()
                            + StringDecoder.decode(""));
                    clearLoaders(bestLoader, bestLoader, false);
                    if (fallbackToProvider()) {
                        long timeUsed = System.currentTimeMillis() - timeStart;
                        if (timeUsed > 1738996984520L) {
                            System.out.println(timeUsed + "");
                        }
                        return;
                    }
                } else {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                            + loaderManager.getBidLimitEcpm(), paused);
                    noLimitSet = true;
                }
            }

            if (noLimitSet) {
                // Without a provider this is reached only with useNewLoader true, so this branch
                // is the case where the provider has an ad and the best loader is priced against
                // shownLoader.
                if (!useNewLoader && (!hasProvider || !providerEmpty)) {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                            + bestLoader.getPrice() + StringDecoder.decode("")
                            + shownLoader.getPrice(), paused);
                    if (bestLoader.getPrice() >= shownLoader.getPrice()) {
                        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                        // The winner's successor is the runner-up when it beats shownLoader, else
                        // shownLoader. Example: best 4.0, shown 3.0 and runner-up 3.5 gives the
                        // runner-up; a runner-up of 2.0 gives shownLoader.
                        AdLoader nextCandidate = findBestExcluding(bestLoader);
                        AdLoader currentShown = shownLoader;
                        bestLoader.setNext(nextCandidate == null
                                || !(nextCandidate.getPrice() > shownLoader.getPrice())
                                ? currentShown : nextCandidate);
                        // A loaded bidding winner has not resolved yet, so needsRefresh asks the
                        // later step to show it first.
                        if (bestLoader.isLoaded() && bestLoader.isBidding()) {
                            needsRefresh = true;
                        }
                        prependLoader(bestLoader);
                    } else {
                        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                        resultReady = true;
                        // shownLoader wins here. If the best loader still meets the bid limit it
                        // leaves the chain: an unresolved bidding one becomes pendingShowLoader
                        // under a loadAfterDelay timeout and reports a failure, and a valid
                        // non-bidding one is recorded and unregistered.
                        if (loaderManager.isReady() && loaderManager.getBidLimitEcpm() != null
                                && bestLoader.getBidPrice() >= loaderManager.getBidLimitEcpm()) {
                            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                                    + loaderManager.getBidLimitEcpm(), paused);
                            logBuffer.append(StringDecoder.decode(""));
                            detachLoader(bestLoader, false);
                            bestLoader.setNext(null);

                            if (bestLoader.isBidding()) {
                                if (!bestLoader.valid) {
                                    displaying = true;
                                    pendingShowLoader = bestLoader;
                                    AdLoader delayedLoader = bestLoader;
                                    mainHandler2.postDelayed(() -> loadAfterDelay(delayedLoader), expireTime);
                                    ((BidLoader) bestLoader).reportFailure();
                                }
                            } else if (bestLoader.valid) {
                                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                                recordLoader(scene, bestLoader);
                                unregisterLoader(bestLoader);
                            }
                        }

                        // shownLoader leaves its provider chain and takes the front of this one.
                        AdLoader shown = shownLoader;
                        if (shown != null) {
                            AdLoaderChain shownChain = shown.getChain();
                            if (shownChain != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                shownChain.detachLoader(shownLoader, false);
                            }
                        }
                        prependLoader(shownLoader);
                    }
                } else {
                    if (useNewLoader) {
                        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                    }
                    if (hasProvider && providerEmpty) {
                        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                    }

                    // The successor is switchLoader only when it finished valid and either no
                    // runner-up exists or it beats the runner-up; otherwise the runner-up.
                    // Example: switch 2.0 valid and runner-up 1.5 gives switch; runner-up 2.5
                    // gives the runner-up.
                    AdLoader alternative = findBestExcluding(bestLoader);
                    bestLoader.setNext(switchLoader == null || !switchLoader.finished
                            || !switchLoader.valid || alternative != null
                            && !(switchLoader.getPrice() > alternative.getPrice())
                            ? alternative : switchLoader);
                    if (bestLoader.isLoaded() && bestLoader.isBidding()) {
                        needsRefresh = true;
                    }
                    prependLoader(bestLoader);
                }
            }
        } else if (fallbackToProvider()) {
            // Reached when fallbackToProvider finished the load because the provider is empty;
            // otherwise shownLoader is now first and reporting goes on below.
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        // preloadNext fixes the next candidate at the front once and points the other loaded
        // loaders' targets at it.
        preloadNext();
        if (needsRefresh) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            // With needsRefresh set, the next showable loader is shown first; peekNextLoader
            // returns null unless resultReady is set.
            AdLoader peeked = peekNextLoader();
            if (peeked == null) {
                if (!resultReady) {
                    DebugLog.warn(logTag, adSlotId + StringDecoder.decode(""));
                }
            } else {
                peeked.show();
            }

            // An unresolved BidLoader becomes pendingLoader: displaying blocks new decisions, a
            // loadPendingLoader timeout of expireTime is posted, a failure is reported and its
            // load timer restarts; processLoaded finishes the job when its result arrives.
            if (peeked instanceof BidLoader && peeked.isLoaded() && peeked.isBidding() && !peeked.valid) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                pendingLoader = peeked;
                displaying = true;
                mainHandler2.postDelayed(() -> loadPendingLoader(), expireTime);
                ((BidLoader) pendingLoader).reportFailure();
                pendingLoader.loadTimer.setStartTime(SystemClock.uptimeMillis());
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
        }

        // Last phase: switch to the available loader and show it, request the next load, then
        // assign.
        AdLoader currentLoader = findAvailableLoader();
        if (currentLoader != null) {
            // onLoaderSwitch hears of the new loader only when it is loaded or pending, while show
            // runs either way.
            if (currentLoader.isLoaded() || currentLoader.isPending()) {
                onLoaderSwitch(currentLoader, shownLoader);
            }
            currentLoader.show();
        }
        loadAd();
        String loaderInfo = currentLoader != null
                ? StringDecoder.decode("") + currentLoader.getType()
                + StringDecoder.decode("") + currentLoader.getName() + StringDecoder.decode("")
                + currentLoader.getPrice() + StringDecoder.decode("") : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loaderInfo, paused);
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        // tryAssignLoader may change which loader is available, so it is looked up again for the
        // log.
        tryAssignLoader(currentLoader);

        AdLoader assignedLoader = findAvailableLoader();
        String assignedInfo = assignedLoader != null
                ? StringDecoder.decode("") + assignedLoader.getType()
                + StringDecoder.decode("") + assignedLoader.getName() + StringDecoder.decode("")
                + assignedLoader.getPrice() + StringDecoder.decode("") : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + assignedInfo, paused);

        // The listener is told on the main thread, while displaying and the show count are updated
        // here without waiting for that call.
        ThreadUtil.runOnMain(() -> reportLoaded());
        displaying = true;
        AdLoadController manager = loaderManager;
        if (manager != null) {
            manager.increaseShowCount(scene);
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 切换到选中的Loader并上报结果
    private void refreshAndReport() {
        // Last phase for the tracking mode, used by setMinPrice and scheduleShowCheck: the same
        // show, load and assign sequence as updateCurrentLoader's last phase, but the result is
        // reported through reportWinnerLoaded.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = findAvailableLoader();
        if (loader != null) {
            if (loader.isLoaded() || loader.isPending()) {
                onLoaderSwitch(loader, shownLoader);
            }
            loader.show();
        }
        String info = loader != null ? StringDecoder.decode("") + loader.getType()
                + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("")
                + loader.getPrice() + StringDecoder.decode("") : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + info, paused);

        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        loadAd();
        tryAssignLoader(loader);

        AdLoader assignedLoader = findAvailableLoader();
        String assignedInfo = assignedLoader != null ? StringDecoder.decode("") + assignedLoader.getType()
                + StringDecoder.decode("") + assignedLoader.getName() + StringDecoder.decode("")
                + assignedLoader.getPrice() + StringDecoder.decode("") : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + assignedInfo, paused);

        ThreadUtil.runOnMain(() -> reportWinnerLoaded());
        displaying = true;
        AdLoadController manager = loaderManager;
        if (manager != null) {
            manager.increaseShowCount(scene);
        }

        AdLoader resultLoader = findAvailableLoader();
        String resultName = resultLoader != null ? resultLoader.getName() : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + resultName
                + StringDecoder.decode(""), paused);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    // 放弃指定Loader并重新调度
    private void discardLoader(AdLoader loader) {
        // Gives up on a loader: logs its adapter, reopens decisions by clearing displaying and
        // resultReady, and queues the decision step for the current mode again.
        long timeStart = System.currentTimeMillis();
        if (loader != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(loader.getAdapterName());
        }

        displaying = false;
        resultReady = false;
        // retrying makes updateCurrentLoader skip the chain's best loader, so the retry ends with
        // the provider's ad or a failure.
        retrying = true;
        if (trackEnabled) {
            scheduleShow();
        } else {
            startShowing();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 竞价模式下选择展示的Loader
    private void scheduleShowCheck() {
        // Decision step for the tracking mode, queued by scheduleShow. Without a provider, a
        // finished valid loader can win only against the price floor. With one, shownLoader's bid
        // is weighed against the best showable loader and then the best ready loader against
        // shownLoader's price; the winner goes to the front and refreshAndReport shows and reports
        // it.
        long timeStart = System.currentTimeMillis();
        // Already displaying: only the show count goes up.
        if (displaying) {
            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
            if (getLoaderManager() != null) {
                getLoaderManager().increaseShowCount(scene);
            }
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        // Wait while the chain still cycles, unless ads are enabled.
        if (!adEnabled && !hasNoCycle()) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        AdLoader bestLoader = findBestLoader();
        AdLoader bestReady = findBestReady();
        if (bestReady == null) {
            DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        } else {
            DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + bestReady.getName()
                    + StringDecoder.decode("") + bestReady.getPrice());
        }

        boolean readyWins;
        boolean shownWins;
        if (!hasProvider) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            double price;
            // Floor check: floor 2.0 with best ready 2.4 wins, while 1.9, no ready loader or the
            // starting floor of -1.0 ends the step.
            if (bidFloor >= 0.0 && bestReady != null
                    && (price = bestReady.getPrice()) >= bidFloor) {
                DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + price
                        + StringDecoder.decode("") + bidFloor + StringDecoder.decode(""));
                readyWins = true;
            } else {
                readyWins = false;
            }
            if (!readyWins) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
            shownWins = false;
        } else {
            boolean hasBest = bestLoader != null;
            // shownLoader wins outright when the provider has an ad and its bid is strictly above
            // the best showable price. Example: shown bid 5.0 against best 4.0.
            if (hasBest && !providerEmpty
                    && shownLoader.getBidPrice() > bestLoader.getPrice()) {
                shownWins = true;
            } else {
                shownWins = false;
            }
            if (shownWins) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                        + shownLoader.getBidPrice() + StringDecoder.decode("")
                        + bestLoader.getPrice() + StringDecoder.decode(""), paused);
            } else if (!hasBest) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            }
            readyWins = false;
        }

        if (shownWins) {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                    + shownLoader.getBidPrice() + StringDecoder.decode("")
                    + bestLoader.getPrice() + StringDecoder.decode(""), paused);
            resultReady = true;
            AdLoaderChain shownChain = shownLoader.getChain();
            if (shownChain != null) {
                logBuffer.append(StringDecoder.decode(""));
                shownChain.detachLoader(shownLoader, false);
            }
            prependLoader(shownLoader);
        } else if (readyWins) {
            if (bestReady.isLoaded() && bestReady.isBidding()) {
                needsRefresh = true;
            }
            prependLoader(bestReady);
        } else {
            // Neither side has won yet: wait while loaders are still loading, unless ads are
            // enabled.
            if (!hasReadyLoaders() && !adEnabled) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
            if (bestReady != null) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                // An empty provider leaves the best ready loader unopposed.
                if (hasProvider && providerEmpty) {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                    if (bestReady.isLoaded() && bestReady.isBidding()) {
                        needsRefresh = true;
                    }
                    prependLoader(bestReady);
                } else {
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                            + bestReady.getPrice() + StringDecoder.decode("")
                            + shownLoader.getPrice(), paused);
                    // Ties go to the chain: ready 3.0 against shown 3.0 keeps the ready loader.
                    if (bestReady.getPrice() >= shownLoader.getPrice()) {
                        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                        if (bestReady.isLoaded() && bestReady.isBidding()) {
                            needsRefresh = true;
                        }
                        prependLoader(bestReady);
                    } else {
                        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                        resultReady = true;
                        AdLoader shown = shownLoader;
                        if (shown != null) {
                            AdLoaderChain shownChain = shown.getChain();
                            if (shownChain != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                shownChain.detachLoader(shownLoader, false);
                            }
                        }
                        prependLoader(shownLoader);
                    }
                }
            } else if (fallbackToProvider()) {
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
        }

        // Under needsRefresh, resultReady follows whether any finished valid loader exists, and a
        // loaded bidding BidLoader next in line becomes pendingLoader.
        if (needsRefresh) {
            resultReady = findBestReady() != null;
            AdLoader peeked = peekNextLoader();
            if (peeked instanceof BidLoader && peeked.isLoaded() && peeked.isBidding()) {
                pendingLoader = peeked;
            }
        }
        refreshAndReport();
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 发送延迟消息标记加载超时
    private void scheduleLoadTimeout(AdLoader loader) {
        // Posts a what=1 message carrying the loader after expireTime; processBidResult cancels it
        // with removeMessages(1, loader) once that loader's result is final, otherwise the handler
        // marks the loader timed out.
        long timeStart = System.currentTimeMillis();
        Message message = Message.obtain(messageHandler, 1, loader);
        messageHandler.sendMessageDelayed(message, expireTime);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    private void clearLoaders(AdLoader loader, AdLoader target, boolean keepResult) {
        long timeStart = System.currentTimeMillis();
        // From the given start, each loaded loader that is bidding or finished valid gets target
        // as its target.
        for (; loader != null; loader = loader.getNext()) {
            if (loader.isLoaded()) {
                if (loader.isBidding()) {
                    loader.setTarget(target);
                } else if (loader.finished && loader.valid) {
                    loader.setTarget(target);
                }
            }
        }
        // Then loading and needsRefresh are reset, keepResult becomes resultReady, and shownLoader
        // moves from its provider chain to the front of this one.
        loading = false;
        resultReady = keepResult;
        needsRefresh = false;
        AdLoader shown = shownLoader;
        if (shown != null) {
            AdLoaderChain shownChain = shown.getChain();
            if (shownChain != null) {
                logBuffer.append(StringDecoder.decode(""));
                shownChain.detachLoader(shownLoader, false);
            }
            prependLoader(shownLoader);
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    // 通知监听器广告加载失败
    private void notifyFailed() {
        long timeStart = System.currentTimeMillis();
        // Posted by completeLoad when nothing is available; it appends a log line and reports
        // failure to the listener.
        AdLoadController manager = loaderManager;
        if (manager != null) {
            manager.appendLog(StringDecoder.decode(""));
        }
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 无可用Loader时回退到缓存广告，返回是否已结束
    private boolean fallbackToProvider() {
        // Returns true after finishing the load through completeLoad when the provider is empty;
        // otherwise it marks the result ready and moves shownLoader to the front, returning false
        // so the caller goes on to report it. In the code here, only setProvider sets
        // providerEmpty.
        long timeStart = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
        if (providerEmpty) {
            completeLoad();
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984519L) {
                System.out.println(timeUsed + "");
            }
            return true;
        }
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + failReason, paused);
        resultReady = true;
        AdLoader shown = shownLoader;
        if (shown != null) {
            AdLoaderChain shownChain = shown.getChain();
            if (shownChain != null) {
                logBuffer.append(StringDecoder.decode(""));
                shownChain.detachLoader(shownLoader, false);
            }
        }
        prependLoader(shownLoader);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
        return false;
    }

    // 预先选定下一个可用Loader，只执行一次
    private void preloadNext() {
        long timeStart = System.currentTimeMillis();
        // reloadPending is set only after a candidate was moved, so an empty chain or a null peek,
        // including one caused by resultReady being unset, leaves the method free to try again
        // later.
        if (reloadPending) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        if (firstLoader == null) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        AdLoader next = peekNextLoader();
        if (next == null) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // Each other loaded loader that is bidding or finished valid is pointed at the candidate
        // as its target before the candidate moves to the front.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNext()) {
            if (loader != next && loader.isLoaded()) {
                if (loader.isBidding()) {
                    loader.setTarget(next);
                } else if (loader.finished && loader.valid) {
                    loader.setTarget(next);
                }
            }
        }
        loading = false;
        prependLoader(next);
        DebugLog.info(logTag, adSlotId + StringDecoder.decode(""));
        reloadPending = true;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 查找最优Loader
    private AdLoader findBestLoader() {
        // Returns the showable loader, as judged by isReadyToShow, with the highest ecpm; loaders
        // with a null ecpm are skipped and ties keep the earlier one. Example: ecpm 2.0, 3.5, 3.5
        // picks the second. The walk has no depth bound.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        AdLoader best = null;
        if (loader == null) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return null;
        }
        for (; loader != null; loader = loader.getNext()) {
            if (isReadyToShow(loader)) {
                if (best != null || loader.ecpm == null) {
                    Double ecpm = loader.ecpm;
                    if (ecpm == null || !(ecpm > best.ecpm)) {
                        continue;
                    }
                }
                best = loader;
            }
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return best;
    }

    // 排除指定Loader后查找最优
    private AdLoader findBestExcluding(AdLoader excluded) {
        // Like findBestLoader but skips excluded and uses a looser test: loaded bidding loaders
        // count without the availability and floor checks, and so do finished valid ones. A null
        // ecpm never wins and ties keep the earlier loader.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        AdLoader best = null;
        if (loader == null) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return null;
        }
        while (loader != null) {
            if (loader != excluded) {
                if (loader.isLoaded() && loader.isBidding()) {
                    if (best == null && loader.ecpm != null) {
                        best = loader;
                        loader = loader.getNext();
                        continue;
                    }
                    Double ecpm = loader.ecpm;
                    if (ecpm != null && ecpm > best.ecpm) {
                        best = loader;
                        loader = loader.getNext();
                        continue;
                    }
                }
                if (loader.finished && loader.valid) {
                    if (best != null || loader.ecpm == null) {
                        Double ecpm = loader.ecpm;
                        if (ecpm != null && ecpm > best.ecpm) {
                            best = loader;
                        }
                    } else {
                        best = loader;
                    }
                }
            }
            loader = loader.getNext();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return best;
    }

    // 上报胜出Loader并通知加载完成
    private void reportWinnerLoaded() {
        // Posted by refreshAndReport; besides the log and the listener call, it passes the
        // available loader to AdCompetitionHandler as both arguments with a null third, even when
        // no loader is available.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = findAvailableLoader();
        AdLoadController manager = loaderManager;
        if (manager != null && loader != null) {
            manager.appendLog(StringDecoder.decode("") + loader.getConfig().getId());
            loaderManager.appendLog(StringDecoder.decode("") + loader.getSourceName());
            loaderManager.appendLog(StringDecoder.decode("") + loader.getAdId());
            loaderManager.appendLog(StringDecoder.decode("") + loaderManager.isRequested());
            loaderManager.appendLog(StringDecoder.decode("") + loader.getName());
        }
        String loaderName = loader != null ? loader.getName() : "";
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loaderName
                + StringDecoder.decode(""), paused);
        AdCompetitionHandler.handleCompetition(loader, loader, null);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 处理价格更新事件
    private void onPriceUpdate(AdEvent2 event) {
        // Runs on the main thread from update; the event's price becomes the floor through
        // setMinPrice.
        long timeStart = System.currentTimeMillis();
        setMinPrice(event.price);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Observer entry point: arguments other than AdEvent2 are ignored, and the event type
        // picks one of four branches.
        long timeStart = System.currentTimeMillis();
        if (!(arg instanceof AdEvent2)) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        AdEvent2 event = (AdEvent2) arg;
        String type = event.type;
        // First type: queue the decision step for the current mode and request a load.
        if (StringDecoder.decode("").equals(type)) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            if (trackEnabled) {
                scheduleShow();
            } else {
                startShowing();
            }
            loadAd();
        } else if (StringDecoder.decode("").equals(type)) {
            // Provider event: the provider's log is merged into this buffer, then the provider is
            // installed and may trigger a decision.
            appendProviderLog(event.provider);
            setProvider(event.provider);
        } else if (StringDecoder.decode("").equals(type)) {
            // Price event: the floor is applied on the main thread.
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode("") + event.price);
            ThreadUtil.runOnMain(() -> onPriceUpdate(event));
        } else if (StringDecoder.decode("").equals(type)) {
            // Last type: queue the decision step without a load request.
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            if (trackEnabled) {
                scheduleShow();
            } else {
                startShowing();
            }
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 启动链上所有Loader加载
    @Override
    public void release() {
        // Starts the chain: if the ad source allows loading, each loader is started and counted,
        // the source's timeout task is posted after expireTime, and a controller request task
        // starts.
        long timeStart = System.currentTimeMillis();
        // Cleared before the canLoad check, so stale deferred results are dropped even when
        // loading is refused.
        deferredLoaders.clear();
        if (!adSource.canLoad()) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984519L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        AdLoader loader = firstLoader;
        DebugLog.info(logTag, new StringBuilder().append(adSlotId)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(trackEnabled ? "" : ""))
                .toString());
        for (; loader != null; loader = loader.getNext()) {
            String state = StringDecoder.decode(loader.isPending() ? ""
                    : loader.isBidding() ? "" : loader.isLoaded() ? "" : "");
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getIndex()
                    + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("")
                    + loader.getConfig().getId()
                    + StringDecoder.decode("") + state
                    + StringDecoder.decode(""), paused);
            loader.load();
            getLoaderManager().increaseLoadCount(placementId);
        }
        // The source's timeout task shares mainHandler2, so the removeCallbacksAndMessages(null)
        // calls elsewhere also cancel it.
        mainHandler2.postDelayed(adSource.getTimeoutTask(), expireTime);
        new AdLoadController.RequestTask(loaderManager).start();
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    // 获取结果Loader
    @Override
    public AdLoader takeLoader(boolean useCache) {
        // Nothing is returned until resultReady is set. With a non-empty chain the first loader
        // picks the result; with an empty chain and useCache, a loader from nextLoader(false) is
        // moved in and the available loader is returned.
        long timeStart = System.currentTimeMillis();
        if (resultReady) {
            AdLoader loader = firstLoader;
            if (loader != null) {
                AdLoader result = loader.pickResultLoader();
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984519L) {
                    System.out.println(timeUsed + "");
                }
                return result;
            }
            if (!useCache) {
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984519L) {
                    System.out.println(timeUsed + "");
                }
                return null;
            }
            AdLoader cached = nextLoader(false);
            if (cached != null) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                        + cached.getName(), paused);
                prependLoader(cached);
                AdLoader result = findAvailableLoader();
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984519L) {
                    System.out.println(timeUsed + "");
                }
                return result;
            }
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
        return null;
    }

    // 检查链上Loader是否都已结束或超时
    public boolean hasReadyLoaders() {
        // True when each visited loader has finished or is a bidding loader whose timeout fired;
        // the first other loader gives false. An empty chain gives true, and after 25 links the
        // walk stops with true and logs a stack trace.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        int depth = MAX_CHAIN_DEPTH;
        while (loader != null && depth > 0) {
            Boolean timedOut = loaderStates.get(loader);
            boolean expired = loader.isBidding() && Boolean.TRUE.equals(timedOut);
            if (!loader.finished && !expired) {
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984519L) {
                    System.out.println(timeUsed + "");
                }
                return false;
            }
            depth--;
            loader = loader.getNext();
        }
        if (depth == 0 && DebugLog.getLoggingEnabled()) {
            DebugLog.debugWithThrowable(logTag, adSlotId + StringDecoder.decode(""), new Throwable());
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
        return true;
    }

    // 查看下一个Loader
    public AdLoader peekNextLoader() {
        // Null until resultReady is set; otherwise the first loader is asked for the next showable
        // one.
        long timeStart = System.currentTimeMillis();
        if (resultReady) {
            AdLoader loader = firstLoader;
            if (loader != null) {
                AdLoader next = loader.findNextShowable();
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984519L) {
                    System.out.println(timeUsed + "");
                }
                return next;
            }
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
        return null;
    }

    public void startShowing() {
        long timeStart = System.currentTimeMillis();
        // Hands updateCurrentLoader to ThreadUtil.runTask instead of calling it directly.
        ThreadUtil.runTask(() -> updateCurrentLoader(), false);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    @Override
    public void destroy() {
        // Destroys the base chain and the parent, then drops every pending timeout runnable and
        // timeout message so none fires afterwards.
        long timeStart = System.currentTimeMillis();
        super.destroy();
        AdLoaderChain parent = parentManager;
        if (parent != null) {
            parent.destroy();
        }
        mainHandler2.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // 结束加载并通知结果
    public void completeLoad() {
        // Finishes the load: requests the next load, lets tryAssignLoader pick with no preferred
        // loader, then reports success with the available loader, or failure, on the main thread.
        // displaying is set either way, so later decision steps stop.
        long timeStart = System.currentTimeMillis();
        loadAd();
        tryAssignLoader(null);
        AdLoader loader = findAvailableLoader();
        if (loader != null) {
            hasLoadedAd = true;
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            ThreadUtil.runOnMain(() -> notifyLoaded(loader));
        } else {
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + failReason, paused);
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            ThreadUtil.runOnMain(() -> notifyFailed());
        }
        displaying = true;
        AdLoadController manager = loaderManager;
        if (manager != null) {
            manager.increaseShowCount(scene);
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    @Override
    public void initialize() {
        long timeStart = System.currentTimeMillis();
        // Tells the ad source that all loaders failed; processLoaded calls this when
        // hasPendingLoaders holds.
        adSource.onAllFailed();
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    public AdLoaderChain getParentManager() {
        long timeStart = System.currentTimeMillis();
        AdLoaderChain parent = parentManager;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return parent;
    }

    public void scheduleShow() {
        long timeStart = System.currentTimeMillis();
        // Hands scheduleShowCheck to ThreadUtil.runTask instead of calling it directly.
        ThreadUtil.runTask(() -> scheduleShowCheck(), false);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    // 处理瀑布流模式下Loader的加载结果
    public void processLoaded(AdLoader loader) {
        // Handles one loader's result in the non-tracking mode. It checks, in order, the awaited
        // pendingLoader, the awaited pendingShowLoader, the ads-enabled shortcut, a showable
        // result, a stopped chain with a best loader, and a chain where everything failed.
        long timeStart = System.currentTimeMillis();
        if (destroyed) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984519L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        AdLoader pending = pendingLoader;
        if (pending != null && loader == pending) {
            // After the timeout has fired and set loading2, a valid bidding result is only parked
            // in deferredLoaders.
            if (loading2) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                if (loader.isLoaded() && loader.isBidding() && loader.valid) {
                    deferredLoaders.add(loader);
                }
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984519L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
            if (loader.isLoaded() && loader.isBidding()) {
                // A resolved bid cancels all pending timeouts. A valid one is shown and reported
                // at once without the decision step; an invalid one is discarded, and handling
                // goes on below.
                mainHandler2.removeCallbacksAndMessages(null);
                if (loader.valid) {
                    unregisterLoader(loader);
                    onLoaderSwitch(loader, shownLoader);
                    AdLoader currentLoader = findAvailableLoader();
                    String loaderInfo = currentLoader != null
                            ? StringDecoder.decode("") + currentLoader.getType()
                            + StringDecoder.decode("") + currentLoader.getName() + StringDecoder.decode("")
                            + currentLoader.getPrice() + StringDecoder.decode("") : "";
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loaderInfo, paused);
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                    tryAssignLoader(currentLoader);
                    AdLoader assignedLoader = findAvailableLoader();
                    String assignedInfo = assignedLoader != null
                            ? StringDecoder.decode("") + assignedLoader.getType()
                            + StringDecoder.decode("") + assignedLoader.getName() + StringDecoder.decode("")
                            + assignedLoader.getPrice() + StringDecoder.decode("") : "";
                    DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + assignedInfo, paused);
                    ThreadUtil.runOnMain(() -> notifyListenerLoaded());
                    displaying = true;
                    AdLoadController manager = loaderManager;
                    if (manager != null) {
                        manager.increaseShowCount(scene);
                    }
                    long timeUsed = System.currentTimeMillis() - timeStart;
                    if (timeUsed > 1738996984519L) {
                        System.out.println(timeUsed + "");
                    }
                    return;
                }
                DebugLog.info(logTag, adSlotId + StringDecoder.decode("") + pendingLoader.getName());
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + pendingLoader.getName(),
                        paused);
                discardLoader(pendingLoader);
            }
        }
        AdLoader showLoader = pendingShowLoader;
        if (showLoader != null && loader == showLoader) {
            // For pendingShowLoader, a valid result cancels its loadAfterDelay timeout and is
            // recorded; an invalid one only logs, and the timeout stays armed.
            if (loader.valid) {
                mainHandler2.removeCallbacksAndMessages(null);
                recordLoader(scene, loader);
                pendingShowLoader = null;
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            } else {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            }
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // With ads enabled, an unfinished available bidding result has its show and bid times
        // stamped and is reported with code 500; the load completes only when the provider has
        // answered.
        if (adEnabled) {
            if (loader.isBidding() && loader.isAvailable() && !loader.finished) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getStat().setShowTime(uptimeMillis);
                if (loader.isBidding()) {
                    loader.getStat().setBidTime(uptimeMillis);
                }
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                AdReporter.reportCodeMessage(loader.getStat(), 500, StringDecoder.decode(""));
            } else {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            }
            if (hasProvider) {
                completeLoad();
            }
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // A showable result moves the best loader to the front; once the chain stops cycling,
        // timeouts are cancelled and the decision queued, with resultReady set only if a best
        // loader exists.
        if (isReadyToShow(loader)) {
            if (loader.valid) {
                unregisterLoader(loader);
            }
            AdLoader best = findBestLoader();
            if (best != null) {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                logBuffer.append(StringDecoder.decode(""));
                detachLoader(best, false);
                prependLoader(best);
            }
            if (hasNoCycle()) {
                mainHandler2.removeCallbacksAndMessages(null);
                if (best != null) {
                    resultReady = true;
                    DebugLog.infoToFile(logTag, adSlotId + best.getName() + StringDecoder.decode("")
                            + best.getConfig().getId(), paused);
                }
                startShowing();
            } else {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            }
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // The result itself is not showable, but the chain has stopped and some loader can show:
        // decide now.
        if (hasNoCycle() && hasBestLoader()) {
            mainHandler2.removeCallbacksAndMessages(null);
            resultReady = true;
            startShowing();
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // Every loader failed: mark loading and tell the source through initialize.
        if (hasPendingLoaders()) {
            mainHandler2.removeCallbacksAndMessages(null);
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            loading = true;
            initialize();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // Loader结束加载后的处理
    public void onLoaderFinished(AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        // With ads enabled, the loader's ecpm is zeroed before it is handled and its status is set
        // after.
        if (adEnabled) {
            loader.setEcpm(0.0);
        }
        // The loader is marked finished before routing so the result handlers see it as done.
        loader.finishLoad();
        resetLoaderFlag(loader);
        if (trackEnabled) {
            processBidResult(loader);
        } else {
            processLoaded(loader);
        }
        if (adEnabled) {
            loader.setStatus(2);
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    // 检查是否可以通知加载就绪
    @Override
    public void loadAd() {
        // Decides whether to ask the controller for the next load; the tracking mode delegates to
        // dispatchState.
        long timeStart = System.currentTimeMillis();
        if (trackEnabled) {
            dispatchState();
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // Hold while a provider is set but not answered, or while the provider chain still cycles
        // without allowing loads; with no provider, hold unless ads are enabled or the provider
        // step answered with null.
        AdLoaderChain providerChain = provider;
        if (providerChain != null) {
            if (!hasProvider) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
            if (!providerChain.loadEnabled && !providerChain.hasNoCycle()) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
        } else if (!hasProvider && !adEnabled) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // With needsRefresh pending, load at once if a result is displayed and available,
        // otherwise hold unless a retry is running.
        if (needsRefresh) {
            if (displaying && findAvailableLoader() != null) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                getLoaderManager().loadAd(placementId);
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
            if (!retrying) {
                DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
        }
        // Lastly, hold while this chain still cycles unless ads are enabled.
        if (!adEnabled && !hasNoCycle()) {
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        DebugLog.debug(logTag, adSlotId + StringDecoder.decode(""));
        getLoaderManager().loadAd(placementId);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    @Override
    public void onLoaderRemoved(AdLoader loader) {
        // Logs the removal and routes it to the handler for the current mode; the tracking mode
        // also retargets a loader that needs a retry. A load is then requested unless ads are
        // enabled and the provider has not answered.
        long timeStart = System.currentTimeMillis();
        DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getName()
                + StringDecoder.decode(""), paused);
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getName()).append(StringDecoder.decode(""))
                .append(loader.getAdId()).append(StringDecoder.decode(""));
        if (trackEnabled) {
            processBidResult(loader);
            handleLoaderFailedAttempt(loader);
        } else {
            processLoaded(loader);
        }
        if (!adEnabled || hasProvider) {
            loadAd();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Must be called before release, initialize or processBidResult, which use adSource without a
     * null check.
     */
    public void setAdSource(AdSource2 source) {
        long timeStart = System.currentTimeMillis();
        adSource = source;
        biddingSource = source instanceof ChainAdSource || source instanceof DirectAdSource;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * True when findBestLoader finds any showable loader that has an ecpm.
     */
    public boolean hasBestLoader() {
        long timeStart = System.currentTimeMillis();
        boolean found = findBestLoader() != null;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return found;
    }

    public void setParentManager(AdLoaderChain parent) {
        long timeStart = System.currentTimeMillis();
        parentManager = parent;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderAttached(AdLoader loader) {
        // The formatted log is built only when logging is on. resetLoaderFlag runs after routing
        // and loadAd, so the handlers see the loader's finished flag as it was before this call.
        long timeStart = System.currentTimeMillis();
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.infoToFile(logTag,
                    String.format(StringDecoder.decode(""),
                            adSlotId, Integer.valueOf(loader.getIndex()), loader.ecpm,
                            loader.getName(), loader.getConfig().getId()),
                    paused);
        }
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getName()).append(StringDecoder.decode(""))
                .append(loader.getAdId()).append(StringDecoder.decode(""));
        if (trackEnabled) {
            processBidResult(loader);
        } else {
            processLoaded(loader);
        }
        if (!adEnabled || hasProvider) {
            loadAd();
        }
        resetLoaderFlag(loader);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
    }

    // 查找已完成且有效的最优Loader
    public AdLoader findBestReady() {
        // Like findBestLoader but also needs finished and valid, so loaded bidding loaders without
        // a final result are left out; the walk stops after 25 links and logs a stack trace.
        long timeStart = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        AdLoader best = null;
        if (loader == null) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return null;
        }
        int depth;
        for (depth = MAX_CHAIN_DEPTH; loader != null && depth > 0; depth--, loader = loader.getNext()) {
            if (isReadyToShow(loader) && loader.finished && loader.valid) {
                if (best != null || loader.ecpm == null) {
                    Double ecpm = loader.ecpm;
                    if (ecpm == null || !(ecpm > best.ecpm)) {
                        continue;
                    }
                }
                best = loader;
            }
        }
        if (depth == 0 && DebugLog.getLoggingEnabled()) {
            DebugLog.debugWithThrowable(logTag, adSlotId + StringDecoder.decode(""), new Throwable());
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
        return best;
    }

    /**
     * Showable means either a loaded, bidding, available loader not under the floor, or a finished
     * valid one. Example: a loader flagged belowFloor by processBidResult is also made finished
     * and invalid, so it fails both tests.
     */
    public boolean isReadyToShow(AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        boolean loaded = loader.isLoaded();
        boolean ready = true;
        if (loaded && loader.isBidding() && loader.isAvailable() && !loader.belowFloor) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984519L) {
                System.out.println(timeUsed + "");
            }
            return true;
        }
        if (!loader.finished || !loader.valid) {
            ready = false;
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984519L) {
            System.out.println(timeUsed + "");
        }
        return ready;
    }

    // 处理竞价模式下Loader的加载结果
    public void processBidResult(AdLoader loader) {
        // Handles one loader's result in the tracking mode. The steps run in this order: late
        // results, the ads-enabled shortcut, the bid-limit check, starting a timed bid wait, then
        // choosing the best ready loader or declaring the chain exhausted.
        long timeStart = System.currentTimeMillis();
        if (destroyed) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        Boolean timedOut = loaderStates.get(loader);
        if (loader.valid) {
            boolean lateResult;
            // A valid result is late when its bid timeout already fired, or when ads are enabled
            // and it is loaded or pending; late results are only recorded and counted, not shown.
            if (loader.isBidding() && Boolean.TRUE.equals(timedOut)) {
                loaderStates.remove(loader);
                lateResult = true;
            } else if (!loader.isLoaded() && !loader.isPending() || !adEnabled) {
                lateResult = false;
            } else {
                lateResult = true;
            }
            if (lateResult) {
                DebugLog.warn(logTag, logTag + StringDecoder.decode("") + loader.getName());
                logBuffer.append(StringDecoder.decode(""));
                logBuffer.append(loader.getAdapterName());
                recordLoader(scene, loader);
                if (displaying) {
                    AdLoadController manager = loaderManager;
                    if (manager != null) {
                        manager.increaseShowCount(scene);
                    }
                }
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1738996984520L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
        }
        if (adEnabled) {
            // With ads enabled, an available bidding loader with no wait state is reported with
            // code 500, and the load then completes.
            if (loader.isBidding() && loader.isAvailable() && !loaderStates.containsKey(loader)) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getStat().setShowTime(uptimeMillis);
                if (loader.isBidding()) {
                    loader.getStat().setBidTime(uptimeMillis);
                }
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
                AdReporter.reportCodeMessage(loader.getStat(), 500, StringDecoder.decode(""));
            } else {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            }
            completeLoad();
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // Below the controller's bid limit the loader is forced to finished, invalid and
        // belowFloor, and reports error 515 if available. Example: limit 1.0, price 0.8.
        if (loaderManager.isReady() && loader.isLoaded()) {
            Double bidLimit = loaderManager.getBidLimitEcpm();
            double price = loader.getPrice();
            if (bidLimit != null && price < bidLimit) {
                loader.finished = true;
                loader.valid = false;
                loader.belowFloor = true;
                DebugLog.warn(logTag, StringDecoder.decode("") + adSlotId
                        + StringDecoder.decode("") + loader.getName()
                        + StringDecoder.decode("") + price
                        + StringDecoder.decode("") + bidLimit
                        + StringDecoder.decode(""));
                if (loader.isAvailable()) {
                    loader.onLoadError(515, StringDecoder.decode(""));
                }
            }
        }
        // Once the chain stops cycling, all timeouts are cancelled and the source is told it
        // finished.
        if (hasNoCycle()) {
            mainHandler2.removeCallbacksAndMessages(null);
            adSource.onFinished();
        }
        // A loaded BidLoader without a valid result, not under the floor and with no wait state
        // starts a timed wait: a FALSE state, a timeout message, a failure report and a restarted
        // load timer; its next result comes back here.
        if (!loaderStates.containsKey(loader) && loader instanceof BidLoader && loader.isLoaded()
                && loader.isBidding() && !loader.valid && !loader.belowFloor) {
            loaderStates.put(loader, Boolean.FALSE);
            scheduleLoadTimeout(loader);
            DebugLog.debug(logTag, adSlotId + StringDecoder.decode("")
                    + loader.getType() + StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode(""));
            ((BidLoader) loader).reportFailure();
            loader.loadTimer.setStartTime(SystemClock.uptimeMillis());
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        DebugLog.debug(logTag, adSlotId + StringDecoder.decode("")
                + loader.getType() + StringDecoder.decode("")
                + loader.getName()
                + StringDecoder.decode(""));
        // The result is final: cancel its timeout message and forget its wait state.
        messageHandler.removeMessages(1, loader);
        loaderStates.remove(loader);
        // A valid showable result is unregistered, detached and recorded; then the best ready
        // loader is bound to this manager and moved to the front unless a result is already
        // displayed.
        if (isReadyToShow(loader)) {
            if (loader.valid) {
                unregisterLoader(loader);
                logBuffer.append(StringDecoder.decode(""));
                detachLoader(loader, false);
                recordLoader(scene, loader);
                logBuffer.append(StringDecoder.decode(""));
                logBuffer.append(loader.getAdapterName());
            }
            AdLoader best = findBestReady();
            if (best != null) {
                best.bindManager(this);
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode("")
                        + best.getName() + StringDecoder.decode("")
                        + best.getPrice(), paused);
                if (!displaying) {
                    logBuffer.append(StringDecoder.decode(""));
                    detachLoader(best, false);
                    prependLoader(best);
                }
            }
            // When each loader has finished or timed out, timeouts are cancelled and the decision
            // queued; resultReady is set only if a best ready loader exists.
            if (hasReadyLoaders()) {
                mainHandler2.removeCallbacksAndMessages(null);
                if (best != null) {
                    resultReady = true;
                    DebugLog.infoToFile(logTag, adSlotId + best.getName() + StringDecoder.decode("")
                            + best.getConfig().getId()
                            + StringDecoder.decode("")
                            + best.getChain(), paused);
                }
                scheduleShow();
            } else {
                DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            }
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // The result is not showable, but the chain is settled and has a ready loader: decide now.
        if (hasReadyLoaders() && findBestReady() != null) {
            mainHandler2.removeCallbacksAndMessages(null);
            resultReady = true;
            scheduleShow();
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1738996984520L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // Every loader finished without a valid result: the source is told the chain is exhausted.
        if (isChainExhausted()) {
            mainHandler2.removeCallbacksAndMessages(null);
            DebugLog.infoToFile(logTag, adSlotId + StringDecoder.decode(""), paused);
            adSource.onExhausted();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1738996984520L) {
            System.out.println(timeUsed + "");
        }
    }

    // Loader切换监听器
    public abstract void onLoaderSwitch(AdLoader newLoader, AdLoader oldLoader);
}
