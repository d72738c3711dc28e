/*
 * Keeps the web user agent in a static field; getUserAgent returns null until initUserAgent has
 * run.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

/** The device's web user agent, read once at SDK start. */
public final class DeviceUtils {
    private static String userAgent;

    private DeviceUtils() {
    }

    public static void initUserAgent(Context context) {
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // Falls back to the JVM's http.agent property when WebView cannot supply its default.
            userAgent = System.getProperty("http.agent");
        }
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
