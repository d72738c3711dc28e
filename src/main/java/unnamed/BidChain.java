/*
 * Adds no behavior to AutoChain; the public constructor passes preload false, and the protected
 * one lets subclasses such as BidCacheChain pass true.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 有竞价配置的广告位的瀑布流层：同自动策略按价格分批加载；竞价广告源由 {@link AdLoadHelper} 放进观察本层的
 * {@link WaterfallAdManager}，与本层的结果比价。
 */
public class BidChain extends AutoChain {

    public BidChain(SessionState2 session, PositionConfigBean config) {
        super(session, config, false);
    }

    protected BidChain(SessionState2 session, PositionConfigBean config, boolean preload) {
        super(session, config, preload);
    }
}
