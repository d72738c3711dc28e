/*
 * Compile-time constants for a non-debug release build and a DASH source package name.
 */
package unnamed;

public final class BuildConstants {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String DASH_PACKAGE = "com.google.android.exoplayer2.source.dash";
}
