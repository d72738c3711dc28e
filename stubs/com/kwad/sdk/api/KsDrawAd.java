// Stand-in for the Kuaishou (KsAd) ad SDK: a draw (full-screen feed) ad, a blank view; exposed when attached to a window.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.AdSdkStub;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private View drawView;
    private AdInteractionListener listener;

    KsDrawAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            // Only show and click reach the listener, and the video callbacks never fire, while
            // the SDK's draw ad plays video and reports its playback.
            drawView = AdSdkStub.bind(new FrameLayout(context), () -> listener.onAdShow(), () -> listener.onAdClicked());
        }
        return drawView;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
