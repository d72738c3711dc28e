/*
 * Gathers cached ad candidates from two pools, filters them, and keeps at most one candidate per
 * source id. The constructor builds a filter chain and a composite source once. Each delivery or
 * request call then re-runs collection from scratch, so no results are kept between calls. The
 * composite asks SecondaryPoolSource and then PrimaryPoolSource for their picks and merges them by
 * price, with creation time or the flag deciding ties. deliverCachedLoaders hands the whole merged
 * map to the callback with expired entries dropped. requestLoader looks up one source id and
 * reports it to a listener through ThreadUtil.post.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class LoaderCache {

    private static final String TAG = StringDecoder.getHostString("");
    /**
     * TimeoutFilter uses the literals 1000 and 60000 rather than these fields, so changing them
     * alters nothing in this class.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60000;
    /**
     * Wait time used by TimeoutFilter when BaseFilter.getConfig returns null; with it a candidate
     * must be at least 600000 ms old to pass.
     */
    public static final int DEFAULT_TIMEOUT_MINUTES = 10;
    /**
     * May be null; deliverCachedLoaders then still runs a full collection and discards the result.
     */
    private final LoaderCallback callback;
    /**
     * Head of a three-link chain; calling accept on it runs every link.
     */
    private final LoaderFilter filter;
    private final LoaderSource loaderSource;

    public LoaderCache(LoaderCallback loaderCallback) {
        this.callback = loaderCallback;
        // The chain is built tail first: TimeoutFilter has no next link, PriceFilter wraps it and
        // ValidityFilter wraps that. Each accept asks its next link before its own test, so the
        // timeout test runs first, then price, then bidding. A candidate passes only when all
        // three pass.
        LoaderFilter loaderFilter = new TimeoutFilter(null);
        LoaderFilter loaderFilter2 = new PriceFilter(loaderFilter);
        this.filter = new ValidityFilter(loaderFilter2);
        LoaderSource primaryPoolSource = new PrimaryPoolSource();
        LoaderSource secondaryPoolSource = new SecondaryPoolSource();
        // Argument order is merge order: the secondary pool fills the empty map before the primary
        // pool, which matters for price ties in putLoader.
        this.loaderSource = new CompositeLoaderSource(secondaryPoolSource, primaryPoolSource);
    }

    /**
     * Collects with the flag true, so within a pool an expired candidate may overwrite an earlier
     * one, and expired entries are then removed from the merged map before the callback sees it.
     * Collection also runs when there is no callback, including its logging and any setUsed marks
     * from putLoader.
     */
    @WorkerThread
    public void deliverCachedLoaders() {
        long ms1 = System.currentTimeMillis();
        HashMap<Integer, AdCandidate> oldMap = loaderSource.collectLoaders(filter, true);
        LoaderCallback loaderCallback = this.callback;
        if (loaderCallback != null) {
            // CompositeLoaderSource always returns a map; this guard keeps the callback from ever
            // getting null if another LoaderSource is used.
            if (oldMap == null) {
                oldMap = new HashMap<>();
            }
            loaderCallback.onLoaders(oldMap);
        }
        long ms2 = System.currentTimeMillis() - ms1;
        if (ms2 > 1738996984389L) {
            System.out.println(ms2 + "");
        }

    }

    /**
     * i is looked up as a source id, the map key, not as a position. Collection runs with the flag
     * false, so expired candidates are kept and a price tie goes to the later creation time. The
     * listener is always called through ThreadUtil.post, never inline, and gets null when no
     * candidate for that id passed the filters.
     */
    @WorkerThread
    public void requestLoader(final int i, final LoaderListener loaderListener) {
        long ms1 = System.currentTimeMillis();
        // Each call rebuilds the whole merged map, so the answer reflects the pools as they are at
        // this moment.
        final AdCandidate adCandidate = loaderSource.collectLoaders(filter, false).get(i);
        if (adCandidate == null) {
            DebugLog.debug(TAG, StringDecoder.getHostString("") + i + StringDecoder.getHostString(""));
            // The posted lambdas capture adCandidate and loaderListener, which is why both are
            // final.
            ThreadUtil.post(() -> {
                long ms1_ = System.currentTimeMillis();
                loaderListener.onLoaded(null);
                long ms2_ = System.currentTimeMillis() - ms1_;
                if (ms2_ > 1738996984389L) {
                    System.out.println(ms2_ + "");
                }
            });
        } else {
            ThreadUtil.post(() -> {
                long ms1_ = System.currentTimeMillis();
                // Only the source id, price and extra are handed on; the AdLoader itself does not
                // reach the listener.
                loaderListener.onLoaded(new LoadResult(adCandidate.loader.getSourceId(), adCandidate.loader.getPrice(), adCandidate.getExtra()));
                long ms2_ = System.currentTimeMillis() - ms1_;
                if (ms2_ > 1738996984389L) {
                    System.out.println(ms2_ + "");
                }
            });
        }
        long ms2 = System.currentTimeMillis() - ms1;
        if (ms2 > 1738996984389L) {
            System.out.println(ms2 + "");
        }

    }

    /**
     * Writes one debug line per entry, with a status picked by checking isReady and then
     * isLoading. Entries whose candidate or loader is null are skipped, and the map is only read.
     */
    private static void logLoaders(HashMap<Integer, AdCandidate> hashMap) {
        long ms1 = System.currentTimeMillis();
        // An empty map gets a single line instead.
        if (hashMap.size() <= 0) {
            DebugLog.debug(TAG, StringDecoder.getHostString(""));
        } else {
            Iterator<Integer> it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                int index = it.next().intValue();
                AdCandidate adWrapper = hashMap.get(Integer.valueOf(index));
                AdLoader adLoader = adWrapper != null ? adWrapper.loader : null;
                if (adLoader != null) {
                    String status = StringDecoder.getHostString(adLoader.isReady() ? "" : adLoader.isLoading() ? "" : "");
                    DebugLog.debug(TAG, StringDecoder.getHostString("") + status + StringDecoder.getHostString("") + index + StringDecoder.getHostString("") + adLoader.getSourceTypeName() + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + adLoader.getPrice());
                }
            }
        }
        long ms2 = System.currentTimeMillis() - ms1;
        if (ms2 > 1738996984389L) {
            System.out.println(ms2 + "");
        }

    }

    /**
     * Public entry point taking a raw HashMap, called by CompositeLoaderSource after every merge;
     * the map goes unchecked to logLoaders.
     */
    public static void logLoadersTimed(HashMap hashMap) {
        long ms1 = System.currentTimeMillis();
        logLoaders(hashMap);
        long ms2 = System.currentTimeMillis() - ms1;
        if (ms2 > 1738996984389L) {
            System.out.println(ms2 + "");
        }

    }

    /**
     * Produces candidates keyed by source id. When the boolean is true, an expired candidate may
     * replace an earlier one, and the composite drops expired entries after merging.
     */
    public interface LoaderSource {
        HashMap<Integer, AdCandidate> collectLoaders(LoaderFilter loaderFilter, boolean z);
    }

    /**
     * Returns true to keep a candidate; the implementations here also consult their next link.
     */
    public interface LoaderFilter {
        boolean accept(AdCandidate adCandidate);
    }

    /**
     * Reduces the sets from AdCache.getFileSource() to at most one candidate per source id; the
     * private constructor leaves creation to LoaderCache.
     */
    public static final class PrimaryPoolSource implements LoaderSource {

        private PrimaryPoolSource() {
        }

        @Override
        public HashMap<Integer, AdCandidate> collectLoaders(LoaderFilter loaderFilter, boolean shouldStatsLoader) {
            long ms1 = System.currentTimeMillis();
            Collection<? extends SortedSet<AdCandidate>> collection = AdCache.getFileSource().getAllEntries();
            // An empty collection is only logged; the loop then yields an empty map, not null.
            if (collection.size() == 0) {
                DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString(""));
            }
            HashMap<Integer, AdCandidate> hashMap = new HashMap<>();
            Iterator<? extends SortedSet<AdCandidate>> setIterator = collection.iterator();
            while (setIterator.hasNext()) {
                // Only the first accepted candidate of each set is considered
                for (AdCandidate adWrapper : setIterator.next()) {
                    if (loaderFilter.accept(adWrapper)) {
                        AdLoader adLoader = adWrapper.loader;
                        int sourceId = adLoader.getSourceId();
                        // With the flag true, an expired candidate overwrites whatever an earlier
                        // set stored for this id; otherwise the first set to supply an id keeps
                        // it. Example: sets A then B both give source 7; flag false keeps A's
                        // candidate, while flag true with B's expired stores B's.
                        if (shouldStatsLoader && adWrapper.isExpired()) {
                            DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + adLoader.getSourceId() + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + adLoader.getPrice() + StringDecoder.getHostString(""));
                            hashMap.put(Integer.valueOf(sourceId), adWrapper);
                        } else if (hashMap.get(Integer.valueOf(sourceId)) == null) {
                            DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + adLoader.getSourceId() + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + adLoader.getPrice());
                            hashMap.put(Integer.valueOf(sourceId), adWrapper);
                        }
                        // The break happens even when the candidate was dropped as a duplicate, so
                        // no later candidate in the same set is tried.
                        break;
                    }
                }
            }
            // This second pass only logs the final picks.
            if (hashMap.size() <= 0) {
                DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString(""));
            } else {
                Iterator<Integer> it2 = hashMap.keySet().iterator();
                while (it2.hasNext()) {
                    int index = it2.next().intValue();
                    AdCandidate adWrapper2 = hashMap.get(Integer.valueOf(index));
                    AdLoader adLoader2 = adWrapper2 != null ? adWrapper2.loader : null;
                    if (adLoader2 != null) {
                        DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + index + StringDecoder.getHostString("") + adLoader2.getSourceName() + StringDecoder.getHostString("") + adLoader2.getPrice());
                    }
                }
            }
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984388L) {
                System.out.println(ms2 + "");
            }
            return hashMap;
        }
    }

    /**
     * Same reduction as PrimaryPoolSource, but over the sets from AdCache.loadRemoteSource(); the
     * two bodies have to be changed together.
     */
    public static final class SecondaryPoolSource implements LoaderSource {

        private SecondaryPoolSource() {
        }

        @Override
        public HashMap<Integer, AdCandidate> collectLoaders(LoaderFilter loaderFilter, boolean shouldStatsLoader) {
            long ms1 = System.currentTimeMillis();
            Collection<? extends SortedSet<AdCandidate>> collection = AdCache.loadRemoteSource().getAllEntries();
            if (collection.size() == 0) {
                DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString(""));
            }
            HashMap<Integer, AdCandidate> hashMap = new HashMap<>();
            Iterator<? extends SortedSet<AdCandidate>> setIterator = collection.iterator();
            while (setIterator.hasNext()) {
                // Only the first accepted candidate of each set is considered
                for (AdCandidate adWrapper : setIterator.next()) {
                    if (loaderFilter.accept(adWrapper)) {
                        AdLoader adLoader = adWrapper.loader;
                        int sourceId = adLoader.getSourceId();
                        // Same overwrite rule as the primary pool: an expired candidate wins when
                        // the flag is set, otherwise the first set wins.
                        if (shouldStatsLoader && adWrapper.isExpired()) {
                            DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + adLoader.getSourceId() + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + adLoader.getPrice() + StringDecoder.getHostString(""));
                            hashMap.put(Integer.valueOf(sourceId), adWrapper);
                        } else if (hashMap.get(Integer.valueOf(sourceId)) == null) {
                            DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + adLoader.getSourceId() + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + adLoader.getPrice());
                            hashMap.put(Integer.valueOf(sourceId), adWrapper);
                        }
                        // As in the primary pool, the remaining candidates of this set are
                        // skipped.
                        break;
                    }
                }
            }
            if (hashMap.size() <= 0) {
                DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString(""));
            } else {
                Iterator<Integer> it2 = hashMap.keySet().iterator();
                while (it2.hasNext()) {
                    int index = it2.next().intValue();
                    AdCandidate adWrapper2 = hashMap.get(Integer.valueOf(index));
                    AdLoader adLoader2 = adWrapper2 != null ? adWrapper2.loader : null;
                    if (adLoader2 != null) {
                        DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + index + StringDecoder.getHostString("") + adLoader2.getSourceName() + StringDecoder.getHostString("") + adLoader2.getPrice());
                    }
                }
            }
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984388L) {
                System.out.println(ms2 + "");
            }
            return hashMap;
        }
    }

    /**
     * Merges several sources into one map keyed by source id, visiting them in constructor order.
     */
    public static final class CompositeLoaderSource implements LoaderSource {
        private final List<LoaderSource> sources;

        private CompositeLoaderSource(LoaderSource... loaderSourceArr) {
            // Arrays.asList returns a fixed-size list backed by the argument array, so no source
            // can be added after construction.
            this.sources = Arrays.asList(loaderSourceArr);
        }

        @Override
        public HashMap<Integer, AdCandidate> collectLoaders(LoaderFilter loaderFilter, boolean shouldStatsLoader) {
            long ms1 = System.currentTimeMillis();
            HashMap<Integer, AdCandidate> hashMap = new HashMap<>();
            for (LoaderSource loaderSource : this.sources) {
                HashMap<Integer, AdCandidate> collectLoaders = loaderSource.collectLoaders(loaderFilter, shouldStatsLoader);
                // A null result from one source is skipped rather than failing the whole merge.
                if (collectLoaders != null) {
                    Iterator<Map.Entry<Integer, AdCandidate>> it = collectLoaders.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, AdCandidate> next = it.next();
                        putLoader(hashMap, next.getKey(), next.getValue(), shouldStatsLoader);
                    }
                }
            }
            // Removal runs only after all sources are merged. An expired winner is therefore
            // dropped outright, not replaced by a lower-priced live candidate from another pool
            // that putLoader already discarded.
            if (shouldStatsLoader) {
                removeExpired(hashMap);
            }
            logLoadersTimed(hashMap);
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984387L) {
                System.out.println(ms2 + "");
            }
            return hashMap;
        }

        // Keeps the higher-priced candidate per key; on equal price the flag decides
        private void putLoader(HashMap<Integer, AdCandidate> hashMap, Integer num, AdCandidate adWrapper, boolean isExpired) {
            long ms1 = System.currentTimeMillis();
            // The boolean is the caller's stats flag, not the expiry state of either candidate.
            if (!hashMap.containsKey(num)) {
                hashMap.put(num, adWrapper);
            } else {
                AdCandidate adWrapper2 = hashMap.get(num);
                // A stored null candidate or null loader counts as price 0.0, so any positive
                // incoming price replaces it.
                double currentPrice = (adWrapper2 == null || adWrapper2.loader == null) ? 0.0d : adWrapper2.loader.getPrice();
                // Double.compare ranks NaN above every other value and 0.0 above -0.0. Example:
                // stored 1.2 and incoming 1.5 give 1, so the incoming one replaces it; incoming
                // 1.0 gives -1 and the stored one stays.
                int compare = Double.compare(adWrapper.loader.getPrice(), currentPrice);
                if (compare > 0) {
                    hashMap.put(num, adWrapper);
                } else if (compare == 0) {
                    // With the flag true the stored candidate always stays on a tie, and it is
                    // marked used when either of the two is expired.
                    if (isExpired) {
                        if (adWrapper2.isExpired() || adWrapper.isExpired()) {
                            adWrapper2.setUsed(true);
                        }
                    } else if (adWrapper2.getCreateTime() < adWrapper.getCreateTime()) {
                        hashMap.put(num, adWrapper);
                    }
                }
            }
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984387L) {
                System.out.println(ms2 + "");
            }
        }

        /**
         * Keys are gathered first and removed in a second loop, because removing from a HashMap
         * during a for-each over its entrySet throws ConcurrentModificationException.
         */
        private void removeExpired(HashMap<Integer, AdCandidate> hashMap) {
            long ms1 = System.currentTimeMillis();
            if (hashMap != null && hashMap.size() > 0) {
                ArrayList arrayList = new ArrayList();
                for (Map.Entry<Integer, AdCandidate> next : hashMap.entrySet()) {
                    if (next.getValue().isExpired()) {
                        arrayList.add(next.getKey());
                    }
                }
                if (arrayList.size() > 0) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Integer num = (Integer) it.next();
                        // The removed candidate is used only for the log line.
                        AdCandidate remove = hashMap.remove(num);
                        if (remove != null) {
                            AdLoader adLoader = remove.loader;
                            DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + StringDecoder.getHostString(adLoader.isReady() ? "" : adLoader.isLoading() ? "" : "") + StringDecoder.getHostString("") + num + StringDecoder.getHostString("") + adLoader.getSourceTypeName() + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + adLoader.getPrice() + StringDecoder.getHostString(""));
                        }
                    }
                }
            }
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984387L) {
                System.out.println(ms2 + "");
            }
        }
    }

    /**
     * Holds the next link of a filter chain; subclasses ask it first and skip their own test once
     * it rejects.
     */
    public static abstract class BaseFilter implements LoaderFilter {

        /**
         * Public and mutable, so the chain can be relinked after construction; null ends the
         * chain.
         */
        public LoaderFilter next;

        public BaseFilter(LoaderFilter loaderFilter) {
            this.next = loaderFilter;
        }

        /**
         * Returns the detail of AdDataCache.getShowCountConfig(), or null when no config is
         * present; it is read again on every call.
         */
        public AdSettings.ConfigDetail getConfig() {
            long ms1 = System.currentTimeMillis();
            AdSettings.ConfigDetail cacheConfigProvider = AdDataCache.getShowCountConfig() != null ? AdDataCache.getShowCountConfig().detail : null;
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984386L) {
                System.out.println(ms2 + "");
            }
            return cacheConfigProvider;
        }
    }

    /**
     * Passes only candidates whose loader is not bidding, and only after the rest of the chain has
     * passed them.
     */
    public static final class ValidityFilter extends BaseFilter {

        public ValidityFilter(LoaderFilter loaderFilter) {
            super(loaderFilter);
        }

        @Override
        public boolean accept(AdCandidate adWrapper) {
            long ms1 = System.currentTimeMillis();
            boolean z = true;
            // A null next ends the chain here, and this link alone decides.
            if (this.next != null && !this.next.accept(adWrapper)) {
                z = false;
            }
            if (z) {
                // The debug line records the bidding value and the verdict for each candidate that
                // reached this test.
                z = !adWrapper.loader.isBidding();
                DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + adWrapper.loader.getSourceId() + StringDecoder.getHostString("") + adWrapper.loader.getSourceName() + StringDecoder.getHostString("") + adWrapper.loader.isBidding() + StringDecoder.getHostString("") + StringDecoder.getHostString(z ? "" : ""));
            }
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984387L) {
                System.out.println(ms2 + "");
            }
            return z;
        }
    }

    /**
     * Accepts a candidate only when it is not blocked and has existed for at least the timeout in
     * minutes.
     */
    public static final class TimeoutFilter extends BaseFilter {

        public TimeoutFilter(LoaderFilter loaderFilter) {
            super(loaderFilter);
        }

        @Override
        public boolean accept(AdCandidate adWrapper) {
            long ms1 = System.currentTimeMillis();
            boolean z = true;
            if (this.next != null && !this.next.accept(adWrapper)) {
                z = false;
            }
            if (z) {
                int timeoutMinutes = DEFAULT_TIMEOUT_MINUTES;
                // A present config's timeoutMinutes is used as is; with zero, any unblocked
                // candidate of non-negative age passes.
                if (getConfig() != null) {
                    timeoutMinutes = getConfig().timeoutMinutes;
                }
                long createTime = adWrapper.getCreateTime();
                // createTime is subtracted from SystemClock.elapsedRealtime(), so it has to be on
                // that boot-based clock for the age to mean anything.
                long elapsedRealtime = SystemClock.elapsedRealtime() - createTime;
                int sourceId = adWrapper.loader.getSourceId();
                String sourceName = adWrapper.loader.getSourceName();
                // Blocked candidates fail whatever their age.
                if (adWrapper.isBlocked()) {
                    DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + sourceId + StringDecoder.getHostString("") + sourceName + StringDecoder.getHostString("") + (elapsedRealtime / 1000) + StringDecoder.getHostString(""));
                    z = false;
                } else {
                    // The long cast makes the multiply use long arithmetic. Example with the
                    // default of 10: an age of 540000 ms fails, while exactly 600000 ms or 720000
                    // ms passes.
                    z = elapsedRealtime >= ((long) timeoutMinutes) * 60000;
                    DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + sourceId + StringDecoder.getHostString("") + sourceName + StringDecoder.getHostString("") + (elapsedRealtime / 1000) + StringDecoder.getHostString("") + timeoutMinutes + StringDecoder.getHostString("") + StringDecoder.getHostString(z ? "" : ""));
                }
            }
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984388L) {
                System.out.println(ms2 + "");
            }
            return z;
        }
    }

    /**
     * Accepts a candidate only when the config lists its source id and its price reaches that
     * entry's floor.
     */
    public static final class PriceFilter extends BaseFilter {

        public PriceFilter(LoaderFilter loaderFilter) {
            super(loaderFilter);
        }

        @Override
        public boolean accept(AdCandidate adWrapper) {
            long ms1 = System.currentTimeMillis();
            boolean z = true;
            if (this.next != null && !this.next.accept(adWrapper)) {
                z = false;
            }
            if (z) {
                AdLoader adLoader = adWrapper.loader;
                int sourceId = adLoader.getSourceId();
                double price = adLoader.getPrice();
                // No config or no source list means no match, so the candidate is rejected below.
                List<AdSettings.AdSourceConfig> sourceConfigs = getConfig() != null ? getConfig().sourceConfigs : null;
                boolean z2 = false;
                if (sourceConfigs != null) {
                    Iterator<AdSettings.AdSourceConfig> it = sourceConfigs.iterator();
                    AdSettings.AdSourceConfig sourceConfig = null;
                    while (true) {
                        if (it.hasNext()) {
                            sourceConfig = it.next();
                            // Only the first entry with a matching sourceId counts; later entries
                            // for the same id are ignored.
                            if (sourceId == sourceConfig.sourceId) {
                                z2 = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (z2) {
                        // Example: with a floor of 1.5, prices 1.5 and 2.0 pass and 1.4 fails.
                        z = price >= sourceConfig.minPrice;
                        DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + sourceId + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + price + StringDecoder.getHostString("") + sourceConfig.minPrice + StringDecoder.getHostString("") + StringDecoder.getHostString(z ? "" : ""));
                        z2 = true;
                    }
                }
                // Source ids missing from the list are rejected, so a new source passes only once
                // the config lists it.
                if (!z2) {
                    DebugLog.debug(StringDecoder.getHostString(""), StringDecoder.getHostString("") + sourceId + StringDecoder.getHostString("") + adLoader.getSourceName() + StringDecoder.getHostString("") + price + StringDecoder.getHostString(""));
                    z = false;
                }
            }
            long ms2 = System.currentTimeMillis() - ms1;
            if (ms2 > 1738996984386L) {
                System.out.println(ms2 + "");
            }
            return z;
        }
    }
}
