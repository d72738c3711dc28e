/*
 * Holds the lists of platforms under risk control. Each entry names a platform and the ad ids and
 * position types it covers, plus an ecpm value and a bid flag.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/** The platforms under risk control, and which of their ads the filter takes out. */
public class AbnormalParamResp {
    public List<AbnormalParam> riskPlatforms;

    public List<AbnormalParam> getRiskPlatforms() {
        return riskPlatforms;
    }

    public static class AbnormalParam {
        public String platform;
        public List<String> adIds;
        /**
         * Position types as Integer, the same type as a position config's adPositionType.
         */
        public List<Integer> adPosTypes;
        /**
         * A plain double, so an absent value reads as 0.
         */
        public double ecpm;
        /**
         * Defaults to false when the field is absent.
         */
        public boolean includeBid;

        public String getPlatform() {
            return platform;
        }

        public List<String> getAdIds() {
            return adIds;
        }

        public List<Integer> getAdPosTypes() {
            return adPosTypes;
        }

        public double getEcpm() {
            return ecpm;
        }

        public boolean isIncludeBid() {
            return includeBid;
        }
    }
}
