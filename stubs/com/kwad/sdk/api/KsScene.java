// Stand-in for the Kuaishou (KsAd) ad SDK: an ad request; a load yields its ad number of blank ads.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    final int adNum;

    private KsScene(Builder builder) {
        adNum = builder.adNum;
    }

    public static class Builder {
        private int adNum = 1;

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        // the rest go to the ad server; there is none here
        public Builder width(int width) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
