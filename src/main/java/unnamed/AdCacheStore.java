/*
 * Declares the operations of the ad cache pool, where candidate loaders are stored, fetched,
 * counted and reset per ad key. Through AdStatsReporter2 it also acts as a stats reporter. An
 * AdStatsReporter2 can be passed to applyFilter.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** 广告缓存池：按广告键存取候选广告（AdCacheStore 池的操作） */
public interface AdCacheStore extends AdStatsReporter2 {

    AdLoader loadAdLoader(String adKey, String positionId, int requestCount);

    void clearLoaders(String adKey);

    String describeKey(String adKey);

    void onCacheTick(int cacheCount);

    void putLoader(String adKey, AdLoader loader);

    boolean hasLoader(String adKey);

    AdLoader getLoader(String adKey, boolean shouldRegister);

    AdLoader obtainLoader(String adKey);

    Set<AdCandidate> listLoaders(String adKey, boolean includeInactive);

    Set<AdCandidate> listLoaders(String adKey);

    int countLoaders3(String adKey, boolean activeOnly);

    void applyFilter(String adKey, AdStatsReporter2 filter);

    /**
     * Returns one sorted candidate set per key. Under AdCandidate's natural ordering, each set
     * yields the highest eCPM first.
     */
    Collection<? extends SortedSet<AdCandidate>> getAllLoaderSets();

    AdLoader[] findLoaders(String adKey, AdLoader excludeLoader, boolean overwrite);

    void resetLoader(String adKey, AdLoader loader);

    AdLoader getOrCreateLoader(String adKey, AdLoader requester, boolean shouldLoadNow, boolean checkValidity);

    void refreshLoader(String adKey, AdLoader loader);
}
