// Stand-in for the GDT (Tencent Youlianghui) ad SDK: the SDK's environment for server-side bidding (none here).
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdManager {
    GDTAdManager() {
    }

    /** SDK environment info sent with a server-side bid; a stand-in has none. */
    public String getSDKInfo(String posId) {
        return "";
    }

    /** Buyer id for a server-side bid; a stand-in has none, so the caller takes its no-bid path. */
    public String getBuyerId(Map<String, Object> params) {
        return "";
    }
}
