/*
 * Compile-time build constants: debug off, package name, version name and code, and a release
 * build type.
 */
package unnamed;

public final class BuildConfig2 {

    public static final boolean isDebug = false;
    public static final String packageName = "com.talratra.guang.support";
    public static final String versionName = "3.9.4.4";
    public static final int versionCode = 30944;
    public static final String buildType = "release";
}
