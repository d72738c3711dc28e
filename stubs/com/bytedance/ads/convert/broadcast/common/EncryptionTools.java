// Stand-in for ByteDance convert SDK's (com.bytedance.ads.convert) EncryptionTools: the device facts its launch event reports.
package com.bytedance.ads.convert.broadcast.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

public final class EncryptionTools {
    private EncryptionTools() {
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getDiskTotalBytes() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** When the device booted, in ms since the epoch. */
    public static long getBootTimeMs() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** The SDK's encrypted package data: not made without the SDK. */
    public static String getZDataP(Context context) {
        return "";
    }
}
