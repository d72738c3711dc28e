// Stand-in for the GDT (Tencent Youlianghui) ad SDK: the size of a native express ad, in dp (a blank ad takes no size from it).
package com.qq.e.ads.nativ;

public final class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
