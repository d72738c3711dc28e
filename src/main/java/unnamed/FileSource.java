/*
 * Declares the operations of an ad pool that groups AdCandidate sets and AdLoader objects under
 * string keys. Loaders are bound, cached, set, queried, built, released and removed per key, and
 * the candidate sets of one key or of every key can be read. Several lookups and counts take a
 * valid flag alongside the key. Because the pool is itself an AdStatsReporter2, one pool can be
 * handed to another pool's applyConfig.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** 广告缓存池（按广告位键存放候选广告）：FileSource 池的操作 */
public interface FileSource extends AdStatsReporter2 {

    AdLoader bindLoaders(String key);

    AdLoader getLoader(String key, String id, int index);

    String dumpLoaders(String key);

    boolean isShared();

    Set<AdCandidate> getEntries(String key, boolean valid);

    boolean hasLoader(String key, boolean valid);

    Set<AdCandidate> getEntries(String key);

    int countLoaders(String key, boolean valid);

    void applyConfig(String key, AdStatsReporter2 source);

    void cacheLoader(String key, AdLoader adLoader);

    Collection<? extends SortedSet<AdCandidate>> getAllEntries();

    AdLoader[] buildLoaderArray(String key, AdLoader adLoader, boolean strict);

    void onCacheTick(int tick);

    void releaseLoader(String key, AdLoader adLoader);

    void removeLoaders(String key);

    void setLoader(String adKey, AdLoader adLoader);

    AdLoader queryLoader(String key);

    AdLoader buildLoaders(String key, AdLoader adLoader, boolean strict);
}
