// Stand-in for the Baidu Mobads ad SDK: a loaded express (template) feed ad, a blank view.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adsdkstub.AdSdkStub;

public class ExpressResponse extends BaiduAd {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    private final View adView;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context) {
        adView = AdSdkStub.bind(new FrameLayout(context), () -> listener.onAdExposed(), () -> listener.onAdClick());
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success with the view's current size, zero before layout; the SDK renders a template
     * first and may call onAdRenderFail.
     */
    public void render() {
        AdSdkStub.post(() -> listener.onAdRenderSuccess(adView, adView.getWidth(), adView.getHeight()));
    }

    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return adView;
    }

    public int getStyleType() {
        return 0;
    }

    /** A blank ad opens no page from the activity. */
    public void bindInteractionActivity(Activity activity) {
    }
}
