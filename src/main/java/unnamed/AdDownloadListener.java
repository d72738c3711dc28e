/*
 * Receives download events for an app download started from an ad, keeping the loader that showed
 * the ad.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** 穿山甲广告里发起的应用下载的监听，属于展示该广告的加载器 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }
}
