/*
 * Reads the stat switch from SdkFacade's config on every call, so it is false while no config is
 * loaded.
 */
package unnamed;

/** 广告运行时开关：统计上报是否开启（随 SDK 配置），本次运行是否用过缓存广告 */
public class RuntimeConfig {

    private volatile boolean cacheFlag;

    public boolean isStatEnabled() {
        AdConfig2 config = SdkFacade.getConfig();
        return config != null && config.isReportEnabled();
    }

    public void setCacheFlag(boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
    }
}
