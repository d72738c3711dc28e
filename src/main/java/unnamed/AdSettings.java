/*
 * Plain data holder for the global ad settings: every field is public and mutable, nested classes
 * hold the parts, and no code here fills or checks the values.
 */
package unnamed;

import java.util.List;

/**
 * 广告全局设置（服务端下发，JSON 存于本地）：广告位类型表、抽样与白名单、竞价价格区间、缓存有效期分组、
 * 各类型的预加载过滤与加载优先级等。
 */
public class AdSettings {

    public String sessionId;
    public String configId;
    public String configVersion;
    public String requestTag;
    /**
     * Boxed Integer, so null means absent, while int fields such as retryLimit read 0. Unboxing a
     * null throws NullPointerException.
     */
    public Integer sampleRate;
    /**
     * List fields are null unless set, so check for null before iterating.
     */
    public List<String> productList;
    public List<String> positionIds;
    /**
     * Prices are kept as text here, so callers must parse them before comparing.
     */
    public String minPrice;
    public String maxPrice;
    public Integer bidType;
    public int retryLimit;
    public int prefetchCount;
    public int timeoutMs;
    public List<AdSettingsData> items;
    public ConfigDetail detail;
    public List<PositionFilterItem> filterItems;
    public StrategyConfig strategyConfig;
    public PolicyInfo policy;
    public List<CacheGroup> groups;

    /** 广告位类型的设置 */
    public static class AdSettingsData {
        public int id;
        public int positionType;
        public int priority;
        public int count;

        /**
         * Returns an instance with id, positionType, priority and count all 0.
         */
        public static AdSettingsData createDefault() {
            return new AdSettingsData();
        }
    }

    /** 开关、白名单与各平台设置 */
    public static class ConfigDetail {
        public boolean enabled;
        public boolean featureEnabled;
        public boolean refreshEnabled;
        public boolean preloadEnabled;
        public boolean fallbackEnabled;
        /**
         * A nullable Double, unlike the double minPrice fields in AdSourceConfig and PolicyInfo,
         * which default to 0.0.
         */
        public Double floorPrice;
        public List<String> whitelist;
        public List<String> allowedProducts;
        public List<AdSourceConfig> sourceConfigs;
        /** 缓存的加载器放了这么多分钟后算过期（LoaderCache.TimeoutFilter） */
        public int timeoutMinutes;
        public String eventKey;
        public String eventName;
        public String eventType;
        public String eventValue;
    }

    /** 某个广告平台的设置 */
    public static class AdSourceConfig {
        public String source;
        public int sourceId;
        public boolean enabled;
        public double minPrice;
        public List<Integer> positionIds;
    }

    /** 某广告位类型的预加载过滤 */
    public static class PositionFilterItem {
        public int positionType;
        public List<String> positionIds;
        public List<String> adSourceIds;
    }

    /** 各广告类型的加载优先级 */
    public static class StrategyConfig {
        public int bannerStrategy;
        public int nativeStrategy;
        public int rewardStrategy;
        public int interstitialStrategy;
        public int splashStrategy;
    }

    public static class PolicyInfo {
        public double minPrice;
    }

    /** 一组缓存有效期 */
    public static class CacheGroup {
        public String id;
        public List<CacheEntry> entries;
    }

    public static class CacheEntry {
        public String key;
        /**
         * Nullable: a missing ttl is null, not 0.
         */
        public Integer ttl;
        public boolean forceable;
    }
}
