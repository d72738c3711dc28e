/*
 * Describes one ad position's config as fastjson-shaped data. Its fields are public and can be
 * read or written directly. Getters and setters cover only some of the fields, and several fields
 * have one accessor but not the other. The two derived checks are excluded from serialization, and
 * so are the alias getters of the nested item. As a result, writing a bean back out as JSON yields
 * only its real fields and no extra keys such as "success", "empty" or "id".
 */
package com.talratra.guang.adcore.ad.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad config of one ad position as the server sends it (and as it is cached): the position's ids and strategy, and
 * the platform ads to load for it, waterfall ({@link #getAdConfig()}) and bidding ({@link #getBidConfigs()}).
 */
public class PositionConfigBean {
    /**
     * adPosId has a setter but no getter, so readers take the public field.
     */
    public String adPosId;
    /**
     * vAdPosId and vadPosName are distinct fields despite the similar names.
     */
    public String vAdPosId;
    public String cpAdPosId;
    public String vadPosName;
    public String adPosName;
    public String adPoolId;
    public String adPoolName;
    public int adPositionType;
    public String adPositionTypeName;
    public String stgId;
    public String stgName;
    public String crowdId;
    public String moduleId;
    public String moduleName;
    public String ip;
    /**
     * The limit strategy and its ad-id and platform lists are held as sent; null when absent.
     */
    public String limitStg;
    public List<String> limitAdId;
    public List<String> limitPlatform;
    /**
     * Primitive int, so an absent value reads as 0.
     */
    public int showLimit;
    public int ecpmLimit;
    /**
     * A double, unlike the int ecpmLimit above, so fractional bid limits are kept.
     */
    public double bidEcpmLimit;
    public int muted;
    public int fillAdTargetNum;
    public String autoStrategyId;
    public int autoStrategyType;
    public int bidStrategyType;
    /**
     * Boolean flags default to false when the JSON omits them.
     */
    public boolean autoStrategy;
    public boolean bidStrategy;
    public boolean algStrategy;
    public boolean usePreStg;
    public boolean usePresetCache;
    public String useLocalStgReason;
    /**
     * localCacheConfig and configFromCache have setters, so code can mark a bean after it is
     * loaded.
     */
    public boolean localCacheConfig;
    public boolean enableCache;
    public boolean cacheEmptyAutoPush;
    public boolean cacheNotEmptyAutoBidding;
    public boolean configFromCache;
    /**
     * Null or empty means the config succeeded; see isSuccess.
     */
    public String errorMsg;
    /**
     * Waterfall ads; may be null when the server sends none, and getAdConfig returns it as is.
     */
    public ArrayList<PositionConfigItem> adConfig;
    /**
     * Bidding ads; may be null, which isEmpty treats the same as an empty list.
     */
    public ArrayList<PositionConfigItem> bidConfigs;

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public int getMuted() {
        return muted;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public boolean isUsePresetCache() {
        return usePresetCache;
    }

    /**
     * Lets code change the preset-cache choice after parsing.
     */
    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    /**
     * Records why a local strategy was used; it is a free string kept with the bean.
     */
    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    /**
     * Set on a bean built from local data, so later code can tell it from a server one.
     */
    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    /**
     * Set when the bean was restored from cache rather than fetched.
     */
    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    /**
     * May return null; callers must check before iterating.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    /** A config that came back with an error message is a failed one. */
    @JSONField(serialize = false)
    public boolean isSuccess() {
        // TextUtils.isEmpty counts both null and "" as empty, so a config with no errorMsg field
        // is a success.
        return TextUtils.isEmpty(errorMsg);
    }

    /** No platform ad to load, neither waterfall nor bidding. */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        // True only when both lists are null or empty. For example, an empty adConfig with one
        // bidding item gives false.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One platform ad of the position: which platform, its ad id there, its price and limits. */
    public static class PositionConfigItem {
        /**
         * The platform's ad id, also served by getId, getConfigKey and getAdKey.
         */
        public String adId;
        public String adName;
        public String adPlatform;
        public int adType;
        public String adTypeName;
        public int adPositionType;
        public String adPositionTypeName;
        /**
         * Written only through setAdPositionID; read as getPositionId.
         */
        public String adPositionID;
        public String adProductID;
        /**
         * Primitive price, 0 when absent; returned by getEcpmPrice, getCacheEcpm and getEcpm.
         */
        public double ecpmPrice;
        /**
         * Boxed so that an absent outside price stays null instead of 0.
         */
        public Double thirdEcpm;
        public int priorityS;
        /**
         * maxShowCount has a getter and setter; recordShowCountKey is read-only here.
         */
        public int maxShowCount;
        public String recordShowCountKey;
        public boolean useIcon;
        /**
         * These share names with the position's fields and have only setters, so code writes them
         * into each item and readers use the public fields.
         */
        public String vAdPosId;
        public String vadPosName;
        public String cpAdPosId;
        public String adPosName;
        public String stgId;
        public String stgName;
        public String crowdId;
        public String moduleId;
        public String moduleName;
        public String ip;
        public int ecpmLimit;
        public int muted;
        public String autoStrategyId;
        public int autoStrategyType;
        public int bidStrategyType;
        public boolean usePresetCache;
        public String useLocalStgReason;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        /**
         * adType has a setter but no getter; it is read as the public field.
         */
        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdTypeName() {
            return adTypeName;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public double getEcpmPrice() {
            return ecpmPrice;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        /**
         * Takes a primitive, so once set the value is never null again.
         */
        public void setThirdEcpm(double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }

        public void setUsePresetCache(boolean usePresetCache) {
            this.usePresetCache = usePresetCache;
        }

        public void setUseLocalStgReason(String useLocalStgReason) {
            this.useLocalStgReason = useLocalStgReason;
        }

        // The same values under the names the loader's users read them by.

        @JSONField(serialize = false)
        public String getId() {
            // Same value as getAdId; excluded so the JSON has no duplicate id key.
            return adId;
        }

        @JSONField(serialize = false)
        public String getConfigKey() {
            // Again adId, under the config-key name.
            return adId;
        }

        @JSONField(serialize = false)
        public String getAdKey() {
            // Again adId, under the ad-key name.
            return adId;
        }

        @JSONField(serialize = false)
        public double getCacheEcpm() {
            // ecpmPrice under the cache name; 0 when the price was absent.
            return ecpmPrice;
        }

        @JSONField(serialize = false)
        public String getSourceName() {
            // The platform string doubles as the source name.
            return adPlatform;
        }

        @JSONField(serialize = false)
        public String getSourceId() {
            // Same platform string as getSourceName, under the id name.
            return adPlatform;
        }

        @JSONField(serialize = false)
        public String getSourceTag() {
            // Same platform string, under the tag name.
            return adPlatform;
        }

        @JSONField(serialize = false)
        public String getPositionId() {
            // The only reader of adPositionID.
            return adPositionID;
        }

        @JSONField(serialize = false)
        public int getPositionType() {
            // Same value as getAdPositionType.
            return adPositionType;
        }

        @JSONField(serialize = false)
        public Double getEcpm() {
            // Boxes ecpmPrice, so it never returns null even though its type allows it.
            return ecpmPrice;
        }

        /** The price paid by the outside bidder that filled this item, 0 without one. */
        @JSONField(serialize = false)
        public double getBiddingPrice() {
            // A null thirdEcpm gives 0; for example, thirdEcpm 12.5 gives 12.5 and an unset one
            // gives 0.0.
            return thirdEcpm != null ? thirdEcpm : 0;
        }
    }
}
