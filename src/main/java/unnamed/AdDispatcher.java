/*
 * Coordinates loading of a rank-ordered list of ad candidates and settles on the first one that
 * becomes usable. Load requests go through a main-looper Handler: enqueue posts a load message,
 * which becomes a start message and then a requestLoad call, and the loading flag lets only one
 * pass run at a time while needsRetry records requests that overlap it. Each pass computes a rank
 * range, dispatches the undispatched candidates in it through a channel chosen per loader, and
 * posts a delayed timeout message for every loader it dispatches. When containsLoader finds a
 * dispatched, ready and valid entry, it sets the shared stopped flag and detaches every
 * uncancelled loader in the manager's chain, after which load messages only call flushPending.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdDispatcher implements AdLoaderPool {

    /**
     * Sentinel meaning "no rank": findReadyIndex returns it when no entry is usable, and MSG_START
     * carries it as arg1 for passes that are not tied to a particular loader's priority.
     */
    private static final int NO_INDEX = -1;
    /**
     * MSG_LOAD is posted by enqueue, MSG_START turns into a requestLoad call, and MSG_SCHEDULE is
     * the delayed per-loader message that scheduleLoader posts and cancelScheduled removes.
     */
    private static final int MSG_LOAD = 2;
    private static final int MSG_START = 3;
    private static final int MSG_SCHEDULE = 4;
    /**
     * MSG_LOAD's arg1 values: STATUS_LOADED marks an immediate enqueue whose loader priority
     * travels on in arg2, and SOURCE_NORMAL marks the plain case.
     */
    private static final int SOURCE_NORMAL = 1;
    private static final int STATUS_LOADED = 2;

    private final AdLoadChain manager;
    /**
     * True while a load pass is in flight. requestLoad sets it with compareAndSet, and every exit
     * path of runLoad clears it, including the exception path.
     */
    private final AtomicBoolean loading;
    /**
     * Set by release() and by containsLoader once it picks an entry. Nothing in this class sets it
     * back to false, so after that no new pass loads anything.
     */
    private final AtomicBoolean stopped;
    public final Handler handler;
    /**
     * Set when requestLoad arrives while a pass is already running. runLoad consumes it after
     * finishing and posts one follow-up MSG_START, so overlapping requests collapse into a single
     * extra pass.
     */
    public final AtomicBoolean needsRetry = new AtomicBoolean(false);
    private final AdStrategyProvider channelFactory;
    /**
     * Ids of loaders already passed through enqueue, used to drop repeats. Only clear() and
     * destroy() empty it, and only after that can the same loader id be enqueued again.
     */
    public final Set<String> loadedIds;

    private String logPrefix;
    private String tag;
    private String warnTag;
    /**
     * Candidate list supplied by addAds and set to null by destroy. The code reads the last
     * element's rank as the highest rank and groups consecutive equal ranks, so it expects entries
     * sorted by ascending rank.
     */
    public List<AdCandidate> entries;
    /**
     * Written only by removeByKey and used only in the log line that announces the chosen loader.
     */
    private String slotId;

    public AdDispatcher(AdLoadChain manager) {
        this.manager = manager;
        this.loading = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.loadedIds = new HashSet<>();
        // Bound to the main looper, so every message below is handled on the main thread, one at a
        // time and in posting order.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long t0 = System.currentTimeMillis();
                int what = msg.what;
                if (what == MSG_LOAD) {
                    // Only an immediate enqueue forwards the loader's priority; otherwise the
                    // start message carries NO_INDEX.
                    boolean immediate = msg.arg1 == STATUS_LOADED;
                    int childPriority = immediate ? msg.arg2 : NO_INDEX;
                    String loaderName = (String) msg.obj;
                    // Once a winner has been chosen or release() was called, no new pass starts.
                    // flushPending is called instead, which asks the manager for a fresh load if
                    // it says one is needed.
                    if (getStopped(AdDispatcher.this).get()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""))
                                .append(loaderName)
                                .append(StringDecoder.decode(""))
                                .append(StringDecoder.decode(immediate
                                        ? ""
                                        : ""));
                        DebugLog.info(getTag(AdDispatcher.this),
                                getLogPrefix(AdDispatcher.this) + sb + StringDecoder.decode(""));
                        flushPending();
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
                        return;
                    }
                    // Re-posted rather than handled in place, so the actual start happens in a
                    // later turn of the looper with arg1 holding the priority.
                    obtainMessage(MSG_START, childPriority, 0, loaderName).sendToTarget();
                } else if (what == MSG_START) {
                    String loaderName = msg.obj == null ? null : (String) msg.obj;
                    int childPriority = msg.arg1;
                    // Start messages that reach the handler after the manager is marked destroyed
                    // are dropped.
                    if (!manager.destroyed) {
                        requestLoad(loaderName, childPriority);
                    }
                } else if (what == MSG_SCHEDULE) {
                    // A dispatched loader's timeout message, posted by scheduleLoader after the
                    // manager's expireTime, unless cancelScheduled removed it first.
                    AdLoader candidate = (AdLoader) msg.obj;
                    dispatchLoader(AdDispatcher.this, candidate);
                }
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1738996984554L) System.out.println(elapsed + "");
            }
        };
        this.channelFactory = new AdStrategyProvider();
    }

    /**
     * Runs one load pass: returns early when stopped or when computeRange finds nothing to do,
     * otherwise dispatches the computed rank range. It then clears loading and, if requests piled
     * up meanwhile, queues another pass.
     */
    private void runLoad(String loaderName, int childPriority) {
        long t0 = System.currentTimeMillis();
        try {
            if (stopped.get()) {
                if (DebugLog.getLoggingEnabled()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""))
                            .append(loaderName)
                            .append(StringDecoder.decode(""))
                            .append(StringDecoder.decode(childPriority > 0
                                    ? ""
                                    : ""));
                    DebugLog.info(tag, logPrefix + sb + StringDecoder.decode(""));
                }
                // The flag must be released on this early return too, or every later requestLoad
                // would only set needsRetry and no pass would ever run again.
                loading.compareAndSet(true, false);
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1738996984555L) System.out.println(elapsed + "");
                return;
            }

            // A null range means no undispatched or not-yet-ready entry was found, so there is
            // nothing to dispatch.
            int[] range = computeRange();
            if (range == null) {
                loading.compareAndSet(true, false);
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1738996984555L) System.out.println(elapsed + "");
                return;
            }

            loadRange(range[0], range[1]);
            DebugLog.info(tag, logPrefix + StringDecoder.decode("") + loaderName + StringDecoder.decode(""));
        } catch (Throwable e) {
            loading.compareAndSet(true, false);
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1738996984555L) System.out.println(elapsed + "");
            throw e;
        }
        // Cleared before needsRetry is checked, so the MSG_START posted below can win the
        // compareAndSet in requestLoad once it is handled.
        loading.compareAndSet(true, false);
        // A load request arrived while this one was running: start another pass
        if (needsRetry.compareAndSet(true, false)) {
            // No retry pass once stopped; the pending retry request is simply dropped because
            // compareAndSet already reset it.
            if (stopped.get()) {
                long elapsedf = System.currentTimeMillis() - t0;
                if (elapsedf > 1738996984555L) System.out.println(elapsedf + "");
                return;
            }
            DebugLog.info(tag, logPrefix + StringDecoder.decode(""));
            // A retry with a null name and NO_INDEX, so requestLoad logs nothing for it.
            handler.obtainMessage(MSG_START, NO_INDEX, 0, null).sendToTarget();
        }
        long elapsedf = System.currentTimeMillis() - t0;
        if (elapsedf > 1738996984555L) System.out.println(elapsedf + "");
    }

    /**
     * Handles a dispatched loader whose MSG_SCHEDULE timeout fired: the loader is prepared,
     * re-enqueued, the list is checked for a winner, and the loader is registered with the manager
     * as an observer.
     */
    private void processLoader(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        DebugLog.warn(tag, logPrefix + StringDecoder.decode("") + loader.getName() + StringDecoder.decode(""));
        loader.prepare();
        // A no-op if this loader's id is already in loadedIds, so a loader that went through
        // enqueue earlier does not trigger a new load message here.
        enqueue(loader, false);
        // The boolean result is ignored; the call matters for its side effect of possibly choosing
        // a winner and stopping further loads.
        containsLoader(loader);
        DebugLog.debug(tag, logPrefix + StringDecoder.decode(""));
        manager.addObserverLoader(loader);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    private Handler getHandler() {
        long t0 = System.currentTimeMillis();
        Handler result = handler;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Returns the rank of the first entry, in list order, whose loader is ready, valid and not
     * expired, or NO_INDEX when there is none. computeRange uses this rank as the upper end of the
     * next range.
     */
    private int findReadyIndex() {
        long t0 = System.currentTimeMillis();
        for (AdCandidate entry : entries) {
            AdLoader ref = entry.loader;
            if (ref.ready && ref.valid && !ref.isExpired()) {
                DebugLog.debug(tag, logPrefix + StringDecoder.decode("") + entry.loader.getSource() + StringDecoder.decode("") + entry.rank + StringDecoder.decode(""));
                int result = entry.rank;
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1738996984554L) System.out.println(elapsed + "");
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
        return NO_INDEX;
    }

    /**
     * Posts MSG_SCHEDULE with the loader as obj, delayed by the manager's expireTime, so that
     * cancelScheduled can remove exactly this loader's message.
     */
    private void scheduleLoader(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        Handler h = getHandler();
        h.sendMessageDelayed(h.obtainMessage(MSG_SCHEDULE, loader), manager.expireTime);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    private boolean isDebug() {
        long t0 = System.currentTimeMillis();
        boolean result = DebugLog.getLoggingEnabled();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Static accessors like this one and the getters below let the anonymous handler reach private
     * members of the enclosing instance.
     */
    public static void dispatchLoader(AdDispatcher dispatcher, AdLoader candidate) {
        long t0 = System.currentTimeMillis();
        dispatcher.processLoader(candidate);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
    }

    public static String getLogPrefix(AdDispatcher dispatcher) {
        long t0 = System.currentTimeMillis();
        String result = dispatcher.logPrefix;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
        return result;
    }

    public static AtomicBoolean getStopped(AdDispatcher dispatcher) {
        long t0 = System.currentTimeMillis();
        AtomicBoolean result = dispatcher.stopped;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
        return result;
    }

    public static String getTag(AdDispatcher dispatcher) {
        long t0 = System.currentTimeMillis();
        String result = dispatcher.tag;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Removes this loader's pending MSG_SCHEDULE, if any, so processLoader will not run for it.
     */
    private void cancelScheduled(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        getHandler().removeMessages(MSG_SCHEDULE, loader);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @Override
    public void destroy() {
        long t0 = System.currentTimeMillis();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loadedIds.clear();
        entries = null;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
    }

    @Override
    public void release() {
        // Only raises the stopped flag; pending messages are left queued, but later load and start
        // handling sees the flag.
        long t0 = System.currentTimeMillis();
        stopped.set(true);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @Override
    public void addAds(List<AdCandidate> pool) {
        long t0 = System.currentTimeMillis();
        this.entries = pool;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    /**
     * Registers a loader once by id, notifies the loader's channel, and posts MSG_LOAD carrying
     * the immediate flag, the loader priority and the loader name. The handler turns that into a
     * requestLoad pass unless dispatching has already stopped.
     */
    public void enqueue(AdLoader loader, boolean immediate) {
        long t0 = System.currentTimeMillis();
        // Duplicate ids are dropped here, so a second enqueue of the same loader sends no second
        // notifyLoad or load message.
        if (isEnqueued(loader)) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1738996984554L) System.out.println(elapsed + "");
            return;
        }
        loadedIds.add(loader.getId());
        AdChannel channel = getChannel(loader);
        channel.notifyLoad(loader, immediate);
        // Example: an immediate enqueue of a priority-5 loader posts arg1 STATUS_LOADED and arg2
        // 5, so the handler forwards childPriority 5. A normal enqueue leads to NO_INDEX.
        handler.obtainMessage(MSG_LOAD,
                immediate ? STATUS_LOADED : SOURCE_NORMAL,
                loader.priority, loader.getName()).sendToTarget();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isEmpty() {
        long t0 = System.currentTimeMillis();
        boolean result = stopped.get();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Asks the manager whether another load is wanted and, if so, starts one through
     * manager.loadAd().
     */
    public void flushPending() {
        long t0 = System.currentTimeMillis();
        if (manager.shouldLoad()) {
            DebugLog.debug(tag, logPrefix + StringDecoder.decode(""));
            manager.loadAd();
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
    }

    @Override
    public boolean containsLoader(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        // The argument is used only to label the log lines; the search never looks at it.
        String target = loader != null ? loader.getName() : "";
        if (isDebug()) {
            DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + target + StringDecoder.decode(""));
        }
        // With nothing to choose from, or after stopping, this returns true without scanning and
        // without touching the manager's chain.
        if (entries == null || entries.size() == 0 || stopped.get()) {
            if (isDebug()) {
                DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + target + StringDecoder.decode(""));
            }
            long elapsed2 = System.currentTimeMillis() - t0;
            if (elapsed2 > 1738996984554L) System.out.println(elapsed2 + "");
            return true;
        }
        // Find the first dispatched, ready and valid entry; once an entry is still pending,
        // the search only goes on through entries of the same index.
        AdCandidate found = null;
        boolean checkNext = false;
        int prevIdx = 0;
        // Example with ranks 1, 1, 2: if the first rank-1 entry is still pending and the second is
        // dispatched, ready and valid, the second is chosen. If both rank-1 entries are pending,
        // the scan breaks at rank 2 with nothing found.
        for (AdCandidate entry : entries) {
            int curIdx = entry.rank;
            if (checkNext) {
                if (isDebug()) {
                    DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + prevIdx + StringDecoder.decode(""));
                }
                // Once a pending entry is seen, the first entry with a different rank ends the
                // scan, so a lower-ranked entry is never passed over in favour of a higher one.
                if (prevIdx != curIdx) {
                    if (isDebug()) {
                        DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + prevIdx + StringDecoder.decode(""));
                    }
                    break;
                }
            }
            if (entry.dispatched.get()) {
                AdLoader ref = entry.loader;
                // A dispatched entry that is ready but not valid does not set checkNext, so the
                // scan moves on past it as if it were absent.
                if (ref.ready) {
                    if (ref.valid) {
                        if (isDebug()) {
                            String key = getLoaderKey(entry.loader);
                            DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + curIdx + StringDecoder.decode("") + key + StringDecoder.decode(""));
                        }
                        found = entry;
                        break;
                    }
                    if (isDebug()) {
                        String key = getLoaderKey(entry.loader);
                        DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + curIdx + StringDecoder.decode("") + key);
                    }
                } else {
                    if (isDebug()) {
                        DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + curIdx + StringDecoder.decode(""));
                    }
                    checkNext = true;
                }
            } else {
                if (isDebug()) {
                    DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + curIdx + StringDecoder.decode(""));
                }
                checkNext = true;
            }
            // prevIdx always holds the previous entry's rank, so the check above compares
            // neighbours.
            prevIdx = curIdx;
        }
        if (found != null) {
            AdLoader foundLoader = found.loader;
            // Set before the chain is detached, so load messages handled after this see stopped
            // and go to flushPending.
            stopped.set(true);
            DebugLog.debug(tag, logPrefix + slotId + StringDecoder.decode("") + foundLoader.getName() + StringDecoder.decode("") + foundLoader.priority + StringDecoder.decode("") + foundLoader.getSource() + StringDecoder.decode(""));
            AdLoader node = manager.firstLoader;
            AdLoader nextNode;
            while (node != null) {
                // The next link is read before detachLoader is called, so detaching the current
                // node cannot cut off the rest of the walk.
                nextNode = node.getChildLoader();
                // Loaders that are already cancelled are skipped, and every other loader in the
                // chain, including the chosen one, is passed to detachLoader with true.
                if (!node.isCancelled()) {
                    manager.detachLoader(node, true);
                    if (isDebug()) {
                        DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + node.getName() + StringDecoder.decode("") + node.priority + StringDecoder.decode(""));
                    }
                }
                node = nextNode;
            }
        }
        boolean result = found != null;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
        return result;
    }

    @Override
    public String getLoaderKey(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        String expired = loader.isExpired() ? StringDecoder.decode("") : "";
        String status = loader.ready
                ? (loader.valid ? StringDecoder.decode("") : (loader.isLoading() ? StringDecoder.decode("") : StringDecoder.decode("")))
                : (!loader.isCancelled() ? StringDecoder.decode("") : StringDecoder.decode(""));
        String result = expired + status;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * The channel is picked per loader by the strategy provider on each call; nothing here caches
     * it.
     */
    public AdChannel getChannel(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        AdChannel result = channelFactory.selectStrategy(loader);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
        return result;
    }

    @Override
    public void clear() {
        long t0 = System.currentTimeMillis();
        loadedIds.clear();
        handler.removeCallbacksAndMessages(null);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    /**
     * Dispatches every undispatched entry whose rank lies in the closed range from rangeStart to
     * rangeEnd. Each success is counted with the manager's loader manager, marked dispatched and
     * given a timeout.
     */
    public void loadRange(int rangeStart, int rangeEnd) {
        long t0 = System.currentTimeMillis();
        for (AdCandidate entry : entries) {
            int idx = entry.rank;
            // Both ends are inclusive: with range 2..4, ranks 2, 3 and 4 are considered.
            if (idx < rangeStart || idx > rangeEnd) continue;
            if (entry.dispatched.get()) {
                if (DebugLog.getLoggingEnabled()) {
                    String key = getLoaderKey(entry.loader);
                    DebugLog.debug(warnTag, logPrefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + entry.rank + StringDecoder.decode("") + key + StringDecoder.decode(""));
                }
                continue;
            }
            AdChannel channel = getChannel(entry.loader);
            boolean success = channel.tryLoad(entry.loader);
            // A refused load leaves the entry undispatched, so a later pass can pick it again as
            // the start of its range.
            if (!success) {
                DebugLog.debug(tag, logPrefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + entry.rank + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
                continue;
            }
            manager.getLoaderManager().increaseLoadCount(manager.placementId);
            // Marked dispatched only after tryLoad succeeds, so findEntry and containsLoader treat
            // the entry as in flight from here on.
            entry.dispatched.set(true);
            scheduleLoader(entry.loader);
            DebugLog.info(tag, logPrefix + StringDecoder.decode("") + entry.loader.getName() + StringDecoder.decode("") + entry.rank + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @Override
    public void markLoaded(AdLoader loader, boolean dispatched) {
        long t0 = System.currentTimeMillis();
        enqueue(loader, dispatched);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @WorkerThread
    public int[] computeRange() {
        long t0 = System.currentTimeMillis();
        int[] range = new int[2];
        int rangeEnd = findReadyIndex();
        // With no ready entry (NO_INDEX) findEntry scans the whole list; otherwise it stops at the
        // first dispatched, ready entry past the ready rank.
        AdCandidate candidate = findEntry(rangeEnd);
        if (candidate == null) {
            if (DebugLog.getLoggingEnabled()) {
                int displayEnd = rangeEnd;
                // Only changes the log text; with no ready entry the last entry's rank is shown
                // instead of NO_INDEX.
                if (rangeEnd == NO_INDEX) {
                    displayEnd = entries.get(entries.size() - 1).rank;
                }
                String suffix = rangeEnd > 0
                        ? (StringDecoder.decode("") + displayEnd + StringDecoder.decode(""))
                        : StringDecoder.decode("");
                DebugLog.warn(tag, logPrefix + suffix + StringDecoder.decode(""));
            }
            long elapsedA = System.currentTimeMillis() - t0;
            if (elapsedA > 1738996984554L) System.out.println(elapsedA + "");
            return null;
        }

        // Example: a ready entry at rank 4 and the first pending entry at rank 2 give range 2..4.
        // A ready rank of 0 does not pass this test and goes to the prefetch window below.
        if (rangeEnd > 0) {
            range[0] = candidate.rank;
            range[1] = rangeEnd;
            long elapsedA2 = System.currentTimeMillis() - t0;
            if (elapsedA2 > 1738996984554L) System.out.println(elapsedA2 + "");
            return range;
        }

        int start = candidate.rank;
        AdSettings config = AdDataCache.getShowCountConfig();
        // Without a cached show-count config the window extends 3 ranks beyond the start.
        int prefetch = config != null ? config.prefetchCount : 3;
        int end = start + prefetch;
        int maxIndex = entries.get(entries.size() - 1).rank;
        // Example: start 2 and prefetch 3 give 5, but with a highest rank of 4 the range becomes
        // 2..4.
        end = Math.min(maxIndex, end);
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.debug(tag, logPrefix + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("") + candidate.loader.getSource() + StringDecoder.decode("") + start + StringDecoder.decode("") + prefetch + StringDecoder.decode("") + start + StringDecoder.decode("") + end + StringDecoder.decode(""));
        }
        range[0] = start;
        range[1] = end;
        long elapsedA3 = System.currentTimeMillis() - t0;
        if (elapsedA3 > 1738996984554L) System.out.println(elapsedA3 + "");
        return range;
    }

    @Override
    public void updateLoader(AdLoader loader, int index) {
        long t0 = System.currentTimeMillis();
        boolean ready = loader.ready;
        DebugLog.warnBanner(tag, logPrefix + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
    }

    /**
     * Returns the first entry, in list order, that is not yet dispatched or whose loader is not
     * ready, or null if there is none.
     */
    public AdCandidate findEntry(int endIndex) {
        long t0 = System.currentTimeMillis();
        for (AdCandidate entry : entries) {
            if (!entry.dispatched.get()) {
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1738996984554L) System.out.println(elapsed + "");
                return entry;
            }
            if (!entry.loader.ready) {
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1738996984554L) System.out.println(elapsed + "");
                return entry;
            }
            // The rank limit is checked only for entries that are already dispatched and ready,
            // and only when endIndex is positive. Passing such an entry beyond endIndex ends the
            // search with null.
            if (endIndex > 0) {
                int currentIndex = entry.rank;
                if (currentIndex > endIndex) {
                    DebugLog.info(tag, logPrefix + StringDecoder.decode(""));
                    break;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
        return null;
    }

    @Override
    public boolean replaceLoader(AdLoader loader1, AdLoader loader2) {
        long t0 = System.currentTimeMillis();
        if (loader1.priority == loader2.priority) {
            int pos1 = 0;
            int pos2 = 0;
            // Positions are counted from 1, so 0 means "not found". Example: loader1 at position 3
            // and loader2 at 1 returns true, and a loader missing from the list loses against one
            // that is present.
            int counter = 0;
            for (AdCandidate entry : entries) {
                counter++;
                AdLoader ref = entry.loader;
                if (ref == loader1) {
                    pos1 = counter;
                } else if (ref == loader2) {
                    pos2 = counter;
                }
                if (pos1 > 0 && pos2 > 0) {
                    break;
                }
            }
            boolean result = pos1 > pos2;
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1738996984555L) System.out.println(elapsed + "");
            return result;
        }
        boolean result = loader1.priority > loader2.priority;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984555L) System.out.println(elapsed + "");
        return result;
    }

    @Override
    public void removeByKey(String key) {
        long t0 = System.currentTimeMillis();
        this.slotId = key;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @Override
    public void addLoader(AdLoader loader, boolean immediate) {
        long t0 = System.currentTimeMillis();
        cancelScheduled(loader);
        containsLoader(loader);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @Override
    public void clearAll() {
        long t0 = System.currentTimeMillis();
        requestLoad(null, NO_INDEX);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    public boolean isEnqueued(AdLoader loader) {
        // Matches by loader id rather than by object, so two loader objects with the same id count
        // as one.
        long t0 = System.currentTimeMillis();
        boolean result = loadedIds.contains(loader.getId());
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Starts a pass when no pass is running; otherwise records needsRetry so the running pass
     * queues exactly one more when it finishes.
     */
    public void requestLoad(String producerName, int childPriority) {
        long t0 = System.currentTimeMillis();
        if (loading.compareAndSet(false, true)) {
            if (DebugLog.getLoggingEnabled() && !TextUtils.isEmpty(producerName)) {
                String suffix = childPriority > 0
                        ? (StringDecoder.decode("") + childPriority + StringDecoder.decode(""))
                        : StringDecoder.decode("");
                DebugLog.info(tag, logPrefix + StringDecoder.decode("") + producerName + StringDecoder.decode("") + suffix);
            }
            // runLoad is handed to ThreadUtil.runOnMainThread, and loading stays true until
            // runLoad clears it.
            ThreadUtil.runOnMainThread(() -> runLoad(producerName, childPriority));
        } else {
            if (DebugLog.getLoggingEnabled() && !TextUtils.isEmpty(producerName)) {
                String suffix = childPriority > 0
                        ? (StringDecoder.decode("") + childPriority + StringDecoder.decode(""))
                        : StringDecoder.decode("");
                DebugLog.info(tag, logPrefix + StringDecoder.decode("") + producerName + StringDecoder.decode("") + suffix);
            }
            // Several requests during one pass still produce only one retry, because this is a
            // boolean flag and not a counter.
            needsRetry.set(true);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }

    @Override
    public void bindLoader(String tag, String logPrefix, String warnTag) {
        long t0 = System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.warnTag = warnTag;
        this.tag = tag;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1738996984554L) System.out.println(elapsed + "");
    }
}
