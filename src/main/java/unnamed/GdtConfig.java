/*
 * Picks the ad loader for one position config item by its ad position type. Splash, interstitial,
 * reward video, feed (native express) and banner types each get their own adapter class. Every
 * adapter is built from the same context, request params, item, listener, container and position
 * id.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** 优量汇：按广告形式创建加载器 */
public class GdtConfig implements AdLoaderProvider {

    @Override
    public AdLoader createLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                                 AdListener2 listener, AdContainer container, String positionId) {
        switch (item.getAdPositionType()) {
            case TYPE_SPLASH:
                return new GdtSplashAdapter(context, params, item, listener, container, positionId);
            case TYPE_INTERACTION:
                return new GdtInterstitialAdapter(context, params, item, listener, container, positionId);
            case TYPE_REWARD_VIDEO:
                return new RewardVideoAdImpl(context, params, item, listener, container, positionId);
            case TYPE_FEED:
                return new NativeExpressAdWrapper(context, params, item, listener, container, positionId);
            case TYPE_BANNER:
                return new BannerAd(context, params, item, listener, container, positionId);
            // Any other position type gets no loader, so the caller receives null and must handle
            // it.
            default:
                return null;
        }
    }
}
