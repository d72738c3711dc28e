/*
 * Collects the statistics for one ad position's load in a single shared AdRecord and reports it
 * through AdReporter at several points in the load. The bind methods fill position and strategy
 * fields first. logRequestTime, via ensureReady and beginRequest, reaches loadAd, which stamps
 * timing, price and cache fields, picks a chain result code and reports the request. onLoadSuccess
 * and onLoadFailed record the outcome, then processLoadResult either reports the final status and
 * clears both flags, or holds back once for a response code of 500. The preloadDone and
 * resultReady flags decide whether ensureReady runs prepareRecord and loadAd again, and the
 * session id set by prepareRecord must be non-null before loadAd, onLoadSuccess or onLoadFailed
 * record anything.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    /**
     * Set by prepareRecord right after a session id is assigned, and cleared in processLoadResult
     * when a result is reported; loadAd uses compareAndSet on it so it calls prepareRecord at most
     * once per cycle.
     */
    private final AtomicBoolean preloadDone;
    /**
     * Set only when loadAd gets past its session id and cache key checks; ensureReady does nothing
     * while this and preloadDone are both true.
     */
    private final AtomicBoolean resultReady;
    /**
     * One mutable record shared by every method and handed to AdReporter; reset clears fields on
     * it rather than replacing it, so reporters always receive this same instance.
     */
    private final AdRecord requestRecord;
    /**
     * Uptime of the first logRequestTime call since construction or reset; null means no call yet,
     * and getFirstUptime then falls back to the current uptime.
     */
    private Long firstUptime;
    private final String positionId;

    public static final String LOG_TAG =
            StringDecoder.decode("");

    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;

    /**
     * The position id goes both into the field and the record; bindPosition later rewrites the
     * record's copy from the field.
     */
    public AdManager(String adPosId) {
        this.positionId = adPosId;
        this.requestRecord = new AdRecord();
        this.requestRecord.setPositionId(adPosId);
        this.preloadDone = new AtomicBoolean(false);
        this.resultReady = new AtomicBoolean(false);
    }

    /**
     * Gives the record a fresh session id from TimeSource2.next(), replacing any earlier one, and
     * marks the preload step done; it is called from ensureReady, saveCache and loadAd.
     */
    private void prepareRecord() {
        long start = System.currentTimeMillis();
        this.requestRecord.setSessionId(TimeSource2.next());
        AdRecord record = this.requestRecord;
        DebugLog.debug(LOG_TAG,
                StringDecoder.decode("") + record.getSessionId());
        // Set only after the id is written, so a true flag means the record has a session id.
        this.preloadDone.set(true);
        long end = System.currentTimeMillis();
        long dur = end - start;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Runs after onLoadSuccess or onLoadFailed has filled the outcome fields. A response code of
     * 500 with a non-empty ad id suppresses the report only the first time for that id's state
     * entry. For example, the first 500 for id "x" finds retried false, sets it true and only
     * logs. A second 500 for "x" finds retried true, so it reports and clears the flags.
     */
    private void processLoadResult(AdLoadController controller) {
        long st = System.currentTimeMillis();
        int errCode = this.requestRecord.getResponseCode();
        boolean isCacheTimeout = errCode == 500;
        boolean autoRefreshFlag = true;
        if (isCacheTimeout) {
            String adId = this.requestRecord.getAdId();
            if (!TextUtils.isEmpty(adId)) {
                AdCacheEntry cacheEntry = controller.getOrCreatePositionState(adId);
                if (!cacheEntry.isRetried()) {
                    cacheEntry.setRetried(true);
                    autoRefreshFlag = false;
                }
            }
        }
        // The resolved code is stored in both branches, so a held-back retry still leaves it
        // current in the record.
        int finalCode = this.resolveErrorCode(controller.getChainHead());
        this.requestRecord.setResolvedCode(finalCode);
        if (autoRefreshFlag) {
            // Clearing both flags makes the next ensureReady call prepareRecord for a new session
            // id and run loadAd again.
            this.resultReady.set(false);
            this.preloadDone.set(false);
            AdLoaderChain chain = controller.getChainHead();
            this.reportAdResult(chain);
        } else {
            DebugLog.debug(LOG_TAG,
                    StringDecoder.decode(""));
        }
        long et = System.currentTimeMillis();
        long cost2 = et - st;
        if (cost2 > 1738996984609L) {
            System.out.println(cost2 + "");
        }
    }

    /**
     * Stores the status from resolveStatus on the record and sends the whole record with
     * reportRequestStats; both processLoadResult and onChainFinished end here.
     */
    private void reportAdResult(AdLoaderChain chain) {
        long t0;
        t0 = System.currentTimeMillis();
        int status = this.resolveStatus(chain);
        this.requestRecord.setReportStatus(status);
        DebugLog.debug(LOG_TAG,
                StringDecoder.decode(""));
        AdReporter.reportRequestStats(this.requestRecord);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    // Walks the loader chain and picks the code to record for this request.
    private int resolveErrorCode(AdLoaderChain chain) {
        long benchmarkStart =
                System.currentTimeMillis();
        String tag = LOG_TAG;
        DebugLog.verbose(tag,
                StringDecoder.decode(""));
        // Stays -1 unless a loading node turns out to have no child; it is read only when scanner
        // becomes null.
        int fallbackCode = -1;
        // A null chain gives -1, and a chain whose unwrapped node is null gives -2, both before
        // any node is examined.
        if (chain == null) {
            DebugLog.verbose(tag,
                    StringDecoder.decode(""));
            long benchmarkEnd =
                    System.currentTimeMillis();
            long elapsed = benchmarkEnd - benchmarkStart;
            if (elapsed > 1738996984609L) {
                System.out.println(elapsed + "");
            }
            return -1;
        } else {
            AdLoaderChain scanner = this.unwrapWaterfall(chain);
            // Starts at -2, so a node that has an ad available, or an enabled node with no child,
            // ends the scan with -2.
            int resultCode = -2;
            if (scanner == null) {
                DebugLog.verbose(tag,
                        StringDecoder.decode(""));
                long benchmarkEnd =
                        System.currentTimeMillis();
                long elapsed = benchmarkEnd - benchmarkStart;
                if (elapsed > 1738996984609L) {
                    System.out.println(elapsed + "");
                }
                return -2;
            } else {
                // Each pass either stops on the current node or steps to its child. Loading nodes
                // are passed over. For a node that is not loading, the cached test comes before
                // the disabled test, so a cached node returns 0 even when disabled. For example,
                // head A is loading and has child B; B is not loading, disabled, not bidding and
                // has status 3, so the result is 3.
                while (true) {
                    tag = LOG_TAG;
                    String prefix = StringDecoder.decode("");
                    DebugLog.verbose(tag, prefix + scanner.getStatusCode());
                    boolean ready = scanner.hasAvailable();
                    boolean loading = scanner.isLoading();
                    if (ready) {
                        DebugLog.verbose(tag,
                                StringDecoder.decode("") + scanner.getStatusCode());
                        break;
                    }

                    if (loading) {
                        if (scanner.getChild() == null) {
                            DebugLog.debug(tag,
                                    StringDecoder.decode(""));
                            fallbackCode = -2;
                        }
                        scanner = scanner.getChild();
                    } else {
                        boolean isTerminal = !scanner.isEnabled();
                        // The bidding check is on the head of the chain, not on the current node.
                        if (scanner.isCached() && (chain.isBidding() ||
                                scanner instanceof AdSplashLoader)) {
                            resultCode = 0;
                            DebugLog.verbose(tag,
                                    StringDecoder.decode("") + "0");
                            break;
                        }

                        if (isTerminal) {
                            // A disabled node that is not bidding gives its own status; a bidding
                            // one gives its first loader's status, or keeps -2 when it has no
                            // loader.
                            if (!scanner.isBidding()) {
                                resultCode = scanner.getStatusCode();
                                DebugLog.verbose(tag,
                                        StringDecoder.decode("") + resultCode);
                                break;
                            }
                            AdLoader inner = scanner.firstLoader;
                            if (inner != null) {
                                resultCode = inner.getStatusCode();
                            }
                            DebugLog.verbose(tag,
                                    StringDecoder.decode("") + resultCode);
                            break;
                        }

                        if (scanner.getChild() == null) {
                            DebugLog.debug(tag,
                                    StringDecoder.decode(""));
                            break;
                        }

                        scanner = scanner.getChild();
                    }

                    // Only reached from the loading branch when the node had no child, where
                    // fallbackCode has just been set to -2; the other branch breaks before
                    // stepping to a null child.
                    if (scanner == null) {
                        resultCode = fallbackCode;
                        break;
                    }
                }

                long benchmarkEnd =
                        System.currentTimeMillis();
                long elapsed = benchmarkEnd - benchmarkStart;
                if (elapsed > 1738996984609L) {
                    System.out.println(elapsed + "");
                }
                return resultCode;
            }
        }
    }

    /**
     * Does nothing unless a runtime config exists and is loaded. In that case it always sets the
     * config's cache flag. Only flag 1 can go further, calling saveCache when the record has no
     * session id yet.
     */
    private void markCacheState(int flag, String cacheKey) {
        long t0;
        t0 = System.currentTimeMillis();
        RuntimeConfig config = AdRuntime.getConfig();
        if (config != null && AdRuntime.isConfigLoaded()) {
            config.setCacheFlag(true);
            if (flag == 1) {
                // The local named adId actually holds the session id; saveCache can create one,
                // which is how loadAd's call here can let its later session id check pass.
                String adId = this.requestRecord.getSessionId();
                if (TextUtils.isEmpty(adId)) {
                    this.saveCache(cacheKey);
                }
            }

        }
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Returns at once when both flags are set. If preloading has not run, prepareRecord runs
     * first; in both other cases beginRequest then runs loadAd.
     */
    private void ensureReady(AdLoadController controller) {
        long t0;
        t0 = System.currentTimeMillis();
        boolean isPreloaded = this.preloadDone.get();
        boolean isResultReady = this.resultReady.get();
        if (!isPreloaded || !isResultReady) {
            if (!isPreloaded) {
                DebugLog.debug(LOG_TAG,
                        StringDecoder.decode(""));
                this.prepareRecord();
            } else {
                DebugLog.debug(LOG_TAG,
                        StringDecoder.decode(""));
            }

            this.beginRequest(controller);
        }
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    private void beginRequest(AdLoadController controller) {
        long t0;
        t0 = System.currentTimeMillis();
        DebugLog.debug(LOG_TAG,
                StringDecoder.decode(""));
        this.loadAd(controller);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Swaps a WaterfallAdManager whose status code is 0 for its parent manager, which may be null;
     * both callers check the argument for null first and turn a null result into -2.
     */
    private AdLoaderChain unwrapWaterfall(AdLoaderChain scanner) {
        long t0;
        t0 = System.currentTimeMillis();
        if (scanner.getStatusCode() == 0 && scanner instanceof WaterfallAdManager) {
            scanner = ((WaterfallAdManager) scanner).getParentManager();
        }
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
        return scanner;
    }

    /**
     * Returns the container's key, or null for a null container; loadAd passes this to
     * markCacheState as the cache key.
     */
    private String extractAdId(AdContainer container) {
        long t0;
        t0 = System.currentTimeMillis();
        String adId = container != null ? container.getKey() : null;
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
        return adId;
    }

    /**
     * Marks the record as mode 0, copies the strategy id and type, and sets the load state to 1
     * when the position has ad entries or 2 when the list is null or empty; config must not be
     * null.
     */
    public void bindAutoConfig(PositionConfigBean config) {
        long start = System.currentTimeMillis();
        this.requestRecord.setConfigMode(0);
        String strategyId = config.getAutoStrategyId();
        this.requestRecord.setAutoStrategyId(strategyId);
        int strategyType = config.getAutoStrategyType();
        this.requestRecord.setAutoStrategyType(strategyType);
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            this.markLoading();
        } else {
            this.markNoAd();
        }
        long end = System.currentTimeMillis();
        long dur = end - start;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Flag 0 only sets the config's cache flag and never saves a cache key or creates a session.
     */
    public void markNotCached(String adKey) {
        long t0;
        t0 = System.currentTimeMillis();
        this.markCacheState(0, adKey);
        DebugLog.debug(LOG_TAG,
                StringDecoder.decode(""));
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Same as bindAutoConfig but sets mode 1, which makes loadAd reset the cache fields to -1 and
     * empty strings when no priced entry exists.
     */
    public void bindManualConfig(PositionConfigBean config) {
        long start = System.currentTimeMillis();
        this.requestRecord.setConfigMode(1);
        String strategyId = config.getAutoStrategyId();
        this.requestRecord.setAutoStrategyId(strategyId);
        int strategyType = config.getAutoStrategyType();
        this.requestRecord.setAutoStrategyType(strategyType);
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            this.markLoading();
        } else {
            this.markNoAd();
        }
        long end = System.currentTimeMillis();
        long dur = end - start;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Load state 2 is also what the bind methods set when the position has no ad entries.
     */
    public void markNoAd() {
        long t0;
        t0 = System.currentTimeMillis();
        this.requestRecord.setLoadState(2);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Returns early when statistics are disabled. Otherwise ensureReady may run loadAd and report
     * before the uptime is logged.
     */
    public void logRequestTime(AdLoadController controller, String slotType, String phase) {
        long t0;
        t0 = System.currentTimeMillis();
        if (!AdRuntime.getConfig().isStatEnabled()) {
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return;
        }
        this.ensureReady(controller);
        // The first call keeps its uptime; later calls log the current uptime beside the kept one
        // until reset clears it.
        if (this.firstUptime == null) {
            long uptime = SystemClock.uptimeMillis();
            DebugLog.debug(LOG_TAG,
                    StringDecoder.decode("") + slotType + StringDecoder.decode("")
                    + phase + StringDecoder.decode("") + uptime);
            this.firstUptime = uptime;
        } else {
            DebugLog.debug(LOG_TAG,
                    StringDecoder.decode("") + slotType + StringDecoder.decode("") + phase
                    + StringDecoder.decode("")
                    + SystemClock.uptimeMillis() + StringDecoder.decode("")
                    + this.firstUptime);
        }
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Clears the per-load timing, price, cache and load state fields and sets mode 2; the session
     * id, position fields and both flags are left as they are.
     */
    public void reset() {
        long t0;
        t0 = System.currentTimeMillis();
        this.requestRecord.setLoadTime(0L);
        this.firstUptime = null;
        this.requestRecord.setConfigMode(2);
        this.requestRecord.setFirstAdSource(null);
        this.requestRecord.setFirstResponseTime(null);
        // -1 is the same code resolveErrorCode gives for a null chain.
        this.requestRecord.setResolvedCode(-1);
        this.requestRecord.setEcpm(0.0);
        this.requestRecord.setBiddingPrice(0.0);
        this.requestRecord.setCacheEcpm(-1.0);
        this.requestRecord.setCacheSourceId("");
        this.requestRecord.setCacheAdKey("");
        this.requestRecord.setLoadState(0);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Reports straight away without touching either flag, unlike processLoadResult.
     */
    public void onChainFinished(AdLoaderChain chain) {
        long t0;
        t0 = System.currentTimeMillis();
        DebugLog.debug(LOG_TAG,
                StringDecoder.decode(""));
        this.reportAdResult(chain);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Ignored unless a session id exists and statistics are enabled. Response code 200 is stored,
     * so the retry check for 500 in processLoadResult never applies after success.
     */
    public void onLoadSuccess(AdLoadController controller, AdLoader loader) {
        long t0;
        t0 = System.currentTimeMillis();
        if (this.requestRecord.getSessionId() != null
                && AdRuntime.getConfig().isStatEnabled()) {
            if (loader != null) {
                // Price fields come from the loader only when one is given; otherwise values set
                // earlier, for example by loadAd, stay.
                this.requestRecord.setEcpm(loader.getPriceInfo().getEcpm());
                this.requestRecord.setBiddingPrice(loader.getPriceInfo().getBiddingPrice());
            }
            this.requestRecord.setSuccess(true);
            this.requestRecord.setSubErrorCode(0);
            this.requestRecord.setResponseCode(200);
            this.requestRecord.setErrorMessage("");
            DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
            this.processLoadResult(controller);
        } else {
            DebugLog.debug(LOG_TAG,
                    StringDecoder.decode(""));
        }
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Gives the kept first uptime, or the current uptime when none is kept; the source argument is
     * only logged.
     */
    public long getFirstUptime(String source) {
        long t0;
        t0 = System.currentTimeMillis();
        Long uptime = this.firstUptime;
        long value;
        if (uptime != null) {
            value = uptime;
        } else {
            value = SystemClock.uptimeMillis();
        }
        DebugLog.debug(LOG_TAG,
                StringDecoder.decode("") + this.positionId
                + StringDecoder.decode("") + source
                + StringDecoder.decode("") + value);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * A null chain gives -1, a null unwrapped node gives -2, and an empty node gives -1. The loop
     * then walks children until a node is fully loaded or has an ad available and returns that
     * node's status. If the child runs out first, -1 remains. For example, A has a child and
     * nothing available, and B is all loaded with status 5, so the result is 5.
     */
    public int resolveStatus(AdLoaderChain chain) {
        long t0;
        t0 = System.currentTimeMillis();
        String tag = LOG_TAG;
        DebugLog.verbose(tag, StringDecoder.decode(""));
        int status = -1;
        if (chain == null) {
            DebugLog.verbose(tag, StringDecoder.decode(""));
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return -1;
        }
        AdLoaderChain node = this.unwrapWaterfall(chain);
        if (node == null) {
            DebugLog.verbose(tag, StringDecoder.decode(""));
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return -2;
        }
        if (node.isEmpty()) {
            DebugLog.verbose(tag, StringDecoder.decode(""));
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return -1;
        }
        do {
            tag = LOG_TAG;
            DebugLog.verbose(tag, StringDecoder.decode("") + node.getStatusCode());
            if (node.isAllLoaded()) {
                status = node.getStatusCode();
                DebugLog.verbose(tag, StringDecoder.decode("") + status);
                break;
            }
            boolean isTail = node.getChild() == null;
            boolean isLast = node.isLast();
            // This is tested before hasAvailable, so a childless last node returns -1 even if it
            // has an ad available.
            if (isTail && isLast) {
                DebugLog.verbose(tag,
                        StringDecoder.decode(""));
                long t1 = System.currentTimeMillis();
                long dur = t1 - t0;
                if (dur > 1738996984609L) {
                    System.out.println(dur + "");
                }
                return -1;
            }
            if (node.hasAvailable()) {
                status = node.getStatusCode();
                DebugLog.verbose(tag, StringDecoder.decode("") + status);
                break;
            }
            node = node.getChild();
        } while (node != null);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
        return status;
    }

    /**
     * The key is stored whenever it is non-empty, even with statistics off. With statistics on,
     * the start time is stamped for loadAd's cost calculation, a new session id replaces any
     * existing one, and a status report is sent.
     */
    public void saveCache(String cacheKey) {
        long t0;
        t0 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(cacheKey)) {
            this.requestRecord.setCacheKey(cacheKey);
        }
        if (!AdRuntime.getConfig().isStatEnabled()) {
            DebugLog.debug(LOG_TAG,
                    StringDecoder.decode(""));
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return;
        }
        this.requestRecord.setStartTime(SystemClock.uptimeMillis());
        DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
        this.prepareRecord();
        AdReporter.reportStatus(this.requestRecord);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Hands out the live shared record, so callers' changes affect later reports.
     */
    public AdRecord getRequestRecord() {
        long t0;
        t0 = System.currentTimeMillis();
        AdRecord record = this.requestRecord;
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
        return record;
    }

    /**
     * Copies the position's naming, strategy and crowd fields into the record. priorityS comes
     * from the last ad entry, or is 0 when the list is null or empty; config must not be null.
     */
    public void bindPosition(PositionConfigBean config, String source) {
        long t0;
        t0 = System.currentTimeMillis();
        this.requestRecord.setPositionId(this.positionId);
        this.requestRecord.setAdPosName(config.getAdPosName());
        this.requestRecord.setAdPositionType(config.getAdPositionType());
        this.requestRecord.setAdPositionTypeName(config.getAdPositionTypeName());
        this.requestRecord.setVAdPosId(config.getVAdPosId());
        this.requestRecord.setVAdPosName(config.getVadPosName());
        this.requestRecord.setStgId(config.getStgId());
        this.requestRecord.setStgName(config.getStgName());
        this.requestRecord.setCrowdId(config.getCrowdId());
        this.requestRecord.setRequestSource(source);
        PositionConfigBean.PositionConfigItem item;
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            item = (PositionConfigBean.PositionConfigItem) config.getAdConfig().get(config.getAdConfig().size() - 1);
        } else {
            item = null;
        }
        int priority = item != null ? item.getPriorityS() : 0;
        this.requestRecord.setPriorityS(priority);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * An error code of 701 is dropped with no change to the record. Otherwise this mirrors
     * onLoadSuccess with success false, but the response code is left as stored, so
     * processLoadResult's 500 check sees whatever value was set earlier.
     */
    public void onLoadFailed(AdLoadController controller, AdLoader loader, AdError2 error) {
        long t0;
        t0 = System.currentTimeMillis();
        if (error != null && error.getCode() == 701) {
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return;
        }
        if (this.requestRecord.getSessionId() != null
                && AdRuntime.getConfig().isStatEnabled()) {
            if (loader != null) {
                this.requestRecord.setEcpm(loader.getPriceInfo().getEcpm());
                this.requestRecord.setBiddingPrice(loader.getPriceInfo().getBiddingPrice());
            }
            this.requestRecord.setSuccess(false);
            if (error != null) {
                this.requestRecord.setErrorCode(error.getCode());
                this.requestRecord.setErrorMessage(error.getMessage());
            }
            DebugLog.debug(LOG_TAG, StringDecoder.decode(""));
            this.processLoadResult(controller);
        } else {
            DebugLog.debug(LOG_TAG,
                    StringDecoder.decode(""));
        }
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Null until prepareRecord has run at least once.
     */
    public String getSessionId() {
        long t0;
        t0 = System.currentTimeMillis();
        String sessionId = this.requestRecord.getSessionId();
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
        return sessionId;
    }

    public void markLoading() {
        long t0;
        t0 = System.currentTimeMillis();
        // Load state 1 is also what the bind methods set when ad entries exist.
        this.requestRecord.setLoadState(1);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Builds and sends the request report. It first gives markCacheState a chance to create a
     * session. It then stops without setting resultReady when there is no session id or the chain
     * head has no cache key, so ensureReady will try again on its next call.
     */
    public void loadAd(AdLoadController controller) {
        long t0;
        t0 = System.currentTimeMillis();
        AdLoader loader = controller.getAvailableLoader();
        AdContainer container = controller.getRequestConfig();
        String cacheKey;
        if (controller.getChainHead() != null) {
            cacheKey = controller.getChainHead().cacheKey;
        } else {
            cacheKey = "";
        }
        this.markCacheState(1, this.extractAdId(container));
        if (this.requestRecord.getSessionId() == null) {
            String tag = LOG_TAG;
            DebugLog.debug(tag, StringDecoder.decode(""));
            DebugLog.debug(tag, StringDecoder.decode(""));
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            DebugLog.debug(LOG_TAG,
                    StringDecoder.decode(""));
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return;
        }
        // Set only after both checks pass, so an early return above leaves ensureReady retrying.
        this.resultReady.set(true);
        long uptime = SystemClock.uptimeMillis();
        this.requestRecord.setResponseTime(uptime);
        if (this.requestRecord.getFirstResponseTime() == null) {
            this.requestRecord.setFirstResponseTime(uptime);
        }
        // Elapsed time from saveCache's start stamp to this response; for example a start of 1000
        // and a response of 1450 give 450.
        long costTime = this.requestRecord.getResponseTime() - this.requestRecord.getStartTime();
        long waitTime = this.requestRecord.getWaitTime();
        String tag = LOG_TAG;
        DebugLog.debug(tag,
                StringDecoder.decode("") + costTime
                + StringDecoder.decode("") + waitTime);
        PositionConfigBean.PositionConfigItem priceInfo = controller.getOrCreatePositionState(cacheKey).getPriceInfo();
        // Only an entry with a non-empty ad key counts as priced. Without one, mode 1 clears all
        // three cache fields, and any other mode sets only the cache ecpm to 0.
        if (priceInfo != null && !TextUtils.isEmpty(priceInfo.getAdKey())) {
            this.requestRecord.setEcpm(priceInfo.getEcpm());
            this.requestRecord.setBiddingPrice(priceInfo.getBiddingPrice());
            this.requestRecord.setCacheEcpm(priceInfo.getCacheEcpm());
            this.requestRecord.setCacheAdKey(priceInfo.getAdKey());
            this.requestRecord.setCacheSourceId(priceInfo.getSourceId());
        } else if (this.requestRecord.getConfigMode() == 1) {
            this.requestRecord.setCacheEcpm(-1.0);
            this.requestRecord.setCacheAdKey("");
            this.requestRecord.setCacheSourceId("");
        } else {
            this.requestRecord.setCacheEcpm(0.0);
        }
        this.requestRecord.setFromCache(false);
        // A cache hit skips the chain walk and stores -2. It counts as from cache, with load state
        // 4, only when a loader is available; without one the load state is 3.
        if (new AdLoadController.CacheChecker(controller).isHit()) {
            if (loader != null) {
                this.requestRecord.setFromCache(true);
                this.requestRecord.setLoadState(4);
            } else {
                this.requestRecord.setLoadState(3);
            }
            this.requestRecord.setChainResult(-2);
        } else {
            long resolveStart = System.currentTimeMillis();
            int code = this.resolveErrorCode(controller.getChainHead());
            this.requestRecord.setChainResult(code);
            long resolveCost = System.currentTimeMillis() - resolveStart;
            DebugLog.debug(tag,
                    StringDecoder.decode("")
                    + this.requestRecord.getChainResult() + StringDecoder.decode("") + resolveCost
                    + StringDecoder.decode(""));
        }
        // The first ad source is kept once per reset, so later loads in the same cycle do not
        // overwrite it.
        if (this.requestRecord.getFirstAdSource() == null) {
            AdRecord record = this.requestRecord;
            record.setFirstAdSource(record.getAdSource());
        }
        // This is false only when processLoadResult cleared the flag while the old session id
        // remained, which let the checks above pass; a new id is then assigned before reporting,
        // and compareAndSet keeps it to one call.
        if (this.preloadDone.compareAndSet(false, true)) {
            DebugLog.debug(tag,
                    StringDecoder.decode(""));
            this.prepareRecord();
        }
        DebugLog.debug(tag, StringDecoder.decode(""));
        AdReporter.reportRequest(this.requestRecord);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * A null info or an empty strategy id leaves the record unchanged; any other id is stored
     * unless it already equals the current one.
     */
    public void updateStrategy(RemoteAdInfoFactory.RemoteAdInfo info) {
        long t0;
        t0 = System.currentTimeMillis();
        String strategyId;
        if (info != null) {
            strategyId = info.strategyId;
        } else {
            strategyId = null;
        }
        if (TextUtils.isEmpty(strategyId)) {
            long t1 = System.currentTimeMillis();
            long dur = t1 - t0;
            if (dur > 1738996984609L) {
                System.out.println(dur + "");
            }
            return;
        }
        String current = this.requestRecord.getAutoStrategyId();
        if (TextUtils.isEmpty(current) || !strategyId.equals(current)) {
            this.requestRecord.setAutoStrategyId(strategyId);
        }
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Overwrites the record's load time; reset puts it back to 0.
     */
    public void setLoadTime(long loadTime) {
        long t0;
        t0 = System.currentTimeMillis();
        this.requestRecord.setLoadTime(loadTime);
        long t1 = System.currentTimeMillis();
        long dur = t1 - t0;
        if (dur > 1738996984609L) {
            System.out.println(dur + "");
        }
    }
}
