// Stand-in for the Baidu Mobads ad SDK: an express interstitial ad; shown, it is exposed and then closed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adsdkstub.AdSdkStub;

public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /** Media id and request parameters go to the ad server; there is none here. */
    public void setAppSid(String appSid) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        AdSdkStub.post(() -> {
            ready = true;
            listener.onADLoaded();
        }, listener::onVideoDownloadSuccess, listener::onAdCacheSuccess);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        AdSdkStub.post(listener::onADExposed, listener::onAdClose);
    }
}
