// Stand-in for the ByteDance convert SDK's settings store, not served: the AppLog app id and the last click id, kept
// in SharedPreferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One instance, made on the first get, caches the app id in memory, while the click id is read
 * again from preferences on each call.
 */
public class ConfigStore {
    private static ConfigStore instance;
    private final SharedPreferences prefs;
    public String appId;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("bd_convert", Context.MODE_PRIVATE);
        appId = prefs.getString("app_id", null);
    }

    public static synchronized ConfigStore get(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    void setAppId(Context context, String appId) {
        this.appId = appId;
        prefs.edit().putString("app_id", appId).apply();
    }

    public static void handleClickId(Context context, ClickIdEvent event) {
        get(context).prefs.edit().putString("click_id", event.clickId).putString("click_id_source", event.from.name()).apply();
    }

    ClickInfo getClickInfo() {
        return new ClickInfo(prefs.getString("click_id", ""), prefs.getString("click_id_source", ""));
    }
}
