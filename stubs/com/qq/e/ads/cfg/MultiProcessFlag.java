// Stand-in for the GDT (Tencent Youlianghui) ad SDK: multi-process flag.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
    }
}
