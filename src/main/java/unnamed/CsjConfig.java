/*
 * Maps one position config item to the ad loader for its position type: splash, interaction,
 * reward video, feed and banner each get their own loader class, all built from the same six
 * arguments. Interaction positions use the full-screen video adapter. The provider keeps no state
 * between calls, so each call builds a new loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** 穿山甲：按广告形式创建加载器 */
public class CsjConfig implements AdLoaderProvider {

    @Override
    public AdLoader createLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                                 AdListener2 listener, AdContainer container, String positionId) {
        switch (item.getAdPositionType()) {
            case TYPE_SPLASH:
                return new CsjSplashLoader(context, params, item, listener, container, positionId);
            case TYPE_INTERACTION:
                return new FullScreenVideoAdapter2(context, params, item, listener, container, positionId);
            case TYPE_REWARD_VIDEO:
                return new RewardVideoAdapter2(context, params, item, listener, container, positionId);
            case TYPE_FEED:
                return new FeedAdLoader(context, params, item, listener, container, positionId);
            case TYPE_BANNER:
                return new TtBannerAd(context, params, item, listener, container, positionId);
            // Any other position type gives null instead of throwing, so callers must check the
            // result before using it.
            default:
                return null;
        }
    }
}
