// Stand-in for the CSJ (Pangle) ad SDK: a loaded feed ad (blank).
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class TTFeedAd {
    TTFeedAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
    }
}
