// Stand-in for ByteDance convert SDK's (com.bytedance.ads.convert) IClickIdReceiver: receives a click id and where it came from.
package com.bytedance.ads.convert;

public interface IClickIdReceiver {
    void onReceive(ClickIdFrom from, String data);
}
