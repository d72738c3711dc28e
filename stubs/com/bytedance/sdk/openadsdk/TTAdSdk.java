// Stand-in for the CSJ (Pangle) ad SDK: SDK init; start succeeds at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adsdkstub.AdSdkStub;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /**
     * This always reports success; the real SDK can call fail.
     */
    public static void start(Callback callback) {
        AdSdkStub.post(callback::success);
    }

    public static void updateAdConfig(TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
