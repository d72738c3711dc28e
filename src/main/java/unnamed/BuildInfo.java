/*
 * Fixed build constants: release build type, debugging off, and the library's package name.
 */
package unnamed;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String LIBRARY_PACKAGE = "com.google.android.exoplayer2.core";
}
