// Stand-in for the Baidu Mobads ad SDK: result of a bidding win/loss notice.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String message, HashMap<String, Object> data);
}
