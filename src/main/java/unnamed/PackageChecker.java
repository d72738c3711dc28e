/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app is installed on the device. */
public class PackageChecker {
    private static PackageManager packageManager;

    public static void init(Context context) {
        packageManager = context.getPackageManager();
    }

    public static boolean isInstalled(Context context, String packageName) {
        // Uses the manager saved by init when there is one, else the one from the caller's
        // context.
        PackageManager pm = packageManager != null ? packageManager : context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
