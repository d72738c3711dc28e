/*
 * Loads one banner express ad through the ad SDK, renders it, and places its view in the holder's
 * container. resetState builds an AdSlot sized from the container and starts an asynchronous load.
 * The first non-empty result is kept in expressAd, gets its listeners and is rendered, and
 * adListener hears onAdLoaded only after rendering succeeds. showIn later reuses that ad and the
 * same interaction listener to add the view once. getBidToken and createBidPayload supply bidding
 * data, and destroyAd releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class TtBannerAd extends CsjBiddingAdLoader {

    /**
     * Height in dp passed to setExpressViewAcceptedSize; it stays 0 unless a caller sets it before
     * the slot is built.
     */
    public int expressHeight = 0;
    private TTNativeExpressAd expressAd;
    /**
     * Counts non-empty load results over the life of this object and is not reset here, so a
     * repeated load callback is ignored.
     */
    private final AtomicInteger loadCount = new AtomicInteger(0);
    /**
     * Counts exposures the same way, so onAdShown reaches the listener at most once per object.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);
    /**
     * Built when the ad loads and set again in showIn, so both paths report through the same
     * callbacks.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public TtBannerAd(
            Context context, AdRequestParams adReqParams,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener2 adListener, AdContainer adContainer, String innerSource) {
        super(context, adReqParams, positionConfig, adListener, adContainer, innerSource);
    }

    @Override
    public void resetState() {
        AdSlot adSlot = createAdSlot();
        // The result arrives asynchronously, so expressAd stays null until onNativeExpressAdLoad
        // runs.
        getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                DebugLog.info(sourceTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage);

                // The error is recorded as code and message joined together, then failure is
                // reported to the parent.
                recordError(errorCode + StringDecoder.decode("") + errorMessage);
                notifyLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without counting a load and without reporting
                // success or failure.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                int loadTimes = loadCount.incrementAndGet();
                DebugLog.info(sourceTag, StringDecoder.decode("") + loadTimes);
                // only the first loaded result is used
                if (loadTimes > 1) {
                    return;
                }
                expressAd = ads.get(0);
                handleExtras(expressAd.getMediaExtraInfo());
                // The interval is in seconds, and the SDK takes milliseconds; for example, a
                // clamped interval of 30 becomes setSlideIntervalTime(30000).
                if (SdkFacade.getConfig() != null && SdkFacade.getConfig().getClampedInterval() > 0) {
                    int intervalSeconds = SdkFacade.getConfig().getClampedInterval();
                    DebugLog.info(sourceTag, StringDecoder.decode("") + intervalSeconds);
                    if (intervalSeconds > 0) {
                        expressAd.setSlideIntervalTime(intervalSeconds * 1000);
                    }
                }
                expressAd.setDownloadListener(new AdDownloadListener(TtBannerAd.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        DebugLog.info(sourceTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        int showTimes = showCount.incrementAndGet();
                        DebugLog.info(sourceTag, StringDecoder.decode("") + showTimes);
                        // only the first exposure is reported
                        if (showTimes > 1) {
                            return;
                        }
                        // Marks the parent's shown state and clears its pending flag before
                        // notifying the listener.
                        hasShown = true;
                        pendingFlag = false;
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                        DebugLog.info(sourceTag, StringDecoder.decode(""));
                    }

                    // A render failure is reported the same way as a load failure.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        notifyLoadFailed();
                        DebugLog.error(sourceTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        DebugLog.info(sourceTag, StringDecoder.decode(""));
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering triggers onRenderSuccess or onRenderFail, so "loaded" means rendered,
                // not merely fetched.
                expressAd.render();
            }
        });
    }

    /**
     * Uses the same slot construction as a real load, so the token matches the size and bid
     * settings of the ad that would be requested.
     */
    @Override
    public String getBidToken() {
        // 创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = createAdSlot();

        // 调用TTAdSdk.getAdManager().getBiddingToken获取竞价Token(bidding token)
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);
    }

    private AdSlot createAdSlot() {
        // container content width in dp, 320 when the container is missing or not laid out
        int adWidth = 320;
        if (adViewHolder != null && adViewHolder.getViewGroup() != null) {
            ViewGroup container = adViewHolder.getViewGroup();
            int width = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (width > 0) {
                adWidth = SizeUtils.px2dp(width);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // When a bid response is present, the slot loads that specific bid instead of a normal
        // request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Parent settings are applied last, so they can override the values set above.
        applyBuilderParams(builder);
        return builder.build();
    }

    @Override
    public void showIn(Activity activity) {
        // The parent check keeps the view from being added twice, because ViewGroup.addView throws
        // when a child already has a parent.
        if (expressAd != null
                && expressAd.getExpressAdView().getParent() == null
                && adViewHolder != null
                && adViewHolder.getViewGroup() != null) {
            // The listeners are set again here before the view is attached.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                    DebugLog.info(sourceTag, StringDecoder.decode(""));
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    DebugLog.info(sourceTag, StringDecoder.decode(""));
                    if (expressAd != null) {
                        ViewHelper.detachView(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onShow() {
                    DebugLog.info(sourceTag, StringDecoder.decode(""));
                }
            });
            adViewHolder.getViewGroup()
                    .addView(expressAd.getExpressAdView());
        }
    }

    /**
     * Parses whatever expressAd holds, which is null before a load completes or after destroyAd.
     */
    public JSONObject buildJson() throws Throwable {
        return parseAdResponse(expressAd);
    }

    @Override
    public Object createBidPayload() throws Throwable {
        return buildJson();
    }

    /**
     * The parent is cleaned up first; the ad is then destroyed and set to null, so showIn and
     * buildJson no longer see it.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();
        DebugLog.info(sourceTag, StringDecoder.decode(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

}
