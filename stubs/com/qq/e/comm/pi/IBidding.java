// Stand-in for the GDT (Tencent Youlianghui) ad SDK: bidding win/loss notices of an ad.
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winAdnId);
}
