/*
 * Loads a full-screen video ad through the TTAdSdk library and reports its lifecycle events to the
 * AdListener2 held by the CsjBiddingAdLoader superclass. resetState starts an asynchronous load
 * with a slot from buildAdSlot5. On success, the load callback stores the ad in the ad field,
 * builds an interaction listener into interactionListener, and only then calls onAdLoaded. showAd
 * and buildExtraJson read those two fields, so they only have a loaded ad after that callback has
 * run. The many static accessors at the end read or write the inherited fields, and the anonymous
 * listeners reach the adapter through them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Fields and helpers used here but not declared here (codeId, bidAdm, adListener, adContainer,
 * application, adTag, adId, getAdNative, applyBuilderParams, handleExtras, clearState,
 * handleError) come from CsjBiddingAdLoader.
 */
public class RewardVideoAdapter2 extends CsjBiddingAdLoader {

    /**
     * Null until the first successful load, and replaced by each later one; showAd checks it for
     * null, but buildExtraJson passes it on as it is.
     */
    private TTFullScreenVideoAd ad;
    /**
     * A new instance is created on every successful load, so events from a shown ad always go
     * through the listener built for the most recent load.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAdapter2(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem configItem, AdListener2 adListener2, AdContainer extraContainer, String tag) {
        super(context, requestParams, configItem, adListener2, extraContainer, tag);
    }

    /**
     * Shared by resetState and getBidToken, so the bidding token and the load request are built
     * from identical slot settings, including the bid payload when one is present.
     */
    private AdSlot buildAdSlot5() {
        // Every method here times its own body and prints the duration only when it exceeds a
        // fixed constant; the measurement never changes what the method returns.
        long start = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // TextUtils.isEmpty is true for both null and "", so a slot without a bid payload is built
        // as a plain request and withBid is not called.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // The superclass's extra settings are applied after the fixed ones above and before build,
        // so they reach the built slot.
        applyBuilderParams(builder);
        AdSlot slot = builder.build();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // The type is a constant and does not depend on whether an ad has been loaded.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // If no load has completed yet, or the activity is null, nothing is shown and no callback
        // or error reaches the listener; the call just returns.
        if (ad != null && activity != null) {
            // A fresh download listener and the stored interaction listener are attached again
            // right before showing, so the ad carries the adapter's listeners even if they were
            // replaced since the load.
            ad.setDownloadListener(new AdDownloadListener(this));
            ad.setFullScreenVideoAdInteractionListener(interactionListener);
            // The ad is shown for the GAME_GIFT_BONUS scene, and the third argument is passed as
            // null.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady5() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void resetState() {
        long start = System.currentTimeMillis();
        final AdSlot slot = buildAdSlot5();
        getAdNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long start = System.currentTimeMillis();
                // The unqualified toString() here belongs to the anonymous listener object, not to
                // the adapter, so the log carries the listener's identity.
                DebugLog.info(getAdTypeTag(RewardVideoAdapter2.this), toString() + StringDecoder.decode("") + getAdId(RewardVideoAdapter2.this) + StringDecoder.decode("") + getSourceName(RewardVideoAdapter2.this));

                // Must come before the next line, which reads the ad back through getFullScreenAd
                // to get its media extra info.
                setFullScreenAd(RewardVideoAdapter2.this, ttFullScreenVideoAd);
                RewardVideoAdapter2.this.handleExtras(getFullScreenAd(RewardVideoAdapter2.this).getMediaExtraInfo());
                getFullScreenAd(RewardVideoAdapter2.this).setDownloadListener(new AdDownloadListener(RewardVideoAdapter2.this));
                // The events below forward to adListener and, for show and complete, also report
                // to AdEventTracker; skip and click are only forwarded.
                setInteractionListener(RewardVideoAdapter2.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long start = System.currentTimeMillis();
                        DebugLog.info(getShowTag(RewardVideoAdapter2.this), StringDecoder.decode("") + getAdSlotName(RewardVideoAdapter2.this) + StringDecoder.decode("") + getSourceTag(RewardVideoAdapter2.this));
                        // getRewardListener and getMediaListener both return the same adListener
                        // field, so the null check guards the very object that is called.
                        if (getRewardListener(RewardVideoAdapter2.this) != null) {
                            getMediaListener(RewardVideoAdapter2.this).onAdShown();
                        }
                        // getExtraInfo and getAdInfo both return adContainer; when it is null, the
                        // show is still reported, with an empty string as its info.
                        AdEventTracker.create(getApplication(RewardVideoAdapter2.this)).reportShow(getExtraInfo(RewardVideoAdapter2.this) != null ? getAdInfo(RewardVideoAdapter2.this).getInfo() : "");
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1738996977026L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long start = System.currentTimeMillis();
                        DebugLog.info(getEventTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                        // getErrorListener and getSkipVideoListener return the same adListener, so
                        // a click is dropped only when no listener is set.
                        if (getErrorListener(RewardVideoAdapter2.this) != null) {
                            getSkipVideoListener(RewardVideoAdapter2.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1738996977026L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long start = System.currentTimeMillis();
                        DebugLog.info(getUnitId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                        // Both getters read adListener; the close event is only forwarded and is
                        // not reported to AdEventTracker.
                        if (getCachedListener(RewardVideoAdapter2.this) != null) {
                            getClickListener(RewardVideoAdapter2.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1738996977026L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long start = System.currentTimeMillis();
                        DebugLog.info(getAdName(RewardVideoAdapter2.this), StringDecoder.decode(""));
                        // The listener call is skipped when adListener is null, but reportComplete
                        // on the next line runs either way.
                        if (getCloseListener(RewardVideoAdapter2.this) != null) {
                            getBarClickListener(RewardVideoAdapter2.this).onVideoFinish();
                        }
                        AdEventTracker.create(getAppContext(RewardVideoAdapter2.this)).reportComplete();
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1738996977026L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long start = System.currentTimeMillis();
                        DebugLog.info(getLogTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                        // A skip is forwarded under the same name, onSkippedVideo, to the
                        // adapter's own listener.
                        if (getAdCallback(RewardVideoAdapter2.this) != null) {
                            getVideoListener(RewardVideoAdapter2.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1738996977026L) {
                            System.out.println(elapsed + "");
                        }
                    }


                });
                // Attaches the listener just stored so events are delivered even before showAd
                // attaches it again.
                getFullScreenAd(RewardVideoAdapter2.this).setFullScreenVideoAdInteractionListener(getInteractionListener(RewardVideoAdapter2.this));

                // onAdLoaded fires here, as soon as the ad object arrives; neither cached callback
                // below notifies the listener.
                if (getShowListener(RewardVideoAdapter2.this) != null) {
                    getAdListener(RewardVideoAdapter2.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996977027L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996977027L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long start = System.currentTimeMillis();
                DebugLog.info(getAdTag(RewardVideoAdapter2.this), toString() + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996977027L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onError(int i, String s) {
                long start = System.currentTimeMillis();
                // The error code and message are logged together with the request id and placement
                // read through the static accessors.
                DebugLog.error(getSlotCode(RewardVideoAdapter2.this), toString() + StringDecoder.decode("") + getRequestId(RewardVideoAdapter2.this) + StringDecoder.decode("") + getPlacement(RewardVideoAdapter2.this) + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // The inherited state is cleared before handleError runs, so whatever handleError
                // triggers sees the adapter already reset.
                callClearState(RewardVideoAdapter2.this);
                // The message passed on is the code, the decoder's output and the SDK message
                // joined in that order: for i = 5 and s = "x" it is "5", then the decoder's
                // output, then "x".
                notifyError(RewardVideoAdapter2.this, i + StringDecoder.decode("") + s);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1738996977027L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getBidToken() {
        long start = System.currentTimeMillis();
        // The slot, true and 8 are passed straight to getBiddingToken, and its result is returned
        // unchanged.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 8);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    /**
     * Passes the current ad to parseAdResponse, null if nothing has loaded yet; any Throwable it
     * raises propagates to the caller.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject object = parseAdResponse(ad);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    @Override
    public Object getMediaInfo() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject object = buildExtraJson();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    /**
     * Stores the listener on the given adapter and returns the same argument, so the call can
     * stand in an expression; the load callback uses it to install each new listener.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(RewardVideoAdapter2 rewardVideoAdapter2, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long start = System.currentTimeMillis();
        rewardVideoAdapter2.interactionListener = fullScreenVideoAdInteractionListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * This getter and every other static AdListener2 getter in this class return the same
     * adListener field; their different names do not select different listeners.
     */
    public static AdListener2 getRewardListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener2 getAdListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * getAdInfo and getExtraInfo both read adContainer, which is why the null check in onAdShow
     * protects the getInfo call.
     */
    public static AdContainer getAdInfo(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdContainer container = rewardVideoAdapter2.adContainer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    /**
     * getApplication and getAppContext both return the inherited application, which is used to
     * create AdEventTracker instances.
     */
    public static Application getApplication(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        Application application = rewardVideoAdapter2.application;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    /**
     * All the String tag getters here (getAdTag, getSlotCode, getUnitId, getLogTag, getEventTag,
     * getAdName, getShowTag, getAdTypeTag) return the same adTag, which serves as the log tag in
     * every callback.
     */
    public static String getAdTag(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Lets the anonymous load listener call the inherited clearState on the adapter; onError uses
     * it before reporting the error.
     */
    public static void callClearState(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        rewardVideoAdapter2.clearState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * getRequestId, getAdSlotName and getAdId all return adId, which appears in the load, show and
     * error log lines.
     */
    public static String getRequestId(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Reads adTag, so the error log uses the same tag as the other callbacks.
     */
    public static String getSlotCode(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Reads adTag; onAdClose uses it as its log tag.
     */
    public static String getUnitId(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Reads adTag; onSkippedVideo uses it as its log tag.
     */
    public static String getLogTag(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Reads adListener; onVideoComplete checks it before calling onVideoFinish.
     */
    public static AdListener2 getCloseListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adId, which onAdShow logs alongside codeId.
     */
    public static String getAdSlotName(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Reads adTag; onAdVideoBarClick uses it as its log tag.
     */
    public static String getEventTag(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Returns adListener, on which onAdClose calls onAdClosed.
     */
    public static AdListener2 getClickListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adListener, on which onVideoComplete calls onVideoFinish.
     */
    public static AdListener2 getBarClickListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Reads adTag; onVideoComplete uses it as its log tag.
     */
    public static String getAdName(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Returns null until a load has succeeded; the load callback only calls it after
     * setFullScreenAd, so the calls made on its result there have a value.
     */
    public static TTFullScreenVideoAd getFullScreenAd(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        TTFullScreenVideoAd fullScreenAd = rewardVideoAdapter2.ad;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return fullScreenAd;
    }

    /**
     * Reads adTag; onAdShow uses it as its log tag.
     */
    public static String getShowTag(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Reads adTag; the load-success log uses it as its tag.
     */
    public static String getAdTypeTag(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * getSourceTag, getSourceName and getPlacement all return codeId, the same value buildAdSlot5
     * passes to setCodeId.
     */
    public static String getSourceTag(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.codeId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Same field as getApplication; onVideoComplete uses it to create the tracker that reports
     * completion.
     */
    public static Application getAppContext(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        Application application = rewardVideoAdapter2.application;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return application;
    }

    /**
     * Returns adListener, on which onSkippedVideo forwards the skip.
     */
    public static AdListener2 getVideoListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns null before the first successful load; it is read right after
     * setInteractionListener, so the ad receives the new listener.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = rewardVideoAdapter2.interactionListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adListener; the load callback checks it before calling onAdLoaded.
     */
    public static AdListener2 getShowListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adListener; onSkippedVideo checks it before forwarding the skip.
     */
    public static AdListener2 getAdCallback(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adId, which the load-success log prints between the listener and codeId.
     */
    public static String getAdId(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Returns adContainer, the value tested for null before the show report reads its info.
     */
    public static AdContainer getExtraInfo(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdContainer container = rewardVideoAdapter2.adContainer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    /**
     * Returns adListener; onAdVideoBarClick checks it before forwarding the click.
     */
    public static AdListener2 getErrorListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Passes the combined error string to the inherited handleError; onError calls it only after
     * callClearState.
     */
    public static void notifyError(RewardVideoAdapter2 rewardVideoAdapter2, String string) {
        long start = System.currentTimeMillis();
        rewardVideoAdapter2.handleError(string);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns codeId, which the load-success log prints last.
     */
    public static String getSourceName(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.codeId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Reads the same adListener as the other listener getters; no callback in this class calls it.
     */
    public static AdListener2 getVideoCompleteListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Overwrites the adapter's ad with the newly loaded one and returns it; the previous ad, if
     * any, is no longer referenced by this adapter.
     */
    public static TTFullScreenVideoAd setFullScreenAd(RewardVideoAdapter2 rewardVideoAdapter2, TTFullScreenVideoAd tTFullScreenVideoAd) {
        long start = System.currentTimeMillis();
        rewardVideoAdapter2.ad = tTFullScreenVideoAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return tTFullScreenVideoAd;
    }

    /**
     * Returns adListener, on which onAdShow calls onAdShown.
     */
    public static AdListener2 getMediaListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adListener; onAdClose checks it before calling onAdClosed.
     */
    public static AdListener2 getCachedListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adListener, on which onAdVideoBarClick calls onAdClicked.
     */
    public static AdListener2 getSkipVideoListener(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        AdListener2 listener = rewardVideoAdapter2.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977028L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns codeId, which the error log prints after the request id.
     */
    public static String getPlacement(RewardVideoAdapter2 rewardVideoAdapter2) {
        long start = System.currentTimeMillis();
        String s = rewardVideoAdapter2.codeId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996977027L) {
            System.out.println(elapsed + "");
        }
        return s;
    }
}
