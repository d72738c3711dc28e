/*
 * Immutable query for AdCache that can only be built through ConfigBuilder. create fixes the key,
 * the optional setters fill the rest, and build copies every value into final fields, so later
 * builder changes do not affect a built request.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 从缓存池（{@link AdCache}）取广告的条件：按哪个键取、是否只看不取、限定的广告位/加载器标识、
 * 兜底加载器，以及是否跳过空闲与新鲜度检查。
 */
public class AdRequest {

    private final String slotAccessKey;
    private final boolean readOnly;
    private final String positionId;
    private final String loaderId;
    private final AdLoader fallback;
    private final boolean checkRefresh;
    private final boolean freshKey;

    private AdRequest(ConfigBuilder b) {
        this.slotAccessKey = b.key;
        // Inverted from the builder's take flag, which defaults to false, so a request built
        // without setCacheable(true) is read-only.
        this.readOnly = !b.take;
        this.positionId = b.positionId;
        this.loaderId = b.loaderId;
        this.fallback = b.fallback;
        this.checkRefresh = b.checkRefresh;
        this.freshKey = b.freshKey;
    }

    public String getSlotAccessKey() {
        return slotAccessKey;
    }

    /** 只查看，不把取到的广告标记为已用 */
    public boolean isReadOnly() {
        return readOnly;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public AdLoader getFallback() {
        return fallback;
    }

    /** 不排除空闲的广告 */
    public boolean isCheckRefresh() {
        return checkRefresh;
    }

    /** 跳过刚加载、尚不可用的广告 */
    public boolean isFreshKey() {
        return freshKey;
    }

    /**
     * Each setter returns the builder for chaining. Unset values stay null or false: by default
     * there is no position, loader id or fallback, and both flags are false.
     */
    public static final class ConfigBuilder {
        private final String key;
        private boolean take;
        private String positionId;
        private String loaderId;
        private AdLoader fallback;
        private boolean checkRefresh;
        private boolean freshKey;

        /**
         * The constructor is private, so create is the only entry point, and the key it receives
         * cannot change afterwards.
         */
        private ConfigBuilder(String key) {
            this.key = key;
        }

        public static ConfigBuilder create(String key) {
            return new ConfigBuilder(key);
        }

        /** true 时取走（标记为已用），false 时只查看 */
        public ConfigBuilder setCacheable(boolean take) {
            this.take = take;
            return this;
        }

        public ConfigBuilder setSlot(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public ConfigBuilder setGroup(String loaderId) {
            this.loaderId = loaderId;
            return this;
        }

        public ConfigBuilder setLoader(AdLoader fallback) {
            this.fallback = fallback;
            return this;
        }

        public ConfigBuilder setForce(boolean checkRefresh) {
            this.checkRefresh = checkRefresh;
            return this;
        }

        public ConfigBuilder setAllowCache(boolean freshKey) {
            this.freshKey = freshKey;
            return this;
        }

        /**
         * Can be called more than once; each call snapshots the builder's current values into a
         * new request.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
