// Stand-in for the CSJ (Pangle) ad SDK: creates ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Token for a server-side bid; a stand-in has none, so the caller takes its no-token path. */
    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        return "";
    }

    /** No ad plugin is loaded by a stand-in. */
    public String getPluginVersion() {
        return "";
    }
}
