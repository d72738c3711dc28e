// Stand-in for the CSJ (Pangle) ad SDK: an express (template) ad, a blank view; exposed when attached to a window.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.AdSdkStub;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** A blank ad has no interaction type (browser, download, ...). */
    private static final int NO_INTERACTION = 0;

    private final AdSlot adSlot;
    private final View adView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        adView = new FrameLayout(context);
        AdSdkStub.bind(adView, () -> listener.onAdShow(adView, NO_INTERACTION), () -> listener.onAdClicked(adView, NO_INTERACTION));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        AdSdkStub.post(() -> listener.onRenderSuccess(adView, adSlot.expressWidth, adSlot.expressHeight));
    }

    public View getExpressAdView() {
        return adView;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** A blank ad has no carousel, starts no download and shows no dislike choice. */
    public void setSlideIntervalTime(int millis) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void destroy() {
    }
}
