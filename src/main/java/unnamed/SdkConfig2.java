/*
 * Compile-time build constants for build type, debug flag, version, key prefix and log tags; as
 * static final values they are inlined into callers.
 */
package unnamed;

public final class SdkConfig2 {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_ENABLED = false;

    public static final int VERSION_CODE = 1000590;

    public static final String VERSION_NAME = "1.0.5";

    public static final String KEY_PREFIX = "";

    public static final String LOG_TAG = "com.bytedance.applog.log";

    @Deprecated
    public static final String LEGACY_LOG_TAG = "com.bytedance.applog.log";
}
