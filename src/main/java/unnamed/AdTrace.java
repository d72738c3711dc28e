/*
 * Filters loader config items while debugging and logs how many loaders were built.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;

/** 调试配置下的加载过滤：指定了调试平台（{@link AdCacheManager2#sourceId}）时只加载该平台的配置项 */
public class AdTrace implements LoaderCallback {

    @Override
    public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {
        String only = AdCacheManager2.sourceId;
        // With no debug platform set, nothing is skipped. Otherwise platform names are compared
        // ignoring case, so an item with a null platform is skipped.
        return !TextUtils.isEmpty(only) && !only.equalsIgnoreCase(item.getAdPlatform());
    }

    @Override
    public void onLoaders(HashMap<Integer, AdCandidate> loaders) {
        DebugLog.debug(StringDecoder.decode(""), String.valueOf(loaders != null ? loaders.size() : 0));
    }
}
