/*
 * Asks for a runtime permission through a single shared instance, limiting system prompts to one
 * per day. requestPermission first runs onGranted if the permission is already held. If the last
 * request was under a day ago, it runs onDenied and shows a settings guide dialog. Otherwise it
 * saves the time, records the tip, and starts a PermissionUtils request. Both the granted and the
 * denied callbacks flush the recorded tips. Timestamps are kept in preferences and mirrored in
 * fields that saveTime updates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionHelper2 {

    /**
     * Used as the log tag for DebugLog.error.
     */
    private
    static final String prefsName = StringDecoder.decode("");

    /**
     * Evaluates to 86,400,000 milliseconds.
     */
    private
    static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Created lazily by getInstance under a class lock.
     */
    private
    static PermissionHelper2 instance;

    private
    RecordStore dataStore;

    private long firstShownTime;

    /**
     * requestPermission treats zero as meaning there was no earlier request.
     */
    private long lastShownTime;


    /**
     * Timestamps are read from preferences only here; after this, saveTime keeps the fields in
     * step with what it writes.
     */
    private PermissionHelper2() {
        PrefsStore prefsStore = new PrefsStore(SdkFacade.getApplication(), StringDecoder.decode(""));
        firstShownTime = prefsStore.getLong(StringDecoder.decode(""));
        lastShownTime = prefsStore.getLong(StringDecoder.decode(""));
        dataStore = new RecordStore();
    }

    public static PermissionHelper2 getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        return instance;
    }


    /**
     * Opens a new PrefsStore on each call and reads any key the caller gives.
     */
    public long readTime(String key) {
        PrefsStore prefsStore = new PrefsStore(SdkFacade.getApplication(), StringDecoder.decode(""));
        return prefsStore.getLong(key);
    }


    public void requestPermission(final Activity activity, String tip, final Runnable onGranted, final Runnable onDenied) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 33 and above with target SDK 33 or higher, either of two permissions counts as
        // granted. Otherwise, a single permission is checked.
        if (sdkInt >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
            if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                onGranted.run();
                return;
            }
        } else if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        // A null or empty tip is replaced by default text.
        final String finalTip = TextUtils.isEmpty(tip) ? StringDecoder.decode("") : tip;
        // Asked within the last day: skip the system prompt and show the settings guide
        if (lastShownTime != 0 && System.currentTimeMillis() - lastShownTime < ONE_DAY_MILLIS) {
            DebugLog.error(prefsName, StringDecoder.decode(""));
            onDenied.run();
            showSettingsGuide(activity, finalTip);
            return;
        }

        // The time is saved before the prompt, so a second call within a day takes the guide path
        // even if no callback arrives.
        saveTime(StringDecoder.decode(""));
        recordRequest(finalTip);
        // Start time of the request, used by the denial callback to measure how fast the denial
        // came.
        final long start = System.currentTimeMillis();
        String[] permissions;
        if (sdkInt >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
            permissions = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
        } else {
            permissions = PermissionConstants.getPermissions(StringDecoder.decode(""));
        }
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        // Continues the request after the rationale step without showing anything
                        // of its own.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        markRequested();
                        onGranted.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        markRequested();
                        // A null list is treated as empty.
                        boolean permanentlyDenied = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean temporarilyDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                        // Denied almost at once: point the user to the settings page
                        if (permanentlyDenied && temporarilyDenied) {
                            long now = System.currentTimeMillis();
                            // Example: denied 300 ms after the request started shows the guide,
                            // but 800 ms does not. onDenied runs in either case, after the guide.
                            if (now - start < 500) {
                                showSettingsGuideFor(PermissionHelper2.this, activity, finalTip);
                            }
                        }
                        onDenied.run();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }


    /**
     * Shows a two-button dialog. Confirm shows a toast and starts an intent whose data is a URI
     * built from a decoded scheme and this app's package name. Cancel does nothing.
     */
    private void showSettingsGuide(final Activity activity, String tip) {
        new PermissionTipDialog(activity)
                .show(StringDecoder.decode(""),
                        tip,
                        new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLong(StringDecoder.decode(""));
                                Intent intent = new Intent(StringDecoder.decode(""));
                                intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
    }

    /**
     * Static entry point that lets the anonymous denial callback reach the private dialog method.
     */
    public static void showSettingsGuideFor(PermissionHelper2 helper, Activity activity, String tip) {
        helper.showSettingsGuide(activity, tip);
    }

    /**
     * Below API 23, it logs and schedules lifecycle mode 1; otherwise it schedules mode 2.
     */
    public void applyPermissionMode(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DebugLog.error(prefsName, StringDecoder.decode(""));
            ConfigManager.getInstance().scheduleLifecycle(1);
        } else {
            ConfigManager.getInstance().scheduleLifecycle(2);
        }
    }

    /**
     * Flushes the tips gathered by recordRequest.
     */
    public void markRequested() {
        dataStore.flush();
    }

    /**
     * Writes the current time under the key. If the key matches one of two decoded keys, it also
     * updates firstShownTime or lastShownTime in memory.
     */
    public void saveTime(String key) {
        long currentTime = System.currentTimeMillis();
        PrefsStore prefsStore = new PrefsStore(SdkFacade.getApplication(), StringDecoder.decode(""));
        prefsStore.putLong(key, currentTime);
        if (StringDecoder.decode("").equals(key)) {
            firstShownTime = currentTime;
        } else if (StringDecoder.decode("").equals(key)) {
            lastShownTime = currentTime;
        }
    }

    /**
     * Adds the tip to the data store until markRequested flushes it.
     */
    public void recordRequest(String tip) {
        dataStore.add(tip);
    }
}
