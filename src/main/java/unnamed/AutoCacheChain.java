/*
 * An AutoChain whose preload flag is on, which changes its shouldLoad answer and what
 * AdProviderImpl receives.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** 自动策略为缓存加载的一层 */
public class AutoCacheChain extends AutoChain {

    public AutoCacheChain(SessionState2 session, PositionConfigBean config) {
        super(session, config, true);
    }
}
