// Stand-in for ByteDance AppLog's version look-up: no AppLog ships with the app, so there is no version.
package unnamed;

public final class AppLogVersionProvider {
    private AppLogVersionProvider() {
    }

    public static String getVersion() {
        return "";
    }
}
