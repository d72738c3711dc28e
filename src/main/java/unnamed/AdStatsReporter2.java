/*
 * The query surface of one cache pool. Candidates are grouped per position id, each position's set
 * is sorted, and loaders are added and looked up by position.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** 某一缓存池中按广告位查询候选广告 */
public interface AdStatsReporter2 {

    Set<AdCandidate> filter(String positionId);

    Set<AdCandidate> getLoaders(String positionId);

    AdLoader getLoaderById(String positionId, String config, int flags);

    void addLoader(String positionId, AdLoader loader);

    /** Every position's candidates in the pool. */
    Collection<? extends SortedSet<AdCandidate>> getAllSets();
}
