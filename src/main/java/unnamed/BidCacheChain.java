/*
 * A BidChain built with its preload flag set to true, for caching loads.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** 有竞价配置的广告位为缓存加载的瀑布流层 */
public class BidCacheChain extends BidChain {

    public BidCacheChain(SessionState2 session, PositionConfigBean config) {
        super(session, config, true);
    }
}
