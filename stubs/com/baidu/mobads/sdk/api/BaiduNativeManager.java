// Stand-in for the Baidu Mobads ad SDK: loads feed and express ads (each load yields one blank ad).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adsdkstub.AdSdkStub;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideoOnlyWifi) {
        this(context, adPlaceId);
    }

    /** Media id sent to the ad server; there is none here. */
    public void setAppSid(String appSid) {
    }

    /**
     * Unlike the Mobads SDK, which asks its ad server and may answer onNoAd or onNativeFail, this
     * stub ignores the parameters and always posts one ad.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdSdkStub.post(() -> listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse())));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        AdSdkStub.post(() -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context))));
    }
}
