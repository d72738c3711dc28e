// Stand-in for the Kuaishou (KsAd) ad SDK: a full-screen video ad; shown, it plays through and closes.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.AdSdkStub;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onAdClicked();

        void onSkippedVideo();

        void onPageDismiss();
    }

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        // This always returns true, while the SDK returns false once the ad has expired.
        return true;
    }

    public int getECPM() {
        // This is always 0, while the SDK gives the served ad's eCPM.
        return 0;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdSdkStub.post(listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onPageDismiss);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
