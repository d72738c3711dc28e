/*
 * Build flags held as compile-time constants, which other classes copy in when compiled.
 */
package unnamed;

public final class BuildInfo2 {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.chad.library";
}
