/*
 * Build constants for an aggregation module: package id, release build type, debug off, empty
 * flavor, version code and version name.
 */
package unnamed;

public final class AggregationBuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.bytedance.applog.aggregation";
    public static final String AGGREGATION_PACKAGE = "com.bytedance.applog.aggregation";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 190;
    public static final String VERSION_NAME = "0.0.1";
}
