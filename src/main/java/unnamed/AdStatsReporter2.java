package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

/** 某一缓存池中按广告位查询候选广告 */
public interface AdStatsReporter2 {

    Set<AdCandidate> filter(String positionId);

    Set<AdCandidate> getLoaders(String positionId);

    AdLoader getLoaderById(String positionId, String config, int flags);

    void addLoader(String positionId, AdLoader loader);
}
