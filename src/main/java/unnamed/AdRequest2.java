/*
 * Immutable request for a position config, built through Builder. build copies the builder's
 * values into final fields and renames several on the way: platform to productId, scene to
 * sourceKey, loadStrategy to stgType, bidStrategyType to realTimeBidType and cacheFlag to
 * noLocalFallback.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;

/**
 * 一次广告位配置请求（{@link PositionConfigManager#requestPosition}）：广告位、类型、来源场景、加载方式与竞价策略，
 * 以及拿到配置后的回调。
 */
public class AdRequest2 {

    private final String productId;
    private final String positionId;
    private final int adPositionType;
    private final String sourceKey;
    private final int sourceType;
    private final int stgType;
    private final int realTimeBidType;
    private final AdLoadCallback<PositionConfigBean> loadCallback;
    private final boolean noLocalFallback;

    private AdRequest2(Builder b) {
        productId = b.platform;
        positionId = b.positionId;
        adPositionType = b.adPositionType;
        sourceKey = b.scene;
        sourceType = b.sourceType;
        stgType = b.loadStrategy;
        realTimeBidType = b.bidStrategyType;
        // Not checked for null, so a request built without setCallback carries a null callback.
        loadCallback = b.callback;
        // Defaults to false, so isNoLocalFallback is false unless setCacheFlag(true) was called.
        noLocalFallback = b.cacheFlag;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** 竞价策略类型为竞价时（大于 0） */
    public static boolean isBiddingStrategy(int bidStrategyType) {
        // Only strictly positive values count: 1 gives true, while 0 (the builder default) and
        // negative values give false.
        return bidStrategyType > 0;
    }

    public static String getStrategyName(int bidStrategyType) {
        // Returns just the number as text, for example 3 gives "3", with no name lookup.
        return String.valueOf(bidStrategyType);
    }

    public String getProductId() {
        return productId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStgType() {
        return stgType;
    }

    public int getRealTimeBidType() {
        return realTimeBidType;
    }

    public AdLoadCallback<PositionConfigBean> getLoadCallback() {
        return loadCallback;
    }

    /** 请求失败时不回退到本地缓存的配置 */
    public boolean isNoLocalFallback() {
        return noLocalFallback;
    }

    /** 请求不带会话、缓存价与最高竞价表时为 null */
    public String getSessionId() {
        return null;
    }

    public Double getCachePrice() {
        // Always null, like getSessionId and getMaxBidEcpmMap, so callers must handle null rather
        // than expect a default price or an empty map.
        return null;
    }

    public Map<String, Double> getMaxBidEcpmMap() {
        return null;
    }

    /**
     * Reusable: build copies the current values, so one builder can produce several requests, and
     * later setter calls do not affect ones already built. Unset ints stay 0, unset strings and
     * the callback stay null, and cacheFlag stays false.
     */
    public static final class Builder {
        private String platform;
        private String positionId;
        private int adPositionType;
        private String scene;
        private int sourceType;
        private int loadStrategy;
        private int bidStrategyType;
        private AdLoadCallback<PositionConfigBean> callback;
        private boolean cacheFlag;

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setLoadStrategy(int loadStrategy) {
            this.loadStrategy = loadStrategy;
            return this;
        }

        public Builder setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
            return this;
        }

        public Builder setCallback(AdLoadCallback<PositionConfigBean> callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCacheFlag(boolean cacheFlag) {
            this.cacheFlag = cacheFlag;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
