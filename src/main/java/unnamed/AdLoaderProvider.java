/*
 * Factory interface for one ad platform: createLoader builds an AdLoader for the ad format named
 * in the config item, and the TYPE_ constants are the format codes.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 某个广告平台的加载器工厂：按广告位配置项的广告形式创建该平台的加载器。
 * 广告形式取配置项的 adPositionType。
 */
public interface AdLoaderProvider {

    /**
     * Format codes 1 to 6, one per format, which are matched against the config item's
     * adPositionType.
     */
    int TYPE_SPLASH = 1;
    int TYPE_INTERACTION = 2;
    int TYPE_FULL_VIDEO = 3;
    int TYPE_REWARD_VIDEO = 4;
    int TYPE_FEED = 5;
    int TYPE_BANNER = 6;

    /** 不支持该广告形式时返回 null */
    AdLoader createLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                          AdListener2 listener, AdContainer container, String positionId);
}
