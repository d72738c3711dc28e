// Stand-in for ByteDance convert SDK's (com.bytedance.ads.convert) IClickIdReceiver: receives a click id and where it came from.
package com.bytedance.ads.convert;

public interface IClickIdReceiver {
    void 曓嚫曓嚫曓(ClickIdFrom from, String data);
}
