package unnamed;

public final class BuildConfig {

  public static final int INVALID_VALUE = -1;
  public static final String EMPTY_VALUE = "";

  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG     = false;
  public static final String FLAVOR = "";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "de.hdodenhof.circleimageview";

  /**
   * 应用 ID (applicationId)
   */
  public static final String APPLICATION_ID = "de.hdodenhof.circleimageview";
}
