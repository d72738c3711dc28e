/*
 * Compile-time constants for the release build of this ad-source module; DEBUG is false, so code
 * gated on it is skipped.
 */
package unnamed;

public final class BuildConfig4 {


    public static final boolean DEBUG = false;


    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "3.9.2.1";

    public static final int VERSION_CODE = 30921;

    public static final String SOURCE_PACKAGE = "com.talratra.guang.adsource.csjsource";
}
