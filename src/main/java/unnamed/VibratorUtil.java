/*
 * Wraps the Vibrator from ClipboardManagerProvider in static helpers that return a boolean instead
 * of throwing; any exception is logged under the rf3 tag and turned into false, and each call
 * needs the VIBRATE permission.
 */
package unnamed;

import android.Manifest;

import androidx.annotation.RequiresPermission;

public final class VibratorUtil {
    private VibratorUtil() {
    }

    private static final String logTag = "rf3";

    /**
     * repeat goes straight to Vibrator.vibrate: -1 plays the pattern once, otherwise it is the
     * index to loop from; a null pattern returns false without touching the vibrator.
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static boolean vibratePattern(final long[] pattern, final int repeat) {
        if (pattern == null) {
            return false;
        }
        try {
            ClipboardManagerProvider.getVibrator().vibrate(pattern, repeat);
            return true;
        } catch (Exception error) {
            LogUtil.logError(logTag, error, "vibrate");
            return false;
        }
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static boolean cancelVibrate() {
        try {
            ClipboardManagerProvider.getVibrator().cancel();
            return true;
        } catch (Exception error) {
            LogUtil.logError(logTag, error, "cancel");
            return false;
        }
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static boolean vibrate2(final long milliseconds) {
        try {
            ClipboardManagerProvider.getVibrator().vibrate(milliseconds);
            return true;
        } catch (Exception error) {
            LogUtil.logError(logTag, error, "vibrate");
            return false;
        }
    }


}
