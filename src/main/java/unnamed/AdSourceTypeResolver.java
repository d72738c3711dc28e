/*
 * Maps a loader's ad form code to an AdSourceType with a switch over the AdLoaderProvider type
 * constants.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/** 由加载器配置项的广告形式（{@link AdLoaderProvider} 的类型码）得出广告源类型 */
public final class AdSourceTypeResolver {

    private AdSourceTypeResolver() {
    }

    public static AdSourceType resolve(AdLoader loader) {
        // A missing position config item is read as code 0, so the result then depends on whether
        // 0 matches one of the listed constants.
        int type = loader.positionConfigItem != null ? loader.positionConfigItem.getAdPositionType() : 0;
        switch (type) {
            case AdLoaderProvider.TYPE_SPLASH:
                return AdSourceType.SPLASH;
            case AdLoaderProvider.TYPE_INTERACTION:
                return AdSourceType.INTERACTION;
            case AdLoaderProvider.TYPE_FULL_VIDEO:
                return AdSourceType.FULL_VIDEO;
            case AdLoaderProvider.TYPE_REWARD_VIDEO:
                return AdSourceType.REWARD_VIDEO;
            case AdLoaderProvider.TYPE_FEED:
                return AdSourceType.FEED;
            // Any code not listed yields null, so callers must handle a null source type.
            default:
                return null;
        }
    }
}
