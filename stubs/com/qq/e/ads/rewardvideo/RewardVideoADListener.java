// Stand-in for the GDT (Tencent Youlianghui) ad SDK: callbacks of a reward video ad.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onError(AdError error);

    void onADShow();

    void onADExpose();

    void onADClick();

    void onReward(Map<String, Object> extras);

    void onVideoComplete();

    void onADClose();
}
