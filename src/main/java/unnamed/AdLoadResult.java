/*
 * Wraps a TTFeedAd and its listener through the AdDisplay constructor, and also holds a reference
 * to the AdLoader that produced it.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** 穿山甲信息流广告，属于加载它的加载器 */
public class AdLoadResult extends AdDisplay<TTFeedAd> {

    private final AdLoader loader;

    public AdLoadResult(TTFeedAd ad, AdListener2 listener, AdLoader loader) {
        super(ad, listener);
        this.loader = loader;
    }
}
