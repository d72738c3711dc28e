/*
 * Static helpers over Android's PackageManager and intents that look up installed packages, icons,
 * labels, versions and launch intents, open settings or other system pages, and build and start an
 * APK install intent. Many methods catch failures and return null, false, 0 or an empty string
 * instead of throwing, though some let exceptions from startActivity or the icon and label loaders
 * propagate. Several intent-launching methods route through startActivitySafely, and installApk
 * combines buildInstallIntent with it. getProcessName falls back to reflectSystemString as its
 * last step. The only shared state is the cached first install time kept by getFirstInstallTime.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * Cache for getFirstInstallTime; 0 means not loaded yet, so a failed lookup leaves it at 0 and
     * the next call queries PackageManager again.
     */
    private static long firstInstallTime = 0L;


    /**
     * Loads a class by its decoded name through the Application class loader, looks up a decoded
     * no-argument method on it, invokes it and returns the result only when it is a String. Any
     * Throwable, whether a missing class, a missing method or a failure inside the call, is
     * swallowed and yields null. getProcessName uses this as its last fallback.
     */
    public static String reflectSystemString() {
        long beginTime = System.currentTimeMillis();
        String packageName = null;
        try {
            // Passing false for initialize skips static initialization here; invoking a static
            // method below still initializes the class at that point under normal Java rules.
            Class<?> systemPropertiesClass = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            Method currentActivityNameMethod = systemPropertiesClass.getDeclaredMethod(StringDecoder.decode(""));
            currentActivityNameMethod.setAccessible(true);
            // A null receiver works only for a static method; an instance method makes invoke
            // throw, which the catch turns into a null result.
            Object objectres = currentActivityNameMethod.invoke(null);
            if (objectres instanceof String) {
                packageName = (String) objectres;
            }
        } catch (Throwable e) {
        }
        long elapsed = System.currentTimeMillis() - beginTime;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
        return packageName;
    }

    /**
     * Builds an explicit intent for the component and asks PackageManager which activities match
     * it, returning true for a non-empty list. A null context or component returns false at once.
     * Because only activities are queried, a component that is a service or receiver gives false.
     * Exceptions are printed and give false.
     */
    public static boolean isComponentAvailable(Context context, ComponentName componentName) {
        long beginTime = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long elapsed = System.currentTimeMillis() - beginTime;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        try {
            PackageManager pm = context.getPackageManager();
            Intent probe = new Intent();
            probe.setComponent(componentName);
            List<ResolveInfo> list = pm.queryIntentActivities(probe, 0);
            if (list != null && !list.isEmpty()) {
                long elapsed = System.currentTimeMillis() - beginTime;
                if (elapsed > 1738996981518L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - beginTime;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Tries up to three sources in order. On API 28 and later it uses Application.getProcessName
     * if that is non-empty. Next it reads the first line of a per-process file whose path is a
     * decoded prefix, this pid and a decoded suffix. Then it searches the running process list for
     * this pid. Only when that list is null does it fall back to reflectSystemString.
     */
    public static String getProcessName(Context context) {
        long beginTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long elapsed = System.currentTimeMillis() - beginTime;
                if (elapsed > 1738996981517L) {
                    System.out.println(elapsed + "");
                }
                return processName;
            }
        }

        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            // readLine returns null on an empty file, so trim throws; the catch below then moves
            // on to the ActivityManager lookup. trim strips trailing padding or line endings from
            // the name.
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long elapsed = System.currentTimeMillis() - beginTime;
                if (elapsed > 1738996981517L) {
                    System.out.println(elapsed + "");
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int currentPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        // A non-null list with no entry for this pid returns null without trying reflection; only
        // a null list reaches reflectSystemString.
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == currentPid) {
                    long elapsed = System.currentTimeMillis() - beginTime;
                    if (elapsed > 1738996981517L) {
                        System.out.println(elapsed + "");
                    }
                    return info.processName;
                }
            }
            long elapsed = System.currentTimeMillis() - beginTime;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else {
            String packageName = reflectSystemString();
            long elapsed = System.currentTimeMillis() - beginTime;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return packageName;
        }
    }

    /**
     * Checks one decoded permission. If it is granted, it opens an activity for a decoded action
     * in a new task. If it is not granted and the context is an Activity, it asks for the
     * permission with request code 1001, which comes back to that Activity's permission result
     * callback. A non-Activity context without the permission does nothing. startActivity is not
     * guarded, so a missing target activity throws to the caller.
     */
    public static void requestPermission(Context context) {
        long beginTime = System.currentTimeMillis();
        int permission = ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        Intent i;
        if (permission == PackageManager.PERMISSION_GRANTED) {
            i = new Intent(StringDecoder.decode(""));
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{StringDecoder.decode("")}, 1001);
        }

        long elapsed = System.currentTimeMillis() - beginTime;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts the install from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
     * buildInstallIntent always sets it. The result is true only when startActivity did not throw,
     * not when the install actually completes.
     */
    public static boolean installApk(Context context, File file) {
        long start = System.currentTimeMillis();
        Intent intent = buildInstallIntent(context, file);
        boolean success = startActivitySafely(context.getApplicationContext(), intent);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return success;
    }

    /**
     * A null link returns false. Otherwise it opens the parsed Uri with a decoded action. It
     * returns true only if startActivity returns without an exception.
     */
    public static boolean openUrl(Context context, String link) {
        long start = System.currentTimeMillis();
        boolean succ = false;
        if (link == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return succ;
        } else {
            Uri uri = Uri.parse(link);
            if (uri != null) {
                Intent intent = new Intent(StringDecoder.decode(""), uri);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000). setFlags replaces any
                // flags already on the intent.
                intent.setFlags(268435456);

                try {
                    context.startActivity(intent);
                    succ = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return succ;
        }
    }

    /**
     * Returns null for a null context or ApplicationInfo. Otherwise it returns whatever loadIcon
     * gives, and exceptions from loading are not caught here.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        long start = System.currentTimeMillis();
        if (context != null && applicationInfo != null) {
            Drawable drawable = applicationInfo.loadIcon(context.getPackageManager());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return drawable;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Starts the package's launch intent from PackageManager. Any exception thrown while starting
     * it is printed and the method returns false. true only means startActivity returned normally.
     */
    public static boolean launchApp(Context context, String packageName) {
        long start = System.currentTimeMillis();
        boolean ret = false;
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Falls back to an empty string, never null, when an argument is null or the loaded label is
     * null.
     */
    public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        long start = System.currentTimeMillis();
        String ret = "";
        if (context != null && applicationInfo != null) {
            CharSequence text = applicationInfo.loadLabel(context.getPackageManager());
            if (text != null) {
                ret = text.toString();
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return ret;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }
    }

    /**
     * Builds a data Uri from a decoded prefix and this app's package name and pairs it with a
     * decoded action. If no activity resolves it, it tries again with a second decoded prefix. If
     * neither form resolves, nothing is started. Launches go through startActivitySafely, so start
     * failures are swallowed.
     */
    public static void openOwnAppSettings(Context context) {
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());

        Intent intent;

        intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // Only the data changes for the retry; the action is the same as the first attempt.
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the resource id of the package's icon from ApplicationInfo.icon. The result is 0
     * when an argument is null, when the package is not found (the exception is printed), when the
     * package has no icon, or when an OutOfMemoryError is swallowed. Callers need the package's
     * own resources to turn this id into a drawable.
     */
    public static int getAppIconRes(Context context, String packageName) {
        long start = System.currentTimeMillis();
        int iconRes = 0;
        if (context == null || packageName == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return iconRes;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                iconRes = appInfo.icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return iconRes;
        }
    }

    /**
     * Same two-attempt resolution as openOwnAppSettings, but it targets a package the caller names
     * instead of this app. When neither data Uri resolves to an activity, the method does nothing.
     */
    public static void openAppSettings(Context context, String packageName) {
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode("") + packageName);

        Intent intent;
        intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * getPackageInfo throws when the package is unknown to PackageManager. That exception is
     * swallowed, so packageInfo stays null and the result is false. Null arguments also give
     * false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        long start = System.currentTimeMillis();
        boolean ret = false;
        if (context != null && packageName != null) {
            PackageInfo packageInfo = null;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }

            ret = packageInfo != null;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return ret;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    /**
     * Returns null for null arguments, for a lookup or loading exception (printed), or for an
     * OutOfMemoryError while decoding the icon. Otherwise it returns the loaded icon.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        long start = System.currentTimeMillis();
        if (context != null && packageName != null) {
            Drawable ret;
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                ret = appInfo.loadIcon(packageManager);
            } catch (Exception e) {
                e.printStackTrace();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996981518L) {
                    System.out.println(elapsed + "");
                }
                return null;
            } catch (OutOfMemoryError e) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996981518L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return ret;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Builds an intent from a decoded action and a decoded Uri and reports whether any installed
     * activity resolves it. Nothing is started. A null context throws.
     */
    public static boolean isAppStoreAvailable(Context context) {
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        boolean ret = intent.resolveActivity(context.getPackageManager()) != null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Tries the utilcode AppUtils name first and swallows its failures. If the name is empty it
     * uses the label from this app's ApplicationInfo. It returns an empty string when both fail.
     */
    public static String getAppName(Context context) {
        long start = System.currentTimeMillis();
        String appName = "";

        try {
            appName = AppUtils.getAppName();
        } catch (Exception e) {
        }

        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return appName;
    }

    /**
     * Loads the icon declared for one activity component. It returns null for null arguments, for
     * a lookup exception (printed, for example when the component does not exist), or for an
     * OutOfMemoryError.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        long start = System.currentTimeMillis();
        Drawable drawable;
        if (context == null || componentName == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            drawable = pm.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return null;
        } catch (OutOfMemoryError e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return drawable;
    }

    /**
     * Always returns an intent with a decoded action and the NEW_TASK and grant-read flags. Data
     * and type are set only when context is non-null and apkFile exists as a regular file;
     * otherwise the intent carries no data. apkFile must be non-null, because exists() is called
     * on it without a check.
     */
    public static Intent buildInstallIntent(Context context, File apkFile) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            // A content Uri is used only when both the app's targetSdkVersion and the device are
            // at API 24 or higher. For example, targetSdkVersion 23 on an API 29 device gives
            // false and a file Uri, while 24 on API 24 gives true and a FileProvider Uri. The
            // grant-read flag lets the receiving installer open that content Uri.
            boolean requireCompat = context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24;
            // The FileProvider authority is the package name plus a decoded suffix and must match
            // a declared provider. getUriForFile throws if the file lies outside that provider's
            // configured paths, and this method does not catch it.
            Uri uri = requireCompat ? FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile) : Uri.fromFile(apkFile);
            intent.setDataAndType(uri, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return intent;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return intent;
        }
    }

    /**
     * Returns true when startActivity returns normally. Any Exception, such as
     * ActivityNotFoundException or the runtime error for starting from a non-Activity context
     * without NEW_TASK, is printed and gives false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long start = System.currentTimeMillis();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Returns an empty string when the lookup fails. It can still return null if the package
     * declares no version name, because packageInfo.versionName is passed through as is.
     */
    public static String getVersionName(Context context, String packageName) {
        long start = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
        return versionName;
    }

    /**
     * Opens a page for a decoded action in a new task through startActivitySafely, so a missing
     * handler is swallowed. openSystemSettings, by contrast, calls startActivity directly.
     */
    public static void launchSettingsPage(Context context) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The first successful call reads this app's PackageInfo, logs its first-install and
     * last-update times, and stores firstInstallTime, which is in milliseconds since the epoch.
     * Later calls return the cached value without touching PackageManager. If the lookup throws, 0
     * is returned and left in the cache, so the next call tries again.
     */
    public static long getFirstInstallTime(Context mContext) {
        long start = System.currentTimeMillis();
        if (firstInstallTime != 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return firstInstallTime;
        } else {
            PackageManager pm = mContext.getPackageManager();
            try {
                PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + pinfo.firstInstallTime + StringDecoder.decode("") + pinfo.lastUpdateTime);
                firstInstallTime = pinfo.firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
            long result = firstInstallTime;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Looks up the label through PackageManager.getApplicationLabel for any package name. It
     * returns an empty string when the package is missing or any exception occurs.
     */
    public static String getPackageLabel(Context context, String packageName) {
        long start = System.currentTimeMillis();
        String label = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            label = pm.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return label;
    }

    /**
     * Reads the int versionCode field and returns 0 when the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName) {
        long start = System.currentTimeMillis();
        int code = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
        return code;
    }

    /**
     * Exceptions from startActivity, including when no activity handles the decoded action, reach
     * the caller.
     */
    public static void openSystemSettings(Context context) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * @return 获得外部存储器地址
     */
    public static String getExternalStoragePath() {
        // Returns the external storage root only when the storage state equals a decoded value,
        // compared ignoring case. For any other state it returns null.
        long start = System.currentTimeMillis();
        // 得到外部存储设备的状态(SDCard的状态)
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(StringDecoder.decode(""))) {
            // 得到外部存储设备的目录(SDCard的目录)
            String path = Environment.getExternalStorageDirectory().toString();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981517L) {
                System.out.println(elapsed + "");
            }
            return path;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981517L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Returns null when either argument is null. Otherwise it returns PackageManager's launch
     * intent, which is itself null when the package has no launchable activity.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long start = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return intent;
    }

    /**
     * A null context returns null rather than an empty list. Otherwise it lists the names of all
     * installed packages visible to PackageManager whose flags lack ApplicationInfo.FLAG_SYSTEM.
     */
    public static List<String> getUserPackageNames(Context context) {
        long start = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1738996981518L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

        List<String> names = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            // FLAG_SYSTEM is bit 0, so a package with flags 0x1 gives 1 and is skipped, while one
            // with flags 0x0 gives 0 and is kept. Updated system apps still carry FLAG_SYSTEM, so
            // they are excluded too.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(packageInfo.packageName);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996981518L) {
            System.out.println(elapsed + "");
        }
        return names;
    }
}
