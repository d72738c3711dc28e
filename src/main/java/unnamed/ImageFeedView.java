/*
 * Wraps a Baidu NativeResponse as an AdDisplay together with its listener.
 */
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/** 百度图文信息流广告 */
public class ImageFeedView extends AdDisplay<NativeResponse> {

    public ImageFeedView(NativeResponse response, AdListener2 listener) {
        super(response, listener);
    }
}
