/*
 * Maps a position config item's ad type to this platform's loader class, passing every argument
 * through unchanged to the new loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** 快手联盟：按广告形式创建加载器 */
public class KuaishouConfig implements AdLoaderProvider {

    @Override
    public AdLoader createLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                                 AdListener2 listener, AdContainer container, String positionId) {
        // The TYPE_ constants come from AdLoaderProvider. Interstitial, full-screen video, reward
        // video and feed each get their own loader class.
        switch (item.getAdPositionType()) {
            case TYPE_INTERACTION:
                return new InterstitialAdHolder(context, params, item, listener, container, positionId);
            case TYPE_FULL_VIDEO:
                return new KsFullScreenVideoLoader(context, params, item, listener, container, positionId);
            case TYPE_REWARD_VIDEO:
                return new KsRewardAdHolder(context, params, item, listener, container, positionId);
            case TYPE_FEED:
                return new KsFeedAdProvider(context, params, item, listener, container, positionId);
            // Any other type yields null, so callers must check for null before loading.
            default:
                return null;
        }
    }
}
