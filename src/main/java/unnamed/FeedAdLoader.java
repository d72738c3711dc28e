/*
 * Loads one feed ad through the openadsdk SDK and exposes it as JSON for bidding-style ad loading.
 * resetState starts a request with the slot from buildAdSlot. On success it keeps the first ad,
 * wraps it in an AdLoadResult stored in response, passes its media extras on and notifies
 * adListener. On an error or an empty result it calls onLoadFinished and then handleError.
 * getBidToken builds its token from the same slot, and destroy releases the held ad after the
 * parent's cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class FeedAdLoader extends CsjBiddingAdLoader {

    /**
     * Holds the first ad from the last successful load; it is null before any load and after
     * destroy, and buildJson passes it to parseAdResponse as it is.
     */
    private TTFeedAd feedAd;
    /**
     * Cached so the base settings are applied only on the first buildAdSlot call; later calls only
     * add the bid and media extra.
     */
    private AdSlot.Builder slotBuilder;

    public FeedAdLoader(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 callback, AdContainer 父容器, String adSdkCodeId) {
        super(context, requestParams, positionConfigItem, callback, 父容器, adSdkCodeId);
        // Set before any slot is built, so the first buildAdSlot call adds supportRenderControl to
        // the builder.
        renderControlEnabled = true;
    }

    /**
     * 获取广告数据（json格式）
     */
    @Override
    public Object getJsonData() throws Throwable {
        return buildJson();
    }

    @Override
    public void showAd(Activity activity) {
        displayAd();
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the SDK ad is released and cleared, so a second destroy
        // skips it.
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    public void resetState() {
        // Each call starts a new request, and the fields below are written from the SDK callback
        // when it arrives.
        getAdNative().loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.info(positionId, StringDecoder.decode("") + adSourceId + StringDecoder.decode("") + codeId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The load is marked finished before the error is reported.
                finishLoad(FeedAdLoader.this);
                handleError(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugLog.info(positionId, StringDecoder.decode("") + adSourceId + StringDecoder.decode("") + codeId);
                // A null or empty list is reported as a failure with the reason "no feed ad".
                if (ads == null || ads.isEmpty()) {
                    handleEmptyAd(FeedAdLoader.this);
                    return;
                }
                // The slot asks for a single ad through setAdCount(1), so only the first entry is
                // kept.
                feedAd = ads.get(0);
                // response is assigned before onAdLoaded fires.
                response = new AdLoadResult(feedAd, adListener, FeedAdLoader.this);
                handleExtras(feedAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public String getBidToken() {
        // Uses the same slot as a load, including any bid payload already attached.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 5);
    }

    /**
     * 由信息流广告生成JSON数据
     */
    public JSONObject buildJson() throws Throwable {
        return parseAdResponse(feedAd);
    }

    /**
     * Static accessors over inherited fields; several return the same field under different names,
     * for example getCodeId and getSlotCodeId both return codeId.
     */
    public static String getPositionName(FeedAdLoader loader) {
        return loader.positionId;
    }

    public static AdDisplay setResponse(FeedAdLoader loader, AdDisplay value) {
        return loader.response = value;
    }

    public static String getAdSourceId(FeedAdLoader loader) {
        return loader.adSourceId;
    }

    public static String getSourceName(FeedAdLoader loader) {
        return loader.adSourceId;
    }

    public static String getSlotCodeId(FeedAdLoader loader) {
        return loader.codeId;
    }

    public static String getPositionId(FeedAdLoader loader) {
        return loader.positionId;
    }

    public static AdListener2 getAdListener(FeedAdLoader loader) {
        return loader.adListener;
    }

    public static String getCodeId(FeedAdLoader loader) {
        return loader.codeId;
    }

    public static AdListener2 getCallback(FeedAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener2 getLoadListener(FeedAdLoader loader) {
        return loader.adListener;
    }

    /**
     * Ends the load first, then reports a fixed reason.
     */
    public static void handleEmptyAd(FeedAdLoader loader) {
        loader.onLoadFinished();
        loader.handleError("no feed ad");
    }

    public static void finishLoad(FeedAdLoader loader) {
        loader.onLoadFinished();
    }

    public static void reportError(FeedAdLoader loader, String reason) {
        loader.handleError(reason);
    }

    public AdSlot buildAdSlot() {
        if (slotBuilder == null) {
            // First call only: one ad, 640x320 images, deep links, and the user id and media extra
            // from the base class.
            slotBuilder = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(640, 320).setUserID(getUserId()).setMediaExtra(getMediaExtra()).setOrientation(1);
            // Applied after the defaults, so any setter it calls on the same field replaces the
            // default value.
            applyBuilderParams(slotBuilder);
            if (renderControlEnabled) {
                slotBuilder.supportRenderControl();
            }
        }
        // With a bid payload present it is attached on every call, and the media extra is read
        // again from getMediaExtra.
        if (!TextUtils.isEmpty(bidAdm)) {
            slotBuilder.withBid(bidAdm);
            slotBuilder.setMediaExtra(getMediaExtra());
        }
        // Each call builds a new AdSlot from the shared builder.
        return slotBuilder.build();
    }

    public static TTFeedAd setFeedAd(FeedAdLoader loader, TTFeedAd value) {
        return loader.feedAd = value;
    }

    public static TTFeedAd getFeedAd(FeedAdLoader loader) {
        return loader.feedAd;
    }
}
