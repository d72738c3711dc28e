/*
 * Fixed build constants for the library: a release build with DEBUG off, plus version names and
 * codes.
 */
package unnamed;

public final class BuildConfig3 {
  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.3.5";

  public static final String LIB_PACKAGE = "dev.utils";

  public static final int VERSION_CODE = 228;

  public static final String LIB_VERSION = "2.2.8";

  public static final int LIB_VERSION_CODE = 135;

  public static final boolean DEBUG = false;
}
