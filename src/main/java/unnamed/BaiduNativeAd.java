/*
 * Loads one native feed ad from the Baidu SDK for a configured position and plugs it into the
 * shared bid-loader flow. loadAd asks BaiduNativeManager for feed ads, keeps the first response,
 * reports its price, and wraps it in a video or image display before telling the listener it
 * loaded. Each failure path inside the SDK callback reports an error through dispatchError and
 * then calls loadAdInternal. show later connects the stored display to the caller's activity and
 * listener. The static helpers at the bottom read or write the instance's fields for the anonymous
 * SDK listener, and several are exact aliases of each other.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduNativeAd extends BaseBidLoader {

    /**
     * 百度信息流广告对象
     */
    private NativeResponse nativeResponse;
    /**
     * 百度信息流加载管理器
     */
    private BaiduNativeManager nativeManager;

    /**
     * appId is read right after super(...) returns, so the manager gets whatever value the base
     * constructor left in that inherited field.
     */
    public BaiduNativeAd(Context context, AdRequestParams adRequestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adSlot, AdContainer adContainer, String positionId) {
        super(context, adRequestParams, positionConfigItem, adSlot, adContainer, positionId);
        nativeManager = new BaiduNativeManager(context, appId);
    }

    @Override
    public void show(Activity activity) {
        // Only the video wrapper gets the activity attached; then the display's listener becomes
        // an AdListener3 around the loader's listener, whose onAdClosed only calls super, so close
        // events pass through unchanged.
        if (adDisplay != null) {
            if (adDisplay instanceof NativeAdWrapper) {
                ((NativeAdWrapper) adDisplay).attachActivity(activity);
            }
            adDisplay.setListener(new AdListener3(listener, null) {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });

        }
        // These two steps sit outside the null check, so they run even when no display has been
        // loaded.
        showState = 2;

        startShow();

    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = createRequestParamsBuilder()
                .build();
        // The app id is set on the manager again right before each request, on top of the
        // constructor.
        nativeManager.setAppSid(appId);

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                DebugLog.info(getPositionIdA(BaiduNativeAd.this), StringDecoder.decode(""));
                // A null or empty list counts as a failure: the error is dispatched first, a new
                // load starts through loadAdInternal, and the method returns before nativeResponse
                // is touched.
                if (list == null || list.size() == 0) {
                    notifyLoadFailedA(BaiduNativeAd.this, StringDecoder.decode(""));
                    retryLoad(BaiduNativeAd.this);
                    return;
                }
                // Only the first response is kept; for a list of three, entries 1 and 2 are
                // ignored.
                setNativeResponse(BaiduNativeAd.this, list.get(0));

                // Price is reported from the stored response's getPECPM and getECPMLevel before
                // any display is built.
                reportPrice(BaiduNativeAd.getNativeResponse(BaiduNativeAd.this).getPECPM(), BaiduNativeAd.getNativeResponse(BaiduNativeAd.this).getECPMLevel());

                int type = BaiduNativeAd.getNativeResponse(BaiduNativeAd.this).getStyleType();
                // style type 37 is a video feed ad
                if (type == 37) {
                    DebugLog.info(getPositionIdG(BaiduNativeAd.this), StringDecoder.decode(""));
                    // The video path wraps the response in NativeAdWrapper, which show later
                    // attaches to an activity, and then casts the same response to
                    // XAdNativeResponse to start preloading its video material.
                    setAdShowableFromVideo(BaiduNativeAd.this, new NativeAdWrapper(getContext(BaiduNativeAd.this), BaiduNativeAd.getNativeResponse(BaiduNativeAd.this), getAdSlotD(BaiduNativeAd.this)));
                    XAdNativeResponse xNativeResponse = (XAdNativeResponse) BaiduNativeAd.getNativeResponse(BaiduNativeAd.this);
                    xNativeResponse.preloadVideoMaterial();
                } else {
                    DebugLog.info(getPositionIdH(BaiduNativeAd.this), StringDecoder.decode(""));
                    // Any other style type uses ImageFeedView, which show does not attach to an
                    // activity.
                    setAdShowable(BaiduNativeAd.this, new ImageFeedView(BaiduNativeAd.getNativeResponse(BaiduNativeAd.this), getAdSlotB(BaiduNativeAd.this)));
                }

                // onAdLoaded fires only when a listener is present; the check and the call read
                // the same listener field through two aliases.
                if (getAdSlotC(BaiduNativeAd.this) != null) {
                    getAdSlotA(BaiduNativeAd.this).onAdLoaded();
                }


            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.info(getPositionIdB(BaiduNativeAd.this), StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.info(getPositionIdC(BaiduNativeAd.this), StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                DebugLog.info(getPositionIdE(BaiduNativeAd.this), StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                // Joins the numeric code i and the SDK text s around a decoded string.
                String errorMessage = i + StringDecoder.decode("") + s;
                DebugLog.error(getPositionIdD(BaiduNativeAd.this), StringDecoder.decode("") + errorMessage);
                notifyLoadFailedB(BaiduNativeAd.this, errorMessage);
                triggerLoad(BaiduNativeAd.this);
            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                String errorMessage = i + StringDecoder.decode("") + s;
                DebugLog.error(getPositionIdF(BaiduNativeAd.this), StringDecoder.decode("") + errorMessage);
                // Same order as onNativeFail: the error is dispatched before loadAdInternal starts
                // the next attempt.
                reportLoadError(BaiduNativeAd.this, errorMessage);
                loadNextAd(BaiduNativeAd.this);
            }
        });

    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public Object fetchBidObject() throws Throwable {
        // Reads a field of the response by reflection, with the field name coming from
        // StringDecoder; before a successful load nativeResponse is still null, and any reflection
        // failure propagates as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public Object getAdObject() {
        // Null until onNativeLoad stores a response from a non-empty list.
        return nativeResponse;
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * Each static helper takes the instance explicitly; getPositionIdA through getPositionIdH all
     * return positionId, getAdSlotA through getAdSlotD all return listener, and setAdShowable and
     * setAdShowableFromVideo both assign adDisplay.
     */
    public static NativeResponse getNativeResponse(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.nativeResponse;
    }

    /**
     * triggerLoad, retryLoad and loadNextAd are identical: each just calls loadAdInternal.
     */
    public static void triggerLoad(BaiduNativeAd baiduNativeAd) {
        baiduNativeAd.loadAdInternal();
    }

    /**
     * reportLoadError, notifyLoadFailedA and notifyLoadFailedB are identical: each passes the
     * message to dispatchError.
     */
    public static void reportLoadError(BaiduNativeAd baiduNativeAd, String s) {
        baiduNativeAd.dispatchError(s);
    }

    public static String getPositionIdA(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }

    public static String getPositionIdB(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }

    public static AdListener2 getAdSlotA(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.listener;
    }

    public static AdDisplay setAdShowable(BaiduNativeAd baiduNativeAd, AdDisplay adDisplay) {
        baiduNativeAd.adDisplay = adDisplay;
        return adDisplay;
    }

    public static Context getContext(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.context;
    }

    /**
     * Returns the value it stored, so the assignment can sit inside an expression.
     */
    public static NativeResponse setNativeResponse(BaiduNativeAd baiduNativeAd, NativeResponse nativeResponse) {
        baiduNativeAd.nativeResponse = nativeResponse;
        return nativeResponse;
    }

    public static void notifyLoadFailedA(BaiduNativeAd baiduNativeAd, String s) {
        baiduNativeAd.dispatchError(s);
    }

    public static String getPositionIdC(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }

    public static void loadNextAd(BaiduNativeAd baiduNativeAd) {
        baiduNativeAd.loadAdInternal();
    }

    public static AdListener2 getAdSlotB(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.listener;
    }

    public static AdListener2 getAdSlotC(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.listener;
    }

    public static AdDisplay setAdShowableFromVideo(BaiduNativeAd baiduNativeAd, AdDisplay adDisplay) {
        baiduNativeAd.adDisplay = adDisplay;
        return adDisplay;
    }

    public static void retryLoad(BaiduNativeAd baiduNativeAd) {
        baiduNativeAd.loadAdInternal();
    }

    public static String getPositionIdD(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }

    public static String getPositionIdE(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }

    public static AdListener2 getAdSlotD(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.listener;
    }

    public static String getPositionIdF(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }

    public static void notifyLoadFailedB(BaiduNativeAd baiduNativeAd, String s) {
        baiduNativeAd.dispatchError(s);
    }

    public static String getPositionIdG(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }

    public static String getPositionIdH(BaiduNativeAd baiduNativeAd) {
        return baiduNativeAd.positionId;
    }


}
