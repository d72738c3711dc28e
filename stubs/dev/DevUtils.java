// Stand-in for DevUtils (dev.DevUtils): hands out the application context, from the served utilcodex.
package dev;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class DevUtils {
    private DevUtils() {
    }

    /** The application context. */
    public static Context getContext() {
        return Utils.getApp();
    }
}
