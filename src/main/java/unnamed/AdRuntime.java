/*
 * Static access point: CONFIG is one RuntimeConfig created when the class loads and shared by all
 * callers, and isConfigLoaded reports SdkFacade's initialized state.
 */
package unnamed;

/** 广告运行时的状态：SDK 是否已初始化，以及 {@link RuntimeConfig} */
public final class AdRuntime {

    private static final RuntimeConfig CONFIG = new RuntimeConfig();

    private AdRuntime() {
    }

    public static RuntimeConfig getConfig() {
        return CONFIG;
    }

    public static boolean isConfigLoaded() {
        return SdkFacade.isInitialized();
    }
}
