/*
 * Wraps a TTAdSdk full-screen video ad for the app's bidding loader. resetState asks TTAdNative to
 * load an ad for the slot from buildAdSlot. The load callback stores the ad, passes its media
 * extra info to handleExtras and builds an interaction listener that relays close, show, bar
 * click, skip and completion events to the shared AdListener2 and to AdEventTracker. showAd does
 * nothing until a load has stored an ad, and it reattaches the stored listener before showing; a
 * load error calls loadAd and then reportError. Bidding uses getBidToken for the SDK token and
 * getJsonData, which turns the loaded ad into JSON, while the static accessors let the anonymous
 * callbacks reach the inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Holds at most one loaded TTFullScreenVideoAd at a time: each successful load replaces the
 * previous one through setAd, and destroy clears it.
 */
public class FullScreenVideoAdapter2 extends CsjBiddingAdLoader {
    /**
     * Forwards every argument unchanged to CsjBiddingAdLoader; adListener, adCode, slotId,
     * eventTag, application and adCallback, which the static accessors below read, are inherited
     * fields rather than fields declared here.
     */
    public FullScreenVideoAdapter2(
            Context context,
            AdRequestParams adRequestParams,
            PositionConfigBean.PositionConfigItem adPlatformInfo,
            AdListener2 adListener2,
            AdContainer callback,
            String eventTag) {
        super(context, adRequestParams, adPlatformInfo, adListener2, callback, eventTag);
    }

    /**
     * Written by setAd from the load callback and set to null by destroy; while it is null, showAd
     * shows nothing and buildJsonData hands null to parseAdResponse.
     */
    private TTFullScreenVideoAd ad;

    /**
     * Built anew in each load callback and kept here so that showAd can attach it to the ad again
     * right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Does nothing when no ad is loaded or the activity is null, and the caller gets no callback
     * in that case. Each call attaches a fresh AdDownloadListener and re-sets the stored
     * interaction listener, so events from this show reach the callbacks built at load time.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
if (ad != null && activity != null) {
            ad.setDownloadListener(new AdDownloadListener(this));
            ad.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene constant and a null custom scene string.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
    }

    /**
     * Starts an asynchronous load and returns at once; the outcome arrives later in one of the
     * listener methods below. The slot comes from buildAdSlot, the same builder getBidToken uses,
     * so the token and the load describe the same slot.
     */
    @Override
    public void resetState() {
        long startTime = System.currentTimeMillis();
getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            // Logs under the adCode tag a message that joins slotId, eventTag, the SDK error code
            // and its message with decoded separators.
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
DebugLog.error(FullScreenVideoAdapter2.getPlayTag(FullScreenVideoAdapter2.this), this.toString() + StringDecoder.decode("") + FullScreenVideoAdapter2.getSlotId(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + FullScreenVideoAdapter2.getPlayCode(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // loadAd is called before the failure is reported, so reportError runs after
                // whatever loadAd starts.
                FullScreenVideoAdapter2.reloadAd(FullScreenVideoAdapter2.this);
                // The failure text joins the numeric code and the SDK message with a separator, so
                // a listener receiving it sees both parts in one string.
                FullScreenVideoAdapter2.notifyLoadFailed(FullScreenVideoAdapter2.this, code + StringDecoder.decode("") + message);
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996977025L)
                    System.out.println(endTime - startTime + "");
            }

            // Order matters here: the ad is stored through setAd first because the following steps
            // read it back through getAd. The interaction listener is stored before it is
            // attached, so the same object is what showAd reattaches later.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
// The log tag is adCode; the message carries slotId and eventTag.
DebugLog.info(FullScreenVideoAdapter2.getRewardParams(FullScreenVideoAdapter2.this), this.toString() + StringDecoder.decode("") + FullScreenVideoAdapter2.getCloseCode(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + FullScreenVideoAdapter2.getShowTag(FullScreenVideoAdapter2.this));
                FullScreenVideoAdapter2.setAd(FullScreenVideoAdapter2.this, ad);
                // Hands the ad's media extra info to the inherited handleExtras before any
                // listener is told the load succeeded.
                FullScreenVideoAdapter2.this.handleExtras(FullScreenVideoAdapter2.getAd(FullScreenVideoAdapter2.this).getMediaExtraInfo());
                // This download listener covers the time between load and show; showAd replaces it
                // with a new one on each show.
                FullScreenVideoAdapter2.getAd(FullScreenVideoAdapter2.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter2.this));
                FullScreenVideoAdapter2.setInteractionListener(FullScreenVideoAdapter2.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // getCloseCheckParams and getCallbackHolder both read adListener, so the null
                    // check guards the very object that receives onAdClosed; with no listener the
                    // close is only logged.
                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
DebugLog.info(FullScreenVideoAdapter2.getCloseTag(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.getCloseCheckParams(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getCallbackHolder(FullScreenVideoAdapter2.this).onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1738996977024L)
                            System.out.println(endTime - startTime + "");
                    }

                    // Notifies onAdShown under the same adListener null check, then reports the
                    // show to AdEventTracker whether or not a listener exists.
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
// The log tag is adCode; the message holds slotId and eventTag joined by decoded separators.
DebugLog.info(FullScreenVideoAdapter2.getShowCode(FullScreenVideoAdapter2.this), StringDecoder.decode("") + FullScreenVideoAdapter2.getRewardTag(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + FullScreenVideoAdapter2.getClickTag(FullScreenVideoAdapter2.this));
                        if (FullScreenVideoAdapter2.getSkipCheckParams(FullScreenVideoAdapter2.this) != null)
                            FullScreenVideoAdapter2.getCloseParams(FullScreenVideoAdapter2.this).onAdShown();
                        // getRewardCallback and getAdCallback both read adCallback, so the token
                        // is taken from adCallback when it exists and an empty string is reported
                        // when it is null.
                        AdEventTracker.create(FullScreenVideoAdapter2.getApplication(FullScreenVideoAdapter2.this)).reportShow(FullScreenVideoAdapter2.getRewardCallback(FullScreenVideoAdapter2.this) != null ? FullScreenVideoAdapter2.getAdCallback(FullScreenVideoAdapter2.this).getToken() : "");
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1738996977024L)
                            System.out.println(endTime - startTime + "");
                    }

                    // Forwarded to adListener.onAdClicked when a listener exists; unlike the show
                    // and completion events, no tracker report is sent for a click.
                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
DebugLog.info(FullScreenVideoAdapter2.getRewardCode(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.getAdCallbackParams(FullScreenVideoAdapter2.this) != null)
                            FullScreenVideoAdapter2.getSkipCallbackParams(FullScreenVideoAdapter2.this).onAdClicked();
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1738996977024L)
                            System.out.println(endTime - startTime + "");
                    }

                    // getAdUnitId returns adCode, so the skip is logged under the same tag as the
                    // other events before reaching adListener.onSkippedVideo.
                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
DebugLog.info(FullScreenVideoAdapter2.getAdUnitId(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.getSkipCallback(FullScreenVideoAdapter2.this) != null)
                            FullScreenVideoAdapter2.getSkipParams(FullScreenVideoAdapter2.this).onSkippedVideo();
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1738996977024L)
                            System.out.println(endTime - startTime + "");
                    }

                    // Calls onVideoFinish if a listener exists, then reports completion in every
                    // case. getBarClickParams returns the application, so this tracker is created
                    // from the same application as the one in onAdShow.
                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
DebugLog.info(FullScreenVideoAdapter2.getVideoCode(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.getCompleteParams(FullScreenVideoAdapter2.this) != null)
                            FullScreenVideoAdapter2.getCallbackTarget(FullScreenVideoAdapter2.this).onVideoFinish();
                        AdEventTracker.create(FullScreenVideoAdapter2.getBarClickParams(FullScreenVideoAdapter2.this)).reportComplete();
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1738996977024L)
                            System.out.println(endTime - startTime + "");
                    }
                });
                // Attaches the listener just stored, read back through getInteractionListener.
                FullScreenVideoAdapter2.getAd(FullScreenVideoAdapter2.this).setFullScreenVideoAdInteractionListener(FullScreenVideoAdapter2.getInteractionListener(FullScreenVideoAdapter2.this));
                // onAdLoaded comes last, after the ad, extras and both listeners are in place, so
                // a listener that calls showAd from inside onAdLoaded finds a showable ad.
                if (FullScreenVideoAdapter2.getVideoParams(FullScreenVideoAdapter2.this) != null)
                    FullScreenVideoAdapter2.getAdParams(FullScreenVideoAdapter2.this).onAdLoaded();
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996977025L)
                    System.out.println(endTime - startTime + "");
            }

            // Only logs, under the adCode tag; it changes no state and notifies no listener.
            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
DebugLog.info(FullScreenVideoAdapter2.getAdCode(FullScreenVideoAdapter2.this), this.toString() + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996977025L)
                    System.out.println(endTime - startTime + "");
            }

            // This variant does nothing besides the timing lines, so caching through this path
            // neither stores the ad nor notifies anyone.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996977025L)
                    System.out.println(endTime - startTime + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
    }

    /**
     * Returns false in every case; it never reads the ad field, so a loaded ad does not change its
     * answer.
     */
    @Override
    public boolean isReady4() {
        long startTime = System.currentTimeMillis();
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return false;
    }

    /**
     * Reports INTERACTION as the source type for this loader.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
AdSourceType value = AdSourceType.INTERACTION;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Asks the SDK ad manager for a bidding token for the slot built by buildAdSlot, passing the
     * true and 8 arguments exactly as written.
     */
    @Override
    public String getBidToken() {
        long startTime = System.currentTimeMillis();
String value = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Satisfies the superclass signature by returning the JSONObject from buildJsonData as an
     * Object; any Throwable thrown while parsing propagates to the caller.
     */
    @Override
    public Object getJsonData() throws Throwable {
        long startTime = System.currentTimeMillis();
JSONObject value = buildJsonData();
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Passes the current ad to parseAdResponse. Before the first successful load, or after
     * destroy, that argument is null, and the result then depends on how parseAdResponse handles
     * null.
     */
    public JSONObject buildJsonData() throws Throwable {
        long startTime = System.currentTimeMillis();
JSONObject value = parseAdResponse(ad);
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * The superclass is torn down first and the ad reference is dropped afterwards; from then on
     * showAd does nothing and buildJsonData passes null.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
super.destroy();
        if (ad != null) {
            ad = null;
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
    }

    /**
     * Returns adListener. The AdListener2 accessors below all read this same field whatever their
     * names say, so each null check in the callbacks guards the object that is then called.
     */
    public static AdListener2 getAdParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns the inherited application, which AdEventTracker.create receives when a show is
     * reported; getBarClickParams reads the same field.
     */
    public static Application getApplication(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
Application value = instance.application;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Assigns the listener and returns it so the call can be used as an expression; the load
     * callback uses it to keep the listener for showAd.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter2 instance, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener value) {
        long startTime = System.currentTimeMillis();
instance.interactionListener = value;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns slotId, which appears in the error log message; getCloseCode and getRewardTag return
     * the same field.
     */
    public static String getSlotId(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.slotId;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Calls the inherited loadAd on the given instance; onError uses it before reporting the
     * failure.
     */
    public static void reloadAd(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
instance.loadAd();
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
    }

    /**
     * Returns adCode, the tag used by the cached-callback log; getShowCode, getVideoCode,
     * getCloseTag, getPlayTag, getRewardCode and getRewardParams return the same field.
     */
    public static String getAdCode(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Same field as getAdCode; used as the log tag for skip events.
     */
    public static String getAdUnitId(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Passes the joined code-and-message text to the inherited reportError.
     */
    public static void notifyLoadFailed(FullScreenVideoAdapter2 instance, String message) {
        long startTime = System.currentTimeMillis();
instance.reportError(message);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
    }

    /**
     * Returns null until the first load callback has stored a listener.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
TTFullScreenVideoAd.FullScreenVideoAdInteractionListener value = instance.interactionListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns adCallback, whose getToken result is reported with each show.
     */
    public static AdContainer getAdCallback(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdContainer value = instance.adCallback;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getSkipParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getCloseParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getShowCode(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getSkipCallback(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns the current ad, or null before a load and after destroy; in the load callback it is
     * read right after setAd, so it yields the newly loaded ad.
     */
    public static TTFullScreenVideoAd getAd(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
TTFullScreenVideoAd value = instance.ad;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns adListener; its null check in the load callback decides whether onAdLoaded is sent.
     */
    public static AdListener2 getVideoParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getCloseCode(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.slotId;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getVideoCode(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getCloseTag(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getCompleteParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns eventTag, included in the error log message; getShowTag and getClickTag return the
     * same field.
     */
    public static String getPlayCode(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.eventTag;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns application, which feeds the completion report in onVideoComplete.
     */
    public static Application getBarClickParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
Application value = instance.application;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getShowTag(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.eventTag;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getClickTag(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.eventTag;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getCallbackHolder(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getCallbackTarget(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns adListener, like the other AdListener2 accessors.
     */
    public static AdListener2 getCloseCallbackParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getSkipCallbackParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns adListener; used as the null check before onAdClosed.
     */
    public static AdListener2 getCloseCheckParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getPlayTag(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getSkipCheckParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Assigns and returns the ad, matching the setter form of setInteractionListener; the next
     * load replaces whatever ad was stored before.
     */
    public static TTFullScreenVideoAd setAd(FullScreenVideoAdapter2 instance, TTFullScreenVideoAd value) {
        long startTime = System.currentTimeMillis();
instance.ad = value;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static AdListener2 getAdCallbackParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdListener2 value = instance.adListener;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getRewardCode(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    public static String getRewardTag(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.slotId;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns adCallback; onAdShow checks it for null before reading the token from it.
     */
    public static AdContainer getRewardCallback(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
AdContainer value = instance.adCallback;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977026L) System.out.println(endTime - startTime + "");
        return value;
    }

    /**
     * Returns adCode, used as the tag for the load-success log line.
     */
    public static String getRewardParams(FullScreenVideoAdapter2 instance) {
        long startTime = System.currentTimeMillis();
String value = instance.adCode;
long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996977025L) System.out.println(endTime - startTime + "");
        return value;
    }
}
