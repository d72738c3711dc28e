// Stand-in for the GDT (Tencent Youlianghui) ad SDK: SDK init; start succeeds at once.
package com.qq.e.comm.managers;

import android.content.Context;

import adsdkstub.AdSdkStub;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static final GDTAdManager MANAGER = new GDTAdManager();

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        AdSdkStub.post(listener::onStartSuccess);
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }
}
