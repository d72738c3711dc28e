/*
 * Loads one feed ad through BaiduNativeManager and hands it to the show step. loadAd asks for an
 * ad as wide as the screen at 16:9. On success it keeps the first NativeResponse, reports its
 * price, wraps it in a NativeAdWrapper and calls adListener.onAdLoaded. Every failure path calls
 * notifyFailure and then requestNext. showAd depends on that wrapper: it attaches the activity,
 * swaps in a listener and then calls destroyAd. nativeResponse is shared with fetchBidObject and
 * getAdObject, so both see null until a load succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BaseBidLoader {

    /**
     * Built once in the constructor and reused by every loadAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad; null before the first successful load and replaced by each later
     * one.
     */
    private       NativeResponse     nativeResponse;

    public BaiduFeedAd2(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener2 loadListener, AdContainer container, String slotId) {
        super(context, requestParams, positionConfigItem, loadListener, container, slotId);

        // placementKey is an inherited field, read here after the super constructor has run.
        nativeManager = new BaiduNativeManager(context, placementKey, true);
    }

    @Override
    public void showAd(Activity activity) {
        // With no container view the ad has nowhere to render, so this reports failure, moves on
        // with requestNext and returns without reaching destroyAd.
        if (container == null || container.getContainerView() == null) {
            String msg = StringDecoder.decode("");
            DebugLog.error(positionId, msg);
            notifyFailure(msg);
            requestNext();
            return;
        }

        // wrappedAd is set only by onNativeLoad, so if no load succeeded nothing is attached, but
        // destroyAd still runs.
        if (wrappedAd != null) {
            if (wrappedAd instanceof NativeAdWrapper) {
                NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) wrappedAd;
                nativeAdWrapper.attachActivity(activity);
            }
            // The override only delegates to super, so show events reach adListener unchanged.
            this.wrappedAd.setListener(new AdListener3(adListener, null) {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                }
            });
        }
        destroyAd();
    }

    @Override
    public boolean isAdReady() {
        // Returns true whatever the load state, even before onNativeLoad has run.
        return true;
    }

    @Override
    public void loadAd() {
        int width = ScreenUtils.getAppScreenWidth();
        // 16:9 material
        int height = (int) (width / 1.7777778F);
        RequestParameters requestParameters = createRequestParamsBuilder()
                .setWidth(width)
                .setHeight(height)
                .build();
        // The app id is set again before each request.
        nativeManager.setAppSid(appId);
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
                DebugLog.info(positionId, StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int statusCode, String message, NativeResponse nativeResponse) {
                // Joins the numeric status code and the SDK message into one string for the log
                // and for notifyFailure; onNoAd builds it the same way.
                String msg = statusCode + StringDecoder.decode("") + message;
                DebugLog.error(positionId, StringDecoder.decode("") + msg);
                notifyFailure(msg);
                requestNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                DebugLog.info(positionId, StringDecoder.decode(""));
                // A null or empty list takes the same failure path as onNoAd.
                if (list == null || list.size() == 0) {
                    String msg = StringDecoder.decode("");
                    notifyFailure(msg);
                    requestNext();
                    return;
                }
                // Only the first response is used; any others in the list are dropped.
                nativeResponse = list.get(0);
                // The price is reported before onAdLoaded, so it is in place when the load is
                // announced.
                reportPrice(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());
                wrappedAd = new NativeAdWrapper(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                // adListener may be null, in which case the load is recorded silently.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int statusCode, String message, NativeResponse nativeResponse) {
                String msg = statusCode + StringDecoder.decode("") + message;
                DebugLog.error(positionId, StringDecoder.decode("") + msg);
                notifyFailure(msg);
                requestNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.info(positionId, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.info(positionId, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public boolean supportsBidding() {
        // Only delegates, so bidding support is whatever the base class decides.
        return super.supportsBidding();
    }

    @Override
    public Object fetchBidObject() throws Throwable {
        NativeResponse nativeResponse = this.nativeResponse;
        // The bid object is a field of the loaded response, read by name through reflection; any
        // failure propagates through the throws clause.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Always reports this loader as a FEED source.
        return AdSourceType.FEED;
    }
}
