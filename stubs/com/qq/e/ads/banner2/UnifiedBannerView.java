// Stand-in for the GDT (Tencent Youlianghui) ad SDK: a banner ad, a blank view; exposed when attached to a window.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

import adsdkstub.AdSdkStub;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        AdSdkStub.bind(this, listener::onADExposure, listener::onADClicked);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> loadParams, String token) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        AdSdkStub.post(listener::onADReceive);
    }

    /** A blank banner has nothing to rotate. */
    public void setRefresh(int seconds) {
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "0";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /** Win/loss notices go to the ad server; there is none here. */
    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String winAdnId) {
    }

    public void destroy() {
    }
}
