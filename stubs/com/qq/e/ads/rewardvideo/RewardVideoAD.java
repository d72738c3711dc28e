// Stand-in for the GDT (Tencent Youlianghui) ad SDK: a reward video ad; shown, it is exposed, rewards, completes and closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

import java.util.HashMap;

import adsdkstub.AdSdkStub;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        AdSdkStub.post(listener::onADLoad, listener::onVideoCached);
    }

    /**
     * Posts the whole sequence with an empty reward map and no onError or onADClick, where the
     * real SDK first plays a video.
     */
    public void showAD() {
        shown = true;
        AdSdkStub.post(listener::onADShow, listener::onADExpose, () -> listener.onReward(new HashMap<>()),
                listener::onVideoComplete, listener::onADClose);
    }

    public boolean hasShown() {
        return shown;
    }
}
