/*
 * A CascadeAdController whose release re-initializes instead of releasing when the cache already
 * holds enough ads for this chain's key.
 */
package unnamed;

import java.util.Set;

/**
 * 为缓存加载的普通瀑布流层：同 {@link CascadeAdController} 按优先级逐层加载，加载到的广告进缓存池；
 * 缓存池里本广告位的广告已够目标数时不再请求，直接从缓存给出。
 */
public class CacheChain extends CascadeAdController {

    public CacheChain(SessionState2 session) {
        super(session);
    }

    @Override
    public void release() {
        if (isCacheFull(this)) {
            initialize();
            return;
        }
        super.release();
    }

    /** 缓存池里本广告位未过期的广告已达目标数（至少一个） */
    static boolean isCacheFull(AdLoaderChain chain) {
        Set<AdCandidate> cached = chain.getLoaderManager().getStatsReporter().filter(chain.cacheKey);
        // The target is sortOrder but at least one; for example, sortOrder 0 with one cached ad
        // counts as full, and a null set never does.
        return cached != null && cached.size() >= Math.max(chain.sortOrder, 1);
    }
}
