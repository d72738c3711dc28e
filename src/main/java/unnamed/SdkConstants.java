/*
 * Holds fixed build metadata for this ad source: package name, version string and code, build type
 * and debug switch.
 */
package unnamed;

public final class SdkConstants {
    public static final String sourcePackageName = "com.talratra.guang.adsource.kuaishousource";
    public static final String sdkVersion = "3.9.2.0";
    public static final int sdkVersionCode = 30920;
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
}
