/*
 * Requests one feed ad from the Baidu native SDK and plugs it into the bidding loader flow
 * inherited from BaseBidLoader. loadAd builds request parameters, sizes them to the container's
 * current width and starts an asynchronous request. Its listener keeps the first NativeResponse,
 * reports its price, and picks a video or image display object. Empty, no-ad and failure results
 * instead notify the listener and release the loader. showAd later attaches the stored display to
 * the ad listener and records an exposure. The static helpers at the end just read or write this
 * loader's fields on behalf of the anonymous listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Fields used here but not declared here (context, adListener, adPositionId, adDisplay, container,
 * appId, sourcePositionId) are inherited, so the superclass must have filled them before loadAd or
 * showAd runs.
 */
public class BaiduFeedAd3 extends BaseBidLoader {

    /**
     * Created once in the constructor and reused by every loadAd call on this instance.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Holds the first ad of the latest successful load and stays null until onNativeLoad runs.
     * fetchBidObject, getAdObject and both display objects all read it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd3(Context context,
                        AdRequestParams fetchAdStat,
                        PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener2 adListener,
                        AdContainer mContainer,
                        String realPositionId) {
        super(context, fetchAdStat, positionConfigItem, adListener, mContainer, realPositionId);
        // sourcePositionId is read only after super(...) returns, so the manager is bound to
        // whatever id the superclass constructor stored. The app id is applied separately in
        // loadAd.
        nativeManager = new BaiduNativeManager(context, sourcePositionId);
    }

    @Override
    public boolean supportsBidding() {
        // The result comes straight from the superclass. The timing around it only prints when the
        // elapsed milliseconds pass the fixed threshold and never changes the returned value; the
        // same pattern repeats in every method below.
        long startTime = System.currentTimeMillis();
        boolean flag = super.supportsBidding();
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return flag;
    }

    @Override
    public Object fetchBidObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads, via reflection, a field of the loaded response whose name comes from
        // StringDecoder. It depends on a prior successful load having set nativeResponse, and any
        // reflection failure propagates through the declared Throwable.
        Object field = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return field;
    }

    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        // Returns the raw SDK response itself, which is null before a successful load.
        NativeResponse result = nativeResponse;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Always FEED, whatever style the loaded ad turns out to have.
        AdSourceType result = AdSourceType.FEED;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The builder comes from the superclass. A width is added only when the container view has
        // already been laid out: a 1080-pixel-wide view gives setWidth(1080), while a missing
        // container, a null view or a width of 0 leaves the width unset.
        RequestParameters.Builder builder = createRequestParamsBuilder();
        int width = 0;
        if (container != null) {
            ViewGroup viewGroup = container.getContainerView();
            if (null != viewGroup) {
                width = viewGroup.getWidth();
            }
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        // The app id is pushed to the manager right before each request rather than once in the
        // constructor.
        nativeManager.setAppSid(appId);
        // The request is asynchronous: loadAd returns at once, and the outcome arrives later
        // through one of these callbacks.
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                DebugLog.info(getAdPositionIdOnLoad(BaiduFeedAd3.this), StringDecoder.decode(""));
                // A null or empty list counts as a failure. The listener is notified through
                // notifyAdFailed and the loader is released, so no display object or response is
                // stored.
                if (list == null || list.size() == 0) {
                    callOnEmptyLoad(BaiduFeedAd3.this, StringDecoder.decode(""));
                    callReleaseAfterEmpty(BaiduFeedAd3.this);
                    long timeCost = System.currentTimeMillis() - startTime;
                    if (timeCost > 1738996987465L) System.out.println(timeCost + "");
                    return;
                }
                // Only the first response is kept; any further ads in the list are ignored. Its
                // price values are reported right after it is stored.
                setNativeResponse(BaiduFeedAd3.this,list.get(0));
                // 成功请求到广告返回对象，判断物料类型
                reportPrice(getNativeResponse(BaiduFeedAd3.this).getPECPM(), getNativeResponse(BaiduFeedAd3.this).getECPMLevel());
                int style = getNativeResponse(BaiduFeedAd3.this).getStyleType();
                // Style 37 is the only value this code treats as video. It gets a NativeAdWrapper
                // built with the context, and its material is preloaded after casting the response
                // to XAdNativeResponse. Every other style becomes an ImageFeedView.
                if (style == 37) {
                    DebugLog.info(getAdPositionIdOnFeedLoad(BaiduFeedAd3.this), StringDecoder.decode(""));
                    setAdDisplayVideo(BaiduFeedAd3.this,new NativeAdWrapper(getContext(BaiduFeedAd3.this), getNativeResponse(BaiduFeedAd3.this), getAdConfigForVideo(BaiduFeedAd3.this)));
                    ((XAdNativeResponse) getNativeResponse(BaiduFeedAd3.this)).preloadVideoMaterial();
                } else {
                    DebugLog.info(getAdPositionIdOnImageLoad(BaiduFeedAd3.this), StringDecoder.decode(""));
                    setAdDisplay(BaiduFeedAd3.this,new ImageFeedView(getNativeResponse(BaiduFeedAd3.this), getAdConfigForLog(BaiduFeedAd3.this)));
                }
                // onAdLoaded fires only after adDisplay has been set, so a listener reacting to it
                // can already show the ad. A null listener skips the notification.
                if (getAdConfigForCheck(BaiduFeedAd3.this) != null) {
                    getAdConfig(BaiduFeedAd3.this).onAdLoaded();
                }
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1738996987465L) System.out.println(timeCost + "");
            }

            @Override
            public void onNoAd(int code, String msg, NativeResponse response) {
                long startTime = System.currentTimeMillis();
                // The message becomes the code, then a decoded separator, then the SDK text. For
                // example, code 40 with text "x" gives "40", the separator and "x".
                msg = code + StringDecoder.decode("") + msg;
                DebugLog.error(getAdPositionIdOnNoAd(BaiduFeedAd3.this), StringDecoder.decode("") + msg);
                // The listener is told about the failure before the loader is released, so it
                // still sees the loader's state while it handles the message.
                callOnNoAdWithMessage(BaiduFeedAd3.this,msg);
                callReleaseAfterNoAd(BaiduFeedAd3.this);
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1738996987465L) System.out.println(timeCost + "");
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                // A closed landing page is only logged and does not change any state.
                DebugLog.info(getAdPositionIdForReport(BaiduFeedAd3.this), StringDecoder.decode(""));
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1738996987465L) System.out.println(timeCost + "");
            }

            @Override
            public void onNativeFail(int code, String msg, NativeResponse response) {
                long startTime = System.currentTimeMillis();
                // Same message format as onNoAd; both paths notify with notifyAdFailed and then
                // call release.
                msg = code + StringDecoder.decode("") + msg;
                DebugLog.error(getAdPositionIdOnFail(BaiduFeedAd3.this), StringDecoder.decode("") + msg);
                callOnErrorWithMessage(BaiduFeedAd3.this,msg);
                callReleaseAfterClose(BaiduFeedAd3.this);
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1738996987465L) System.out.println(timeCost + "");
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // A video download result is only logged, so showing the ad does not wait for it.
                DebugLog.info(getAdPositionIdForSdk(BaiduFeedAd3.this), StringDecoder.decode(""));
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1738996987465L) System.out.println(timeCost + "");
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                // A failed video download is only logged. The ad still counts as loaded and stays
                // showable.
                DebugLog.info(getAdPositionIdOnVideoFail(BaiduFeedAd3.this), StringDecoder.decode(""));
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1738996987465L) System.out.println(timeCost + "");
            }
        });
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1738996987465L) System.out.println(timeCost + "");
    }

    @Override
    public void showAd(final Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no display yet, meaning no successful load, no listener is attached and only the
        // exposure below is recorded.
        if (adDisplay != null) {
            // Only the video wrapper needs the Activity attached; an ImageFeedView is used as it
            // is.
            if (adDisplay instanceof NativeAdWrapper) {
                ((NativeAdWrapper) adDisplay).attachActivity(activity);
            }
            // The display reports through an AdListener3 built around adListener, whose onAdShown
            // adds nothing beyond the superclass call.
            adDisplay.setListener(new AdListener3(adListener, null) {
                @Override
                public void onAdShown() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShown();
                    long timeCost = System.currentTimeMillis() - startTime;
                    if (timeCost > 1738996987465L) System.out.println(timeCost + "");
                }
            });
        }
        // Runs whether or not a display exists, so calling showAd before a load succeeds still
        // records an exposure.
        recordExposure();
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1738996987465L) System.out.println(timeCost + "");
    }

    /**
     * The static helpers from here on each return or assign one field of the given loader, so the
     * anonymous listener can reach its outer instance.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        NativeResponse result = feedAd.nativeResponse;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    /**
     * callReleaseAfterClose, callReleaseAfterNoAd and callReleaseAfterEmpty all do the same thing:
     * they call release on the given loader.
     */
    public static void callReleaseAfterClose(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        feedAd.release();
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
    }

    /**
     * callOnErrorWithMessage, callOnEmptyLoad and callOnNoAdWithMessage all pass the message to
     * the same notifyAdFailed call.
     */
    public static void callOnErrorWithMessage(BaiduFeedAd3 feedAd,String msg) {
        long startTime = System.currentTimeMillis();
        feedAd.notifyAdFailed(msg);
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
    }

    /**
     * Every getAdPositionId variant returns the same adPositionId field. They are used only as log
     * tags.
     */
    public static String getAdPositionIdOnLoad(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static String getAdPositionIdForSdk(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    /**
     * Returns adListener, as do getAdConfigForLog, getAdConfigForCheck and getAdConfigForVideo.
     * Despite the names, no separate config object exists here.
     */
    public static AdListener2 getAdConfig(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = feedAd.adListener;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    /**
     * setAdDisplay and setAdDisplayVideo both assign adDisplay and return the value they were
     * given. A later load replaces the earlier display.
     */
    public static AdDisplay setAdDisplay(BaiduFeedAd3 feedAd,AdDisplay param1) {
        long startTime = System.currentTimeMillis();
        feedAd.adDisplay = param1;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return param1;
    }

    public static Context getContext(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        Context result = feedAd.context;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    /**
     * Stores the response that fetchBidObject, getAdObject and showAd's display objects depend on.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd3 feedAd,NativeResponse param1) {
        long startTime = System.currentTimeMillis();
        feedAd.nativeResponse = param1;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return param1;
    }

    public static void callOnEmptyLoad(BaiduFeedAd3 feedAd,String msg) {
        long startTime = System.currentTimeMillis();
        feedAd.notifyAdFailed(msg);
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
    }

    public static String getAdPositionIdOnVideoFail(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static void callReleaseAfterNoAd(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        feedAd.release();
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
    }

    public static AdListener2 getAdConfigForLog(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = feedAd.adListener;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static AdListener2 getAdConfigForCheck(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = feedAd.adListener;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static AdDisplay setAdDisplayVideo(BaiduFeedAd3 feedAd,AdDisplay param1) {
        long startTime = System.currentTimeMillis();
        feedAd.adDisplay = param1;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return param1;
    }

    public static void callReleaseAfterEmpty(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        feedAd.release();
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
    }

    public static String getAdPositionIdOnFail(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static String getAdPositionIdForReport(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static AdListener2 getAdConfigForVideo(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = feedAd.adListener;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static String getAdPositionIdOnNoAd(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static void callOnNoAdWithMessage(BaiduFeedAd3 feedAd,String msg) {
        long startTime = System.currentTimeMillis();
        feedAd.notifyAdFailed(msg);
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
    }

    public static String getAdPositionIdOnFeedLoad(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }

    public static String getAdPositionIdOnImageLoad(BaiduFeedAd3 feedAd) {
        long startTime = System.currentTimeMillis();
        String result = feedAd.adPositionId;
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996987465L) System.out.println(timeCost + "");
        return result;
    }
}
