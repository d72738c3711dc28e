/*
 * Builds a single launch event per process, with app, click attribution and device fields, and
 * posts it on a new thread. A static flag, read and written only under the class lock, keeps later
 * calls from building or sending a second event. Field values come from helper providers; the
 * event wraps them as a header next to the event name, version and timestamps.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bytedance.ads.convert.broadcast.common.EncryptionTools;
import com.bytedance.applog.convert.IPIDProvider;

import org.json.JSONObject;

public class LaunchEventReporter {
    private final static String tag = "Convert:EventReporterV3";
    private static Boolean sent = false;

    public static void report(final Context context) {
        synchronized (LaunchEventReporter.class) {
            Log.d(tag, "try post event");
            // The flag is set before any field is gathered, so a failure while building still
            // blocks a retry; a null context returns before setting it, so a later call with a
            // context can still send.
            if (!sent) {
                if (context == null) {
                    Log.d(tag, "context is null");
                    return;
                }
                sent = true;
                try {
                    String app_package = context.getPackageName();
                    String client_tun = IPIDProvider.getClientAnpi();

                    ClickInfo clickInfo = ClickInfoProvider.getClickInfo(context);
                    String click_id = clickInfo.clickId;
                    String click_id_source = clickInfo.getSource();
                    String click_id_nature = clickInfo.nature;
                    String app_channel = clickInfo.channel;

                    String openUdid = OpenUdidProvider.getOpenUdid(context);

                    Pair2<String, String> appUniqueId = UniqueIdProvider.getUniqueId(context, null);
                    final JSONObject obj = new JSONObject();
                    obj.put("app_package", app_package);
                    // A missing package entry only leaves out version and install time instead of
                    // abandoning the whole event.
                    try {
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        obj.put("app_version", pInfo.versionName);
                        obj.put("app_install_time", String.valueOf(pInfo.firstInstallTime));
                    } catch (PackageManager.NameNotFoundException e) {
                        //ignore
                    }
                    obj.put("click_id", click_id);
                    obj.put("click_id_source", click_id_source);
                    obj.put("click_id_nature", click_id_nature);
                    obj.put("app_channel", app_channel);
                    obj.put("client_tun", client_tun);
                    obj.put("sdk_version", "1.3.2.0");
                    obj.put("model", Build.MODEL);
                    obj.put("device_brand", Build.BRAND);
                    obj.put("open_udid", openUdid);
                    obj.put("ipv6", IPIDProvider.getAllIPV6Address());
                    obj.put("app_unique_id_source", appUniqueId.getFirst());
                    obj.put("app_unique_id", appUniqueId.getSecond());
                    // Numeric device values are stored as strings, as are the timestamps below.
                    obj.put("memory", String.valueOf(EncryptionTools.getMemoryInfo(context).totalMem));
                    obj.put("disk", String.valueOf(EncryptionTools.getDiskTotalBytes()));
                    obj.put("boot_time_sec", String.valueOf(EncryptionTools.getBootTimeMs()));
                    obj.put("os_version", "" + Build.VERSION.SDK_INT);
                    obj.put("os_name", "android");
                    obj.put("applog_sdk_version", AppLogVersionProvider.getVersion());
                    obj.put("pkg_info", EncryptionTools.getZDataP(context));

                    final JSONObject event = new JSONObject();
                    event.put("header", obj);
                    event.put("event_name", "launch_app");
                    event.put("event_version", "3");
                    event.put("local_time", String.valueOf(System.currentTimeMillis()));
                    event.put("sdk_init_time", String.valueOf(ConvertSdk.initTime));
                    // Sending happens off the calling thread, so the lock is released without
                    // waiting for the network.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventSender.send(event, tag);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(tag, "create request params failed" + e.getMessage());
                }
            }
        }
    }

}
