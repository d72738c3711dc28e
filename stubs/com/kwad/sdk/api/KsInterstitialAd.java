// Stand-in for the Kuaishou (KsAd) ad SDK: an interstitial ad; shown, it is exposed and closes.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.AdSdkStub;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();

        void onAdClosed();

        void onPageDismiss();
    }

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // The activity and play config are ignored, and no video plays, so the video callbacks
        // never fire.
        AdSdkStub.post(listener::onAdShow, listener::onAdClosed, listener::onPageDismiss);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
