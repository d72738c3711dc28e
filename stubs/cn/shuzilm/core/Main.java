// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Main): no id service can be reached here, so each look-up
// answers at once with an empty id, which the callers treat as "not available".
package cn.shuzilm.core;

import android.content.Context;

public final class Main {
    private Main() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        listener.handler("");
    }

    public static void getDeviceLabel(int flag, Listener listener) {
        listener.handler("");
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        listener.handler("");
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        listener.handler("");
    }
}
