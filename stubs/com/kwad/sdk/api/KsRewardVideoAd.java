// Stand-in for the Kuaishou (KsAd) ad SDK: a reward video ad; shown, it plays through, verifies the reward and closes.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.AdSdkStub;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onAdClicked();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onExtraRewardVerify(int type);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onPageDismiss();
    }

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        // The reward is always verified, and the ad never skips or gets clicked, while the SDK
        // verifies the reward only after enough of the video has been watched.
        AdSdkStub.post(listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onRewardVerify, listener::onPageDismiss);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
