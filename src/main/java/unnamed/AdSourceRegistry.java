package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;

/**
 * The app's ids at each ad platform (keyed by the platform name in upper case), as the server handed them for the
 * current session (AdDataCache); read once and kept until the session changes.
 */
public class AdSourceRegistry {
    private static final AdSourceRegistry instance = new AdSourceRegistry();
    private volatile Map<String, AdSourceIDConfig> sourceMap;

    public static AdSourceRegistry getInstance() {
        return instance;
    }

    public Map<String, AdSourceIDConfig> getSourceMap() {
        Map<String, AdSourceIDConfig> map = sourceMap;
        if (map == null) {
            map = AdDataCache.getAdSourceIdConfigs();
            sourceMap = map;
        }
        return map;
    }

    public AdSourceIDConfig getConfig(String platform) {
        return platform == null ? null : getSourceMap().get(platform.toUpperCase());
    }

    /** Reads the ids again (a new session id was saved). */
    public static void reloadSources() {
        instance.sourceMap = AdDataCache.getAdSourceIdConfigs();
    }

    public static void clear() {
        instance.sourceMap = null;
    }
}
