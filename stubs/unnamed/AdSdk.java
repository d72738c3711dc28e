// Stand-in for ByteDance AppLog (the SDK the convert module reports through), not served: keeps its log switch and
// its result listener; with no AppLog server, no result ever comes.
package unnamed;

public final class AdSdk {
    private static boolean logEnabled;
    private static final ConvertParams convertParams = new ConvertParams();
    private static ResultCallback5 resultCallback;

    private AdSdk() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static ConvertParams getConvertParams() {
        return convertParams;
    }

    public static ConvertParams getDefaultParams() {
        return convertParams;
    }

    public static synchronized ResultCallback5 getResultCallback() {
        return resultCallback;
    }

    /** Sets the listener (the convert module's wraps the one before it). */
    public static synchronized void addResultCallback(ResultCallback5 callback) {
        resultCallback = callback;
    }
}
