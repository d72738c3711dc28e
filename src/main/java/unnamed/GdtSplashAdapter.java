/*
 * Wraps a GDT SplashAD as a bidding ad source. resetState builds a SplashADListener and fetches an
 * ad without displaying it. The listener's onADLoaded records the eCPM price, the loaded flag and
 * the SDK's extra info, then notifies the shared AdListener2. Bid outcomes go back to the SDK
 * through onBidSuccess and onBidFailed. show later places the fetched ad into the holder's view
 * group. The bid, bid-response and show methods all act on the splashAd that resetState creates,
 * so resetState must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtSplashAdapter extends GdtRewardBidSource {

    /**
     * Replaced by a new instance on every resetState call. While it is null, the win and loss
     * notifications are skipped.
     */
    private SplashAD splashAd;
    /**
     * Set in onADLoaded and read in onNoAD to choose between the two failure paths.
     */
    private boolean loaded;

    /**
     * Makes the near-end tick notification fire only once. Nothing in this class clears it,
     * including resetState.
     */
    private boolean tickDone;

    public GdtSplashAdapter(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem sourceConfig,
                            AdListener2 listener, AdContainer adViewHolder, String adTag) {
        super(context, requestParams, sourceConfig, listener, adViewHolder, adTag);

    }

    @Override
    public boolean isReady() {
        // Returns true whether or not an ad has been fetched; isAdReady behaves the same way.
        return true;
    }

    @Override
    public boolean isAdReady() {
        return true;
    }

    @Override
    public Object getBidResponse() throws Throwable {
        return buildRequestJson();
    }

    /**
     * Passes the current splashAd to the inherited parseBidResponse, so the result reflects the ad
     * fetched by the most recent resetState.
     */
    public JSONObject buildRequestJson() throws Throwable {
        return parseBidResponse(splashAd);
    }

    @Override
    public void show(Activity activity) {
        showAdIfReady(activity);
    }

    @Override
    public void onBidSuccess() {
        if (splashAd != null) {
            // Sends the inherited finalPrice to the SDK as the winning price.
            splashAd.sendWinNotification(finalPrice);
        }
    }

    @Override
    public void onBidFailed(String failedReason, int winnerPrice) {
        if (splashAd != null) {
            DebugLog.debug(adTag, StringDecoder.decode("") + getAdSource().getSourceType()
                    + StringDecoder.decode("") + biddingId
                    + StringDecoder.decode("") + failedReason
                    + StringDecoder.decode("") + winnerPrice);
            // Reports the loss with the winner's price and the reason supplied by the caller.
            splashAd.sendLossNotification(winnerPrice, 1, failedReason);
        }
    }

    @Override
    public void resetState() {
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                DebugLog.info(getCloseTag(), StringDecoder.decode(""));
                if (getCloseListener() != null) {
                    getCloseCallback().onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // These defaults apply when the SDK passes a null error: code 500 and an empty
                // message.
                int code = 500;
                String errorMsg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                DebugLog.error(getErrorTag(), StringDecoder.decode("") + code + StringDecoder.decode("")
                        + errorMsg);
                setLoading(false);
                // If an ad was already loaded, the error goes to the listener and to
                // setLoadMessage, which forwards it to reportShowFailure. Otherwise the bid status
                // is reported, the load failure is recorded and a fallback is scheduled.
                if (isLoaded()) {
                    notifyError(code, errorMsg);
                    setLoadMessage(code + StringDecoder.decode("") + errorMsg);
                } else {
                    reportBidStatus("", 0, 3);
                    reportFailure(code + StringDecoder.decode("") + errorMsg);
                    scheduleFallback();
                }
            }

            @Override
            public void onADPresent() {
                DebugLog.info(getAdTag(), StringDecoder.decode(""));
                if (getPresentListener() != null) {
                    getPresentCallback().onAdShown();
                }
            }

            @Override
            public void onADClicked() {
                DebugLog.info(getClickTag(), StringDecoder.decode(""));
                if (getClickCallback() != null) {
                    getClickCallback().onAdClicked();
                }
            }

            @Override
            public void onADTick(long l) {
                // Notify once when the countdown reaches its last 900 ms
                if (l <= 900 && getTickCheckListener() != null) {
                    if (!getTickDone()) {
                        DebugLog.info(getTickTag(), StringDecoder.decode("") + l);
                        getTickListener().onVideoFinish();
                        setTickDone(true);
                    }
                }
            }

            @Override
            public void onADExposure() {
                DebugLog.info(getExposureTag(), StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price and extras are stored before the listener hears onAdLoaded, so they
                // are already available inside that callback.
                setBidPrice(getSplashAd().getECPM(), getSplashAd().getECPMLevel());
                setLoaded(true);
                setExtras(getSplashAd().getExtraInfo());
                if (getLoadListenerCheck() != null) {
                    getLoadListener().onAdLoaded();
                }
            }
        };
        // An empty or null bidToken selects the constructor without a token. Otherwise the token
        // is passed through to the SDK.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), listener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), listener, 5000, bidToken);
        }
        // Loads the ad without displaying it; display happens later via showAd in showAdIfReady.
        splashAd.fetchAdOnly();
    }

    private void showAdIfReady(Activity activity) {
        // Showing requires a holder with a view group attached to a window and an activity that is
        // non-null and not finishing. If any of these is missing, the error path runs with code
        // -500 and a show failure is reported.
        boolean hasCheck = adViewHolder != null && adViewHolder.getViewGroup() != null;
        boolean hasActivity = activity != null && !activity.isFinishing();
        boolean isReady = hasCheck && adViewHolder.getViewGroup().isAttachedToWindow() && hasActivity;
        DebugLog.info(adTag, StringDecoder.decode("") + isReady);
        if (isReady) {
            splashAd.showAd(adViewHolder.getViewGroup());
        } else {
            DebugLog.error(null, StringDecoder.decode(""));
            notifyError(-500, StringDecoder.decode(""));
            reportShowFailure(StringDecoder.decode(""));
        }
    }

    /**
     * This and the other private get*Tag and get*Listener helpers return the adTag or listener
     * field unchanged.
     */
    private String getTickTag() {
        return adTag;
    }

    private AdListener2 getTickListener() {
        return listener;
    }

    private AdListener2 getPresentCallback() {
        return listener;
    }

    private String getClickTag() {
        return adTag;
    }

    private String getExposureTag() {
        return adTag;
    }

    private String getCloseTag() {
        return adTag;
    }

    private AdListener2 getCloseListener() {
        return listener;
    }

    private String getErrorTag() {
        return adTag;
    }

    private AdListener2 getCloseCallback() {
        return listener;
    }

    private String getAdTag() {
        return adTag;
    }

    /**
     * Writes the inherited loading flag; onNoAD clears it on every failure.
     */
    private boolean setLoading(boolean loading) {
        return this.loading = loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Forwards the message to reportShowFailure rather than storing it.
     */
    public void setLoadMessage(String loadMessage) {
        this.reportShowFailure(loadMessage);
    }

    private SplashAD getSplashAd() {
        return splashAd;
    }

    private AdListener2 getPresentListener() {
        return listener;
    }

    private AdListener2 getClickCallback() {
        return listener;
    }

    private AdListener2 getLoadListenerCheck() {
        return listener;
    }

    private AdListener2 getLoadListener() {
        return listener;
    }

    /**
     * Like the other private setters here, it returns the assigned value, which no caller in this
     * class uses.
     */
    private boolean setLoaded(boolean loaded) {
        return this.loaded = loaded;
    }

    private boolean setTickDone(boolean tickDone) {
        return this.tickDone = tickDone;
    }

    private boolean getTickDone() {
        return tickDone;
    }

    private AdListener2 getTickCheckListener() {
        return listener;
    }
}
