// Stand-in for ByteDance convert SDK's (com.bytedance.ads.convert) ClickIdFrom: where a click id came from.
package com.bytedance.ads.convert;

public enum ClickIdFrom {
    StickyBroadcast
}
