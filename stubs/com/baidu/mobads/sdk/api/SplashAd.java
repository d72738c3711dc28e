// Stand-in for the Baidu Mobads ad SDK: a splash ad; shown, a blank view is put in the container, presented, exposed and dismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdkstub.AdSdkStub;

public class SplashAd extends BaiduAd {
    private final Context context;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Media id sent to the ad server; there is none here. */
    public void setAppSid(String appSid) {
    }

    public void load() {
        AdSdkStub.post(listener::onADLoaded, listener::onAdCacheSuccess);
    }

    public void show(ViewGroup container) {
        FrameLayout adView = new FrameLayout(context);
        adView.setOnClickListener(v -> listener.onAdClick());
        container.addView(adView);
        AdSdkStub.post(listener::onAdPresent, listener::onAdExposed, listener::onAdDismissed);
    }

    public void destroy() {
    }
}
