// Stand-in for the GDT (Tencent Youlianghui) ad SDK: a splash ad; shown, a blank view is put in the container, presented, exposed, counted down and dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;

import adsdkstub.AdSdkStub;

public class SplashAD extends LiteAbstractAD {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        // a blank ad does not expire
        AdSdkStub.post(() -> listener.onADLoaded(Long.MAX_VALUE));
    }

    public void showAd(ViewGroup container) {
        FrameLayout adView = new FrameLayout(context);
        adView.setOnClickListener(v -> listener.onADClicked());
        container.addView(adView);
        AdSdkStub.post(listener::onADPresent, listener::onADExposure, () -> listener.onADTick(0), listener::onADDismissed);
    }
}
