package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * Config of the high-ecpm ad pools: pools whose config came back (success) or failed (error), for the high-ecpm
 * cache and for the bottom (fallback) pools.
 */
public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** One high-ecpm pool: a position config with how many ads to keep cached and the retry schedule. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /** Fewest cached ads that count as enough. */
        public int minCacheCount;
        /** Retry delays in seconds grow from the min to the max in this many steps. */
        public int minDuration;
        public int maxDuration;
        public int stepCount;
        /** Bids below this ecpm are not taken. */
        public Double bidLimitEcpm;
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
