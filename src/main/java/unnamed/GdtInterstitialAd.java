/*
 * Wraps the GDT SDK's UnifiedInterstitialAD as a bidding-capable ad source. resetState builds the
 * SDK object for the current activity, applies the mute setting and starts a full-screen load. An
 * anonymous listener records price and extras when the ad arrives, marks it loaded and forwards
 * load, exposure, click, close and video-finish events to the shared adListener. The
 * interstitialAD field is shared by showAd, the win/loss notifications, buildBidJson and
 * destroyAd, and it stays null until resetState runs with an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 腾讯广点通（GDT）插屏广告实现类，兼容竞价和普通模式
 */
public class GdtInterstitialAd extends GdtRewardBidSource {
    /**
     * Replaced with a new SDK object on every resetState call that has an activity; the null
     * checks below make show, destroy and win/loss calls do nothing before that.
     */
    private UnifiedInterstitialAD interstitialAD;

    /**
     * Only passes everything to the superclass; no SDK object is created until resetState.
     */
    public GdtInterstitialAd(Context context, AdRequestParams adView,
                              PositionConfigBean.PositionConfigItem adPosItem,
                              AdListener2 adListener,
                              AdContainer callback,
                              String placementId) {
        super(context, adView, adPosItem, adListener, callback, placementId);
    }

    @Override
    public Object getBidResponse() throws Throwable {
        // The bid response is derived from the current SDK object, so it reflects the ad as of the
        // last load.
        return buildBidJson();
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean isReady() {
        // Returns true without reading the loaded flag that onADReceive sets.
        return true;
    }

    @Override
    public void destroyAd() {
        // Superclass cleanup runs first, then the SDK object is released; the field keeps its
        // reference afterwards.
        super.destroyAd();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    public void resetState() {
        // The SDK constructor needs an activity, so without one the code logs, calls loadAd,
        // reports the message through handleError, optionally shows a toast and returns without
        // creating interstitialAD.
        if (getActivity() == null) {
            String errorMsg = StringDecoder.decode("");
            DebugLog.info(logTag, errorMsg);
            loadAd();
            handleError(errorMsg);
            // The toast appears only when the global config's visible flag is set, so without it
            // this failure is reported only in logs and through handleError.
            if (SdkFacade.getConfig().isVisible()) {
                Toast.makeText(context, StringDecoder.decode("") + sourceName + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The listener has to exist before the SDK object because both constructors below take it;
        // its callbacks fire later, once loadFullScreenAD has been called.
        UnifiedInterstitialADListener gdtListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                DebugLog.info(null, StringDecoder.decode(""));
                // Price and extras are stored before the loaded flag and onAdLoaded, so code
                // reacting to the load callback already sees the bid price.
                setBidPrice(getAd(GdtInterstitialAd.this).getECPM(), getAd(GdtInterstitialAd.this).getECPMLevel());
                setExtras(getAd(GdtInterstitialAd.this).getExtraInfo());

                setLoaded(GdtInterstitialAd.this, true);
                // getListener and getLoadListener return the same adListener field, so the null
                // check guards the object that is actually called.
                if (getListener(GdtInterstitialAd.this) != null) {
                    getLoadListener(GdtInterstitialAd.this).onAdLoaded();
                }

                // The media listener is attached only after the ad arrives; of its callbacks, only
                // video completion reaches adListener, and the rest just log.
                getAd(GdtInterstitialAd.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        DebugLog.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        DebugLog.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        DebugLog.info(null, StringDecoder.decode("") + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        DebugLog.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        DebugLog.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        DebugLog.info(null, StringDecoder.decode(""));
                        if (getVideoCallback(GdtInterstitialAd.this) != null) {
                            getVideoListener(GdtInterstitialAd.this).onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // When adError is null, only the prefix is logged, without message or
                        // code.
                        DebugLog.info(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        DebugLog.info(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        DebugLog.info(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onADExposure() {
                DebugLog.info(null, StringDecoder.decode(""));
                if (getExposureCallback(GdtInterstitialAd.this) != null) {
                    getExposureListener(GdtInterstitialAd.this).onAdShown();
                }
            }

            @Override
            public void onADClicked() {
                DebugLog.info(null, StringDecoder.decode(""));
                if (getClickListener(GdtInterstitialAd.this) != null) {
                    getClickCallback(GdtInterstitialAd.this).onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports the bid status first, using fixed arguments for every no-ad case, then
                // falls back through loadAd and passes code and message to handleError.
                reportBidStatus("", 0, 3);
                DebugLog.info(null, StringDecoder.decode("") + adError.getErrorMsg());
                reloadAd(GdtInterstitialAd.this);
                reportError(GdtInterstitialAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                DebugLog.info(null, StringDecoder.decode(""));
            }

            @Override
            public void onADClosed() {
                // Closing is forwarded as onAdClosed when a listener is set; opening, caching and
                // rendering only log or do nothing.
                DebugLog.info(null, StringDecoder.decode(""));
                if (getCloseListener(GdtInterstitialAd.this) != null) {
                    getAdListener(GdtInterstitialAd.this).onAdClosed();
                }
            }

            @Override
            public void onVideoCached() {
                DebugLog.info(null, StringDecoder.decode(""));
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty is true for null or an empty string, so only a non-empty sessionId
        // selects the five-argument constructor, which passes null for its fourth argument.
        if (TextUtils.isEmpty(sessionId)) {
            interstitialAD = new UnifiedInterstitialAD(activity, placementId, gdtListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, placementId, gdtListener, null, sessionId);
        }
        // Must run after the object is created, because applyVideoOption skips a null ad, and
        // before loadFullScreenAD so the option is already set when loading starts.
        applyVideoOption();
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public void onBidSuccess() {
        if (interstitialAD != null) {
            // Sends the superclass's finalPrice as the winning price; nothing is sent if no ad
            // object was created.
            interstitialAD.sendWinNotification(finalPrice);
        }
    }

    @Override
    public void onBidFailed(String lossInfo, int resultCode) {
        if (interstitialAD != null) {
            DebugLog.debug(logTag, StringDecoder.decode("") + getBidResult().getSourceName() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + lossInfo + StringDecoder.decode("") + resultCode);
            // Loss details are logged before the notification; lossInfo and resultCode are passed
            // to the SDK unchanged.
            interstitialAD.sendLossNotification(resultCode, 1, lossInfo);
        }
    }

    public JSONObject buildBidJson() throws Throwable {
        // Delegates to the superclass parser with the current SDK object.
        return parseBidResponse(interstitialAD);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * 配置视频广告属性
     */
    private void applyVideoOption() {
        // muteMode 0 leaves the SDK defaults untouched; 1 mutes both autoplay and the detail page;
        // any other value, such as 2, gives isMute false and so unmutes both.
        if (interstitialAD != null && muteMode != 0) {
            boolean isMute = muteMode == 1;
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(isMute)
                    .setDetailPageMuted(isMute)
                    .build();
            interstitialAD.setVideoOption(videoOption);
        }
    }

    /**
     * Returns the value just assigned, so a call with true yields true.
     */
    public static boolean setLoaded(GdtInterstitialAd gdtInterstitialAd, boolean isLoaded) { return gdtInterstitialAd.loaded = isLoaded;}

    /**
     * This and the other listener getters below all return the same adListener field; the names
     * differ, the result does not.
     */
    public static AdListener2 getListener(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getAdListener(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    /**
     * Reads the field at call time, so callbacks always use the most recently created SDK object.
     */
    public static UnifiedInterstitialAD getAd(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.interstitialAD;}

    public static AdListener2 getCloseListener(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getCloseCallback(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getVideoListener(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getVideoCallback(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getExposureListener(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getLoadListener(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getExposureCallback(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getClickListener(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    public static AdListener2 getClickCallback(GdtInterstitialAd gdtInterstitialAd) { return gdtInterstitialAd.adListener;}

    /**
     * Used by onNoAD to run the instance's loadAd from inside the anonymous listener.
     */
    public static void reloadAd(GdtInterstitialAd gdtInterstitialAd) {gdtInterstitialAd.loadAd();}

    /**
     * Passes the combined error text to the instance's handleError.
     */
    public static void reportError(GdtInterstitialAd gdtInterstitialAd, String errorMsg) {gdtInterstitialAd.handleError(errorMsg);}
}
