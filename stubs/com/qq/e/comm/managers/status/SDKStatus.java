// Stand-in for the GDT (Tencent Youlianghui) ad SDK: SDK status.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    /** No ad plugin is loaded by a stand-in. */
    public static int getPluginVersion() {
        return 0;
    }
}
