/*
 * Loads one feed ad through the Baidu SDK and presents it when asked. `loadAd()` sends the
 * request, and the listener either keeps the first returned `NativeResponse` or records an error
 * and reports failure. On success it also reports the bid price, wraps the response in a
 * `NativeAdWrapper` as the presenter and tells the callback the ad is loaded. `show()`,
 * `getAdObject()` and `fetchBidObject()` all read the state kept by that success path, so they
 * only have an ad to work with after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度 Feed 广告.
 */
public class BaiduFeedAd extends BaseBidLoader {

    /**
     * Created once in the constructor with the inherited position id and reused by every
     * `loadAd()` call.
     */
    private final BaiduNativeManager mBaiduNativeManager;
    /**
     * Stays null until `onNativeLoad` receives a non-empty list, so `getAdObject()` returns null
     * before then.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd(final Context context,
                       final AdRequestParams adRequestParams,
                       final PositionConfigBean.PositionConfigItem positionConfigItem,
                       final AdListener2 listener,
                       final AdContainer adContainer,
                       final String appId) {
        super(context, adRequestParams, positionConfigItem, listener, adContainer, appId);
        mBaiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void loadAd() {
        RequestParameters params = createRequestParamsBuilder().build();
        // The app id is applied to the manager on every load, before the request is sent.
        mBaiduNativeManager.setAppSid(appId);
        mBaiduNativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                DebugLog.info(slotId, StringDecoder.decode(""));
                // A null or empty list takes the same failure path as `onNativeFail` and `onNoAd`:
                // save the message, then dispatch the failure.
                if (list == null || list.size() == 0) {
                    saveErrorMessage(StringDecoder.decode(""));
                    dispatchLoadFailure();
                    return;
                }
                // Only the first response is kept and any others in the list are dropped.
                nativeResponse = list.get(0);
                // The price is reported and the presenter is built before `onAdLoaded` fires, so a
                // caller reacting to that event finds both ready.
                reportPrice(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());
                presenter = new NativeAdWrapper(context, nativeResponse, callback);
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.info(slotId, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.error(slotId, StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int code, String message, NativeResponse arg2) {
                String errMsg = code + StringDecoder.decode("") + message;
                DebugLog.error(slotId, StringDecoder.decode("") + errMsg);
                saveErrorMessage(errMsg);
                dispatchLoadFailure();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int code, String message, NativeResponse arg2) {
                // The message is built as the code, a decoded separator, then the SDK message, and
                // is handled exactly like `onNativeFail`.
                String errMsg = code + StringDecoder.decode("") + message;
                DebugLog.error(slotId, StringDecoder.decode("") + errMsg);
                saveErrorMessage(errMsg);
                dispatchLoadFailure();
            }
        });
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public Object fetchBidObject() throws Throwable {
        // Reads a named field from the kept response by reflection, and any exception reaches the
        // caller through `throws Throwable`.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void show(Activity activity) {
        // With no presenter, because no load succeeded, the listener setup is skipped but the show
        // is still reported.
        if (presenter != null) {
            if (presenter instanceof NativeAdWrapper) {
                ((NativeAdWrapper) presenter).attachActivity(activity);
            }
            // The activity is attached before the listener is set, and the listener forwards to
            // the loader's callback.
            presenter.setListener(new AdListener3(callback, null){
                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }
            });
        }
        reportShow();
    }
}
