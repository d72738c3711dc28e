// Stand-in for the Kuaishou (KsAd) ad SDK: a feed ad, a blank view; exposed when attached to a window.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.AdSdkStub;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private View feedView;
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = AdSdkStub.bind(new FrameLayout(context), () -> listener.onAdShow(), () -> listener.onAdClicked());
        }
        return feedView;
    }

    /** A blank ad plays no video. */
    public void setVideoSoundEnable(boolean enable) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
