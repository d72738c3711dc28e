/*
 * Contract for the ad cache pool that also reports stats, since it extends AdStatsReporter2.
 * Loaders are stored and looked up by position id. Some lookups also take a group and either an
 * index or a creative id.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** 广告缓存池：按广告位、分组与创意存取候选广告 */
public interface AdLoaderStoreApi extends AdStatsReporter2 {

    AdLoader getAdLoader(String positionId, String group, int index);

    void putLoader(String positionId, AdLoader loader);

    String describeKey(String positionId);

    void removeLoaders(String positionId);

    void replaceLoader(String positionId, AdLoader newLoader);

    AdLoader createLoader(String positionId, String group, String creativeId, boolean isConfig);

    boolean hasLoader(String positionId, String group, String creativeId);

    Set<AdCandidate> getLoaderSet(String positionId, boolean includeAll);

    boolean isLoaded(String targetPositionId, String currentPositionId);

    Set<AdCandidate> getLoaders(String positionId);

    /**
     * Takes a reporter that is separate from the store's own AdStatsReporter2 role.
     */
    void saveLoaders(String positionId, AdStatsReporter2 reporter);

    /**
     * Each element is a SortedSet of AdCandidate, so each set keeps its own ordering.
     */
    Collection<? extends SortedSet<AdCandidate>> getAllLoaderSets();

    AdLoader[] createLoaders(String positionId, String group, String creativeId, AdLoader existingLoader, boolean needClean);

    AdLoader createSingleLoader(String positionId, String group, String creativeId);

    /**
     * Takes the same inputs as createLoaders plus needHandle, but returns one loader instead of an
     * array.
     */
    AdLoader createLoaderWithCheck(String positionId, String group, String creativeId, AdLoader existingLoader, boolean needClean, boolean needHandle);

    void updateLoader(String positionId, AdLoader newLoader);
}
