/*
 * A load chain that hands candidate building to an AdProviderImpl and showing to
 * CascadeAdController. The preload flag goes both to the provider and to shouldLoad.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略的一层：广告位瀑布流的候选项由 {@link AdProviderImpl} 按价格排好、建好加载器，
 * 再由广告池 {@link AdDispatcher} 从高价到低价分批加载。
 */
public class AutoChain extends AdLoadChain {

    /** 为缓存加载：只用能进缓存的广告源，缓存池里的广告已够时不再请求 */
    private final boolean preload;

    public AutoChain(SessionState2 session, PositionConfigBean config) {
        this(session, config, false);
    }

    protected AutoChain(SessionState2 session, PositionConfigBean config, boolean preload) {
        super(session, config);
        this.preload = preload;
        scheduler = new AdProviderImpl(this, config, session, preload);
        adSlotId = StringDecoder.decode("") + poolId + StringDecoder.decode("") + session.getLabel() + StringDecoder.decode("") + priority + StringDecoder.decode("");
    }

    @Override
    public boolean shouldLoad() {
        // True only for a preload chain whose cache CacheChain reports full. A chain built without
        // preload always answers false.
        return preload && CacheChain.isCacheFull(this);
    }

    @Override
    public boolean hasAvailable() {
        // Availability is checked by taking a loader with the true flag; a null result means none
        // is ready.
        return takeLoader(true) != null;
    }

    @Override
    public void showAd(Activity activity, int requestCode) {
        CascadeAdController.performShow(this, activity, requestCode);
    }
}
