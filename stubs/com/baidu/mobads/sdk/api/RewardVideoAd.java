// Stand-in for the Baidu Mobads ad SDK: a reward video ad; shown, it plays through, verifies the reward and closes.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adsdkstub.AdSdkStub;

public class RewardVideoAd extends BaiduAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean verify);

        void onAdSkip(float playScale);

        void onAdClose(float playScale);
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    /** Media id, user, extra info, download policy and request parameters go to the ad server; there is none here. */
    public void setAppSid(String appSid) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        AdSdkStub.post(listener::onAdLoaded, listener::onVideoDownloadSuccess);
    }

    public void show() {
        AdSdkStub.post(listener::onAdShow, listener::playCompletion, () -> listener.onRewardVerify(true),
                () -> listener.onAdClose(1f));
    }
}
