// Stand-in for the Baidu Mobads ad SDK: a full-screen video ad; shown, it plays through and closes.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adsdkstub.AdSdkStub;

public class FullScreenVideoAd extends BaiduAd {
    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdClose(float playScale);
    }

    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    /** Media id and request parameters go to the ad server; there is none here. */
    public void setAppSid(String appSid) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        AdSdkStub.post(listener::onAdLoaded, listener::onVideoDownloadSuccess);
    }

    public void show() {
        AdSdkStub.post(listener::onAdShow, listener::playCompletion, () -> listener.onAdClose(1f));
    }
}
