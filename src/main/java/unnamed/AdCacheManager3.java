/*
 * Keeps one shared cache of ad loaders keyed by slot id, each stamped with the time its load
 * finished, and caps how many loads run at once. loadAd, which startLoad and preload wrap, skips a
 * slot that already has a fresh loader or an in-flight request. When five requests are active it
 * queues the slot; otherwise it starts a controller whose listener stores the result. On success
 * or failure the listener clears the slot's request, drains the queue up to the cap and may reload
 * stale slots. Callers read entries with getValidLoader or remove them with takeLoader.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCacheManager3 {
    private static final String logTag = StringDecoder.decode("");
    private static volatile AdCacheManager3 instance;
    /**
     * Static and shared by every check; setExpireMinutes replaces it, and the default is 45
     * minutes, which is 2,700,000 ms.
     */
    private static long cacheExpireMillis = TimeUnit.MINUTES.toMillis(45);
    /**
     * Starts at zero, so the first doRefresh call passes the time test and only the idle
     * conditions decide whether it runs.
     */
    private volatile long lastCheckTime;
    /**
     * Cap on the active set; loadAd queues new slots once the set reaches it, and loadNextPending
     * stops draining when it is hit.
     */
    private static final int maxActiveRequests = 5;
    /**
     * Slot id to cached loader, written only by onAdLoaded; takeLoader and removeLoader remove
     * entries here but leave loadTimes as it is.
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    private volatile Set<AdSlot2> activeRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Unbounded FIFO of slots waiting for a free request place; enqueuePending does not check for
     * duplicates, so one slot id can be queued more than once.
     */
    private Queue<AdSlot2> pendingQueue = new LinkedBlockingQueue<>();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AdCacheManager3() {}

    // A slot counts as expired when it was never loaded or its load time is older than the expiry window.
    private boolean isExpired(String slotId) {
        long begin = System.currentTimeMillis();
        Long loadTime = loadTimes.get(slotId);
        // Because the test is >=, a slot loaded at minute 0 with a 45 minute window is still fresh
        // at minute 44 and expired at exactly minute 45.
        boolean expired = loadTime == null || (System.currentTimeMillis() - loadTime >= cacheExpireMillis);
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
        return expired;
    }

    /**
     * Double-checked locking on the volatile field, so the instance is created once even when
     * several threads call this first.
     */
    public static AdCacheManager3 getInstance() {
        long begin = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdCacheManager3.class) {
                if (instance == null) {
                    instance = new AdCacheManager3();
                }
            }
        }
        AdCacheManager3 re = instance;
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
        return re;
    }

    /**
     * Matches by slot id rather than by object, so every request for that id is dropped; matches
     * are collected first and removed afterwards, because removing from a HashSet while iterating
     * over it throws ConcurrentModificationException.
     */
    private void removeRequestsByKey(String slotId) {
        long begin = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            List<AdSlot2> requestsToRemove = new ArrayList<>();
            for (AdSlot2 request : this.activeRequests) {
                if (request.getSlotId().equals(slotId)) {
                    requestsToRemove.add(request);
                }
            }
            this.activeRequests.removeAll(requestsToRemove);
        } finally {
            this.lock.writeLock().unlock();
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
        }
    }

    /**
     * With no current activity the queue is left untouched. Each polled slot is removed from the
     * queue even if loadAd then skips it as fresh or in flight, and slots with an empty id are
     * discarded.
     */
    private void loadNextPending() {
        long begin = System.currentTimeMillis();
        Activity activity = SdkFacade.getCurrentActivity();
        if (activity != null) {
            AdSlot2 adSlot;
            while (activeRequests.size() < maxActiveRequests && (adSlot = pendingQueue.poll()) != null) {
                if (!TextUtils.isEmpty(adSlot.getSlotId())) {
                    startLoad(activity,adSlot);
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }

    private void enqueuePending(AdSlot2 slot) {
        long begin = System.currentTimeMillis();
        pendingQueue.add(slot);
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }

    // Once idle and past the expiry window, reloads every cached slot that is missing or expired.
    private void doRefresh() {
        long begin = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Runs only when the window has passed since the last run and nothing is active or queued;
        // with a 45 minute window, a call at minute 30 after a run at minute 0 does nothing, and a
        // call at minute 50 while idle reloads.
        if (now - lastCheckTime >= cacheExpireMillis && activeRequests.size() == 0 && pendingQueue.size() == 0) {
            DebugLog.info(logTag, StringDecoder.decode(""));
            // Updated before any load starts, so the callbacks of those loads, which call
            // doRefresh again, do not trigger a second sweep in the same window.
            lastCheckTime = now;
            for (String slotId : loaders.keySet()) {
                // A slot whose loader is already gone is skipped at the null check below, so in
                // practice this reloads only expired slots that still hold a loader, using that
                // loader's own AdSlot.
                if (loaders.get(slotId) == null || isExpired(slotId)) {
                    Activity activity = SdkFacade.getCurrentActivity();
                    if (activity != null) {
                        AdLoader manager = loaders.get(slotId);
                        if (manager != null) {
                            startLoad(activity,manager.getAdSlot());
                        }
                    }
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }

    private void addActiveRequest(AdSlot2 slot) {
        long begin = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            this.activeRequests.add(slot);
        } finally {
            this.lock.writeLock().unlock();
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
        }
    }

    /**
     * Compares slot ids, so a new AdSlot2 for an id that is already loading counts as a duplicate.
     */
    private boolean containsRequest(AdSlot2 slot) {
        long begin = System.currentTimeMillis();
        this.lock.readLock().lock();
        try {
            for (AdSlot2 request : this.activeRequests) {
                if (request.getSlotId().equals(slot.getSlotId())) {
                    return true;
                }
            }
            return false;
        } finally {
            this.lock.readLock().unlock();
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
        }
    }

    /**
     * Removes the entry only if it is this exact loader instance, so a caller holding an older
     * loader cannot drop a newer one stored under the same id.
     */
    public void removeLoader(String slotId, AdLoader manager) {
        long begin = System.currentTimeMillis();
        if (loaders.get(slotId) == manager) {
            loaders.remove(slotId);
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }

    /**
     * Expiry is computed at read time, so the new window applies at once to entries already
     * cached; passing 0 makes every slot expired.
     */
    public void setExpireMinutes(int minutes) {
        long begin = System.currentTimeMillis();
        cacheExpireMillis = TimeUnit.MINUTES.toMillis(minutes);
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }

    /**
     * The persistent flag only reaches the AdContainer; calls through startLoad and preload always
     * pass false.
     */
    public void loadAd(Activity activity, AdSlot2 slot, boolean persistent) {
        long begin = System.currentTimeMillis();
        // Without a usable activity the request is dropped, not queued.
        if (activity == null || activity.getApplicationContext() == null) {
            DebugLog.warn(null, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return;
        }
        String slotId = slot.getSlotId();
        // A fresh cached loader wins, so no network request is made for that slot.
        if (loaders.get(slotId) != null && !isExpired(slotId)) {
            DebugLog.verbose(logTag, StringDecoder.decode("") + slotId);
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return;
        }
        if (containsRequest(slot)) {
            DebugLog.verbose(logTag, StringDecoder.decode("") + slotId);
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return;
        }
        // Too many requests in flight: queue this slot until one of them finishes.
        if (activeRequests.size() >= maxActiveRequests) {
            enqueuePending(slot);
            DebugLog.verbose(logTag, StringDecoder.decode("") + slotId);
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return;
        }
        DebugLog.verbose(logTag, StringDecoder.decode("") + slotId);
        // The container marks this as a cache request and carries the persistent flag into the
        // controller.
        AdContainer callback = new AdContainer();
        callback.setCacheRequest(true);
        callback.setPersistent(persistent);
        AdLoadController controller = new AdLoadController(activity, slot, callback);
        controller.registerAdListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                long startLoad = System.currentTimeMillis();
                // If the controller has no loader, nothing is cached, but the request below is
                // still cleared so it no longer counts against the cap.
                AdLoader manager = controller.getAvailableLoader();
                if (manager != null) {
                    // The load time is stamped here, on completion, so expiry counts from when the
                    // ad became available.
                    loaders.put(slotId, manager.getCacheLoader());
                    loadTimes.put(slotId, System.currentTimeMillis());
                    DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + slotId);
                }
                // The request is cleared before the queue is drained so its place is free, and
                // doRefresh runs last because it only proceeds when nothing is active or pending.
                removeRequestsByKey(slotId);
                loadNextPending();
                doRefresh();
                long endLoad = System.currentTimeMillis();

                if (endLoad - startLoad > 1738996984382L) {
                    System.out.println((endLoad - startLoad) + "");
                }

            }
            @Override
            public void onAdFailed(String reason) {
                long startLoad = System.currentTimeMillis();
                // A failure does not touch any older cached loader or its time stamp for this
                // slot.
                removeRequestsByKey(slotId);
                loadNextPending();
                DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + slotId);
                doRefresh();
                long endLoad = System.currentTimeMillis();
                if (endLoad - startLoad > 1738996984382L) {
                    System.out.println((endLoad - startLoad) + "");
                }

            }
        });
        // Added before preloadAds so the cap counts this request and a callback that arrives
        // straight away finds it to remove.
        addActiveRequest(slot);
        controller.preloadAds();
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }

    /**
     * Read-only: returns null for a missing or expired slot and leaves the entry in place either
     * way.
     */
    public AdLoader getValidLoader(String slotId) {
        long begin = System.currentTimeMillis();
        AdLoader manager = loaders.get(slotId);
        if (manager == null || isExpired(slotId)) {
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return null;
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
        return manager;
    }

    /**
     * A null id returns null. Otherwise the loader is removed and returned only while it is fresh;
     * an expired entry stays in the map and the call returns null.
     */
    public AdLoader takeLoader(String slotId) {
        long begin = System.currentTimeMillis();
        if (slotId == null) {
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return null;
        }
        if (getValidLoader(slotId) != null) {
            AdLoader re = loaders.remove(slotId);
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return re;
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
        return null;
    }

    /**
     * Always a non-persistent load.
     */
    public void startLoad(Activity activity, AdSlot2 slot) {
        long begin = System.currentTimeMillis();
        loadAd(activity, slot, false);
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }

    /**
     * A null or empty list does nothing. With seven uncached ids and a current activity, the first
     * five start loading and the last two wait in the pending queue.
     */
    public void preload(Activity activity, List<String> slotIds) {
        long begin = System.currentTimeMillis();
        if (slotIds == null || slotIds.isEmpty()) {
            long end = System.currentTimeMillis();
            if (end - begin > 1738996984382L) {
                System.out.println((end - begin) + "");
            }
            return;
        }
        for (String slotId : slotIds) {
            startLoad(activity, new AdSlot2(slotId));
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1738996984382L) {
            System.out.println((end - begin) + "");
        }
    }
}
