// Stand-in for the Baidu Mobads ad SDK: price and bidding notices shared by its ad objects.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

import adsdkstub.AdSdkStub;

abstract class BaiduAd {
    /** Encrypted price: a blank ad carries none. */
    public String getPECPM() {
        return "";
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        AdSdkStub.post(() -> listener.onBiddingResult(true, null, new HashMap<>()));
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        AdSdkStub.post(() -> listener.onBiddingResult(true, null, new HashMap<>()));
    }
}
