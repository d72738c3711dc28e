/*
 * Answers device questions with static calls: request values and the user agent come from
 * RequestParams, identifiers from DeviceInformation, and install time, settings flags, SIM and
 * network state straight from Android's PackageManager, Settings and system services. The class
 * keeps no state of its own, so each answer is whatever its source gives at the moment of the
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;
import com.brimelor.wallpaper.base.DeviceInformation;

import org.json.JSONObject;

/** Device facts for the SDK's requests and checks. */
public class DeviceInfo2 {

    public static JSONObject getCacheObject(Context context) {
        return RequestParams.buildDeviceInfo(context);
    }

    public static String getCountryCode() {
        return RequestParams.getCountryCode();
    }

    public static String getUserAgent() {
        return RequestParams.getUserAgent();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null for ANDROID_ID, so null becomes an empty string and callers
        // never receive null.
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return DeviceInformation.INSTANCE.getImei();
    }

    public static String getUniqueId(Context context) {
        return DeviceInformation.INSTANCE.deviceId();
    }

    public static String getCachedIdentifier() {
        // Reads the same DeviceInformation.deviceId() as getUniqueId, only without a Context
        // argument.
        return DeviceInformation.INSTANCE.deviceId();
    }

    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for a package that was not found; a found value is milliseconds since the
            // epoch.
            return 0L;
        }
    }

    public static boolean isDevelopmentEnabled(Context context) {
        // A missing setting reads as the default 0, so any non-zero value counts as enabled;
        // isAdbEnabled works the same way.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isSimReady() {
        // Takes the Application from Utils instead of a Context argument; a missing telephony
        // service gives false.
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // No connectivity service and no active network both give false.
        return info != null && info.isConnected();
    }

    /** Whether the device is of the maker this check names. */
    public static boolean isManufacturerMatch() {
        // The comparison ignores case, and equalsIgnoreCase gives false when Build.MANUFACTURER is
        // null.
        return StringDecoder.decode("").equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the device is of the other maker this check names. */
    public static boolean isManufacturerMatchAlt() {
        return StringDecoder.decode("").equalsIgnoreCase(Build.MANUFACTURER);
    }
}
