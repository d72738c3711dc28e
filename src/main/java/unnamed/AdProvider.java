/*
 * Each step takes and returns a List<AdCandidate>, so callers chain toAdItems, filterAds, sortAds
 * with a comparator, and assignRank. setPositionConfig and setLogInfo supply the inputs first.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/**
 * 一层广告链的候选广告来源：由广告位配置得出候选项，排序、定排名、创建加载器后交回广告链（{@link AdLoadChain}）。
 */
public interface AdProvider {

    /** 异步得出候选广告，结果在主线程交回 */
    void loadAds(AdResultCallback<List<AdCandidate>> callback);

    void setPositionConfig(PositionConfigBean positionConfig);

    void setLogInfo(String tag, String prefix);

    List<AdCandidate> toAdItems();

    List<AdCandidate> filterAds(List<AdCandidate> source);

    List<AdCandidate> sortAds(List<AdCandidate> source, Comparator<AdCandidate> comparator);

    List<AdCandidate> assignRank(List<AdCandidate> source);
}
