// Stand-in for the GDT (Tencent Youlianghui) ad SDK: a full-screen interstitial ad; shown, it opens, is exposed and closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

import adsdkstub.AdSdkStub;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> loadParams, String token) {
        this(activity, posId, listener);
    }

    public void loadFullScreenAD() {
        AdSdkStub.post(listener::onADReceive, listener::onVideoCached, listener::onRenderSuccess);
    }

    public void showFullScreenAD(Activity activity) {
        AdSdkStub.post(listener::onADOpened, listener::onADExposure, listener::onADClosed);
    }

    /** A blank ad plays no video. */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void destroy() {
    }
}
