/*
 * Builds a fresh JSON object with the application's package name, version name and version code,
 * read from the SDK's application on each call.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's package and version, for the SDK's reports. */
public class AppInfo2 {
    public static JSONObject getAppInfo() {
        Context context = SdkFacade.getApplication();
        JSONObject info = new JSONObject();
        // A JSONException leaves the object holding only the fields put before it, and that
        // partial object is still returned.
        try {
            info.put(StringDecoder.decode(""), context.getPackageName());
            info.put(StringDecoder.decode(""), AppVersionInfo.INSTANCE.getVersionName(context));
            info.put(StringDecoder.decode(""), AppVersionInfo.INSTANCE.getVersionCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
