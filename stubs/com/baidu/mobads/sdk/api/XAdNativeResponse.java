// Stand-in for the Baidu Mobads ad SDK: the feed ad object its native manager hands back (a blank image ad).
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends BaiduAd implements NativeResponse {
    XAdNativeResponse() {
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    /** A blank ad has no video material to fetch. */
    public void preloadVideoMaterial() {
    }
}
