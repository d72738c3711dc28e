/*
 * Wraps one rewarded-video ad from the GDT SDK as a bid source: resetState builds a RewardVideoAD
 * with a listener and starts loading it, and the listener's callbacks turn SDK events into calls
 * on the shared AdListener2, the DataRecord and the AdShowMonitor singleton. On load, the SDK's
 * eCPM and extras become this source's bid, and onBidSuccess or onBidFailed report the auction
 * result back to the same SDK object. show displays the ad at most once per instance and registers
 * adKey with AdShowMonitor, and onADShow later consumes that key. The static accessors at the end
 * let the anonymous listener read and write this instance's fields through an explicit impl
 * reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * GDT 激励视频广告实现类。
 */
public class RewardVideoAdImpl extends GdtRewardBidSource {

    /**
     * SDK ad object, null until resetState runs and replaced on each later call; show, isShown,
     * the bid callbacks and buildAdJson all read it.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by the first onADLoad and never cleared here; it makes onADLoad act only once and
     * decides which branch onError takes.
     */
    private boolean loaded = false;
    /**
     * Set by the first show call that reaches showAD; after that, show only warns and isShown
     * returns true.
     */
    private boolean showRequested = false;
    /**
     * Four decoded tags that show passes to AdShowMonitor.track together with adKey.
     */
    private ArrayList<String> trackingTags;
    /**
     * Monitor key for this instance; show tracks it, and onADShow and the loaded branch of onError
     * consume it.
     */
    private String adKey;

    public RewardVideoAdImpl(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem positionTag,
                             AdListener2 listener, AdContainer container, String sdkVersion) {
        super(context, params, positionTag, listener, container, sdkVersion);
        String decoded = StringDecoder.decode("");
        // Joins a decoded prefix, the position type and this object's hashCode, so two sources for
        // the same position type normally get different keys.
        this.adKey = decoded + positionTag.getAdPositionType() + this.hashCode();
        this.trackingTags = new ArrayList<>();
        // The tags are fixed once here, so every track call from this instance sends the same four
        // values.
        this.trackingTags.add(StringDecoder.decode(""));
        this.trackingTags.add(StringDecoder.decode(""));
        this.trackingTags.add(StringDecoder.decode(""));
        this.trackingTags.add(StringDecoder.decode(""));
    }

    /**
     * Starts a new load: it builds a listener bound to this instance, creates the SDK ad with the
     * inherited context, placement id and bid token, stores it and calls loadAD. The load flag is
     * left as it is, so after the first successful load a later onADLoad on a new SDK object
     * changes nothing.
     */
    @Override
    public void resetState() {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAdImpl impl = RewardVideoAdImpl.this;

        // Every callback takes its fields through the static accessors on impl; several
        // differently named accessors return the same field, so the listener null checks and the
        // listener calls below always use impl.listener.
        RewardVideoADListener rewardListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getErrorMsgTag(impl), impl.toString() + StringDecoder.decode("") + getPositionId(impl) + StringDecoder.decode("") + getLossTag(impl));
                // Acts only on the first load: it records the bid from the SDK's eCPM value and
                // level, copies the extra info, marks the ad ready and then tells the listener.
                // Repeated onADLoad calls only log.
                if (!isLoaded(impl)) {
                    setLoaded(impl, true);
                    // 设置出价
                    impl.setBidPrice(getRewardVideoAD(impl).getECPM(), getRewardVideoAD(impl).getECPMLevel());
                    impl.setExtras(getRewardVideoAD(impl).getExtraInfo());
                    setAdReady(impl, true);
                    // The check and the call use different accessor names, but both return
                    // impl.listener, so the call runs only when it is non-null.
                    if (getLoadedListener(impl) != null) {
                        getLoadListener(impl).onAdLoaded();
                    }
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            // Video caching is only logged; readiness was already set in onADLoad.
            @Override
            public void onVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getWinTag(impl), impl.toString() + StringDecoder.decode(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADShow() {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getClickLogTag(impl), impl.toString() + StringDecoder.decode("") + getShowPositionId(impl) + StringDecoder.decode("") + getVideoCacheTag(impl));
                // Takes the key that show registered; the result is written to the DataRecord
                // through setEnabled2.
                boolean flag = AdShowMonitor.getInstance().consume(getAdKey(impl));
                getCallback(impl).setEnabled2(flag);
                // A second monitor check, using a decoded key and the DataRecord's description,
                // sets the DataRecord's other enabled flag before the listener hears about the
                // show.
                AdShowMonitor instance = AdShowMonitor.getInstance();
                String keyTemp = StringDecoder.decode("");
                String errorMsg = getErrorCallback(impl).getDescription2();
                boolean checkFlag = instance.checkStatus(keyTemp, errorMsg);
                getLoadCallback(impl).setEnabled(checkFlag);
                if (getRewardListener(impl) != null) {
                    getCloseListener(impl).onAdShown();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            // Exposure is only logged; shown-state reporting happens in onADShow.
            @Override
            public void onADExpose() {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getImpressionTag(impl), impl.toString() + StringDecoder.decode("") + getShowTag(impl) + StringDecoder.decode("") + getCompleteTag(impl));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onReward(Map<String, Object> extras) {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getErrorTag(impl), impl.toString() + StringDecoder.decode(""));
                // Reads a single decoded key from the SDK's reward extras just to log it; the map
                // itself is not passed on.
                Object extraVal = extras.get(StringDecoder.decode(""));
                DebugLog.debug(getRewardTag(impl), impl.toString() + extraVal);
                // A reward is reported to the listener as onAdFinished, after the extras are
                // logged.
                if (getRewardedListener(impl) != null) {
                    getSkipListener(impl).onAdFinished();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADClick() {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getExposeTag(impl), StringDecoder.decode(""));
                // Before the click reaches the listener, the monitor's current flag is copied into
                // the DataRecord; with no listener nothing is recorded.
                if (getErrorCallbackListener(impl) != null) {
                    getRewardCallback(impl).setFlagged(AdShowMonitor.getInstance().getFlagged());
                    getLossListener(impl).onAdClicked();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onVideoComplete() {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getExposeLogTag(impl), impl.toString() + StringDecoder.decode(""));
                // Video completion goes to the listener as onVideoFinish, a separate event from
                // onAdFinished, which the reward callback sends.
                if (getCompleteListener(impl) != null) {
                    getCacheListener(impl).onVideoFinish();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADClose() {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                DebugLog.debug(getCloseLogTag(impl), impl.toString() + StringDecoder.decode(""));
                // Same order as the click path: copy the monitor flag into the DataRecord, then
                // notify onAdClosed.
                if (getShowListener(impl) != null) {
                    getExposeCallback(impl).setFlagged(AdShowMonitor.getInstance().getFlagged());
                    getErrorListener(impl).onAdClosed();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onError(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                RewardVideoAdImpl impl = RewardVideoAdImpl.this;
                // Defaults used when the SDK passes a null error; in that case only the log line
                // runs and none of the error branches below are taken.
                String message = "";
                int code = 500;
                if (adError != null) {
                    message = adError.getErrorMsg();
                    code = adError.getErrorCode();
                }
                DebugLog.debug(getVideoTag(impl), impl.toString() + StringDecoder.decode("") + getCachePositionId(impl) + StringDecoder.decode("") + getLossMsgTag(impl) + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : ""));
                if (adError != null) {
                    // An error after a successful load counts as a display failure: the monitor
                    // key is consumed, the failure text is stored and notifyError gets the SDK's
                    // code and message. Before a load it counts as a load failure: the bid status
                    // is reported, the message is stored and loading is started again.
                    if (isLoaded(impl)) {
                        AdShowMonitor.getInstance().consume(getAdKey(impl));
                        notifyFailure(impl, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        impl.notifyError(code, message);
                    } else {
                        // Passes an empty string, 0 and 3 as the load-failure bid status before
                        // the error text is stored and the reload begins.
                        impl.reportBidStatus("", 0, 3);
                        notifyErrorMessage(impl, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        reloadAd(impl);
                    }
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1738996982776L) {
                    System.out.println(l + "");
                }
            }
        };
        // The field is assigned before loadAD, so a callback that fires during loadAD already
        // reads the new SDK object through getRewardVideoAD.
        RewardVideoAD videoAD = createRewardVideoAd(context, placementId, rewardListener, bidToken);
        impl.rewardVideoAD = videoAD;
        videoAD.loadAD();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
    }

    /**
     * Shows the ad at most once: a second call, a call before resetState, or an SDK object that
     * has already shown does nothing except log a warning (or nothing at all when there is no ad
     * yet).
     */
    @Override
    public void show(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAdImpl impl = RewardVideoAdImpl.this;
        // Checked before the SDK's own hasShown, so a show that is still in progress blocks a
        // second showAD.
        if (impl.showRequested) {
            DebugLog.warn(null, StringDecoder.decode(""));
        } else {
            if (impl.rewardVideoAD != null) {
                if (!impl.rewardVideoAD.hasShown()) {
                    impl.showRequested = true;
                    // The key is tracked before showAD, so it is registered when onADShow consumes
                    // it; showRequested is set first so a reentrant call is rejected.
                    AdShowMonitor.getInstance().track(impl.adKey, impl.trackingTags);
                    impl.rewardVideoAD.showAD();
                } else {
                    DebugLog.warn(null, StringDecoder.decode(""));
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
    }

    /**
     * True after a show request, or else when the SDK reports hasShown. Example: before show with
     * no ad loaded this returns false; after show it returns true even if the SDK has not
     * displayed anything yet.
     */
    @Override
    public boolean isShown() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasShown = false;
        if (!showRequested) {
            RewardVideoAD videoAD = rewardVideoAD;
            if (videoAD != null && videoAD.hasShown()) {
                hasShown = true;
            }
        } else {
            hasShown = true;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return hasShown;
    }

    /**
     * Delegates to buildAdJson; exceptions from parsing propagate to the caller as Throwable.
     */
    @Override
    public Object getResponseJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = buildAdJson();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return object;
    }

    /**
     * Passes the current SDK object, which is null before resetState, to the inherited
     * parseBidResponse and returns its JSON unchanged.
     */
    public JSONObject buildAdJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAdImpl impl = RewardVideoAdImpl.this;
        RewardVideoAD videoAD = impl.rewardVideoAD;
        JSONObject object = impl.parseBidResponse(videoAD);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return object;
    }

    /**
     * Returns true without any checks, so this source always reports itself as usable.
     */
    @Override
    public boolean isSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Always reports that preloading is supported, so callers may run resetState before a show is
     * needed.
     */
    @Override
    public boolean supportsPreload() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Reports the inherited finalPrice to the SDK as the winning price; with no SDK object yet,
     * the win is dropped.
     */
    @Override
    public void onBidSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAdImpl impl = RewardVideoAdImpl.this;
        LiteAbstractAD videoAD = impl.rewardVideoAD;
        if (videoAD != null) {
            videoAD.sendWinNotification(impl.finalPrice);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
    }

    /**
     * Logs the loss with the source name, tag, reason and winning price, then tells the SDK the
     * winner's price, the fixed value 1 and the reason; skipped when no ad was created.
     */
    @Override
    public void onBidFailed(String reason, int winnerPrice) {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAdImpl impl = RewardVideoAdImpl.this;
        if (impl.rewardVideoAD != null) {
            DebugLog.debug(impl.logTag, StringDecoder.decode("") + getVideoAdKeyPlaceholder().getSourceName() + StringDecoder.decode("") + impl.tag + StringDecoder.decode("") + reason + StringDecoder.decode("") + winnerPrice);
            impl.rewardVideoAD.sendLossNotification(winnerPrice, 1, reason);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns true whatever the adReady field holds; setAdReady changes the field but not this
     * result.
     */
    @Override
    public boolean isAdReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Writes the inherited adReady field and returns the value it was given; onADLoad calls it
     * with true.
     */
    public static boolean setAdReady(RewardVideoAdImpl impl, boolean value) {
        long currentTimeMillis = System.currentTimeMillis();
        impl.adReady = value;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Read by the listener so that onADShow and onError consume the same key show tracked.
     */
    public static String getAdKey(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.adKey;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Stores the text through setErrorMessage; onError uses it for failures before loading, with
     * the SDK code and message joined by a decoded separator.
     */
    public static void notifyErrorMessage(RewardVideoAdImpl impl, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        impl.setErrorMessage(message);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
    }

    /**
     * Calls the inherited loadAd; onError uses it after a pre-load failure, so repeated errors
     * lead to repeated load attempts.
     */
    public static void reloadAd(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        impl.loadAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
    }

    /**
     * Stores the text through setFailureMessage; used only for errors after the ad has loaded.
     */
    public static void notifyFailure(RewardVideoAdImpl impl, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        impl.setFailureMessage(message);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
    }

    /**
     * Lets onADLoad read the eCPM, eCPM level and extra info from the SDK object resetState
     * stored.
     */
    public static RewardVideoAD getRewardVideoAD(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAD rtn = impl.rewardVideoAD;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Writes the loaded flag; the only call sets it to true, and nothing in this class resets it.
     */
    public static boolean setLoaded(RewardVideoAdImpl impl, boolean value) {
        long currentTimeMillis = System.currentTimeMillis();
        impl.loaded = value;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Every tag accessor from here on returns logTag, tag or positionId; the different names do
     * not select different values.
     */
    public static String getVideoTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getShowPositionId(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.positionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getClickLogTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getCloseLogTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Every AdListener2 accessor here returns the same listener field, so a null check through one
     * name covers calls through another.
     */
    public static AdListener2 getLoadListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getRewardedListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getRewardTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static boolean isLoaded(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean rtn = impl.loaded;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getShowListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getRewardListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * The DataRecord accessors all return dataProvider; the show, click and close paths write
     * their flags onto this single object.
     */
    public static DataRecord getCallback(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        DataRecord rtn = impl.dataProvider;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static DataRecord getErrorCallback(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        DataRecord rtn = impl.dataProvider;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getCloseListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getShowTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.positionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getExposeLogTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Used with getLossTag to build the onADLoad log line from positionId and tag.
     */
    public static String getPositionId(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.positionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getCompleteListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Returns the listener like the other listener accessors; no callback in this class calls it.
     */
    public static AdListener2 getVideoListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getLossTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.tag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getErrorListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getCachePositionId(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.positionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Used by onVideoComplete to deliver onVideoFinish.
     */
    public static AdListener2 getCacheListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getErrorMsgTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getImpressionTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getVideoCacheTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.tag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getCompleteTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.tag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Same dataProvider object as getCallback; onADShow sets setEnabled2 through one name and
     * setEnabled through this one.
     */
    public static DataRecord getLoadCallback(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        DataRecord rtn = impl.dataProvider;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static DataRecord getExposeCallback(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        DataRecord rtn = impl.dataProvider;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Paired with getLoadListener in onADLoad; both read impl.listener.
     */
    public static AdListener2 getLoadedListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getErrorTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getExposeTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Same DataRecord as the other callback accessors; onADClick writes the monitor's flag through
     * it.
     */
    public static DataRecord getRewardCallback(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        DataRecord rtn = impl.dataProvider;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getSkipListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static String getWinTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    public static AdListener2 getErrorCallbackListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Receives onAdClicked from onADClick after the flag has been copied into the DataRecord.
     */
    public static AdListener2 getLossListener(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 rtn = impl.listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }

    /**
     * Returns tag for the onError log line, next to the position id and the SDK's error message.
     */
    public static String getLossMsgTag(RewardVideoAdImpl impl) {
        long currentTimeMillis = System.currentTimeMillis();
        String rtn = impl.tag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1738996982777L) {
            System.out.println(l + "");
        }
        return rtn;
    }
}
