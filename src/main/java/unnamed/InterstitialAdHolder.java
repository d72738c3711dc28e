/*
 * Adapts a KsAdSDK interstitial ad to the BidRewardAd base class. resetState queues requestAd
 * through runWhenReady, and requestAd hands a load request to the SDK load manager. On a non-empty
 * result, the load callback keeps the first ad in ksAd along with an interaction listener, which
 * forwards clicks, shows, page dismissals and skips to the shared AdListener2. Load errors and
 * empty results both end the load through onLoadEnd before the failure goes to reportError. showAd
 * needs a loaded ad and attaches the stored listener again before display. The static helpers each
 * read or write one field of the holder they are given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Holds at most one interstitial ad at a time; each successful load replaces both ksAd and
 * interactionListener, while failed loads leave them as they were.
 */
public class InterstitialAdHolder extends BidRewardAd {

    /**
     * Prefix put in front of every log message this holder writes; it is a public instance field,
     * so each holder carries its own copy.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * Ad taken from the last successful load; it stays null until onInterstitialAdLoad runs with a
     * non-empty list, and both showAd and getAdInfo depend on it.
     */
    private KsInterstitialAd ksAd;
    /**
     * Listener built in the load callback and kept here so showAd can set the same instance on the
     * ad again right before display.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to BidRewardAd; no request starts here, since loading waits
     * until resetState schedules requestAd.
     */
    public InterstitialAdHolder(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem positionConfigBean, AdListener2 listener, AdContainer strategyInfoHolder, String token) {
        super(context, params, positionConfigBean, listener, strategyInfoHolder, token);
    }

    private void requestAd() {
        // Start time for the timing check at the end of requestAd, which measures only the
        // hand-off to the SDK and not the asynchronous load that follows.
        long currentTime = System.currentTimeMillis();

        // 请求数据
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {

            // Ends the load through releaseAd first and reports the failure second, so onLoadEnd
            // always runs before reportError; the reported text is the SDK code and message with
            // StringDecoder text between them.
            @Override
            public void onError(int code, String msg) {
                long currentTime = System.currentTimeMillis();
                DebugLog.error(getRequestKey(InterstitialAdHolder.this), logTag + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                releaseAd(InterstitialAdHolder.this);
                // 上报错误
                onLoadFailed(InterstitialAdHolder.this, code + StringDecoder.decode("") + msg);
                long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                // Elapsed time is compared with a fixed threshold and printed only when above it;
                // the comparison changes no state and no return value, like every identical check
                // in this class.
                if (caculateTimeOfEntireMethod > 1738996984957L) {
                    System.out.println(caculateTimeOfEntireMethod + "");
                }
            }

            // Only logs how many ads the SDK reports; no field changes here, and nothing reaches
            // AdListener2 from this callback.
            @Override
            public void onRequestResult(int adNumber) {
                long currentTime = System.currentTimeMillis();
                DebugLog.info(getSessionKey(InterstitialAdHolder.this), logTag + StringDecoder.decode("") + adNumber);
                long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                if (caculateTimeOfEntireMethod > 1738996984957L) {
                    System.out.println(caculateTimeOfEntireMethod + "");
                }
            }

            // A null list and an empty list are handled alike. Otherwise only element 0 is kept,
            // and any further ads in the list are ignored: a list of three ads, for example,
            // stores the first and drops the other two.
            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                long currentTime = System.currentTimeMillis();
                DebugLog.info(getSlotKey(InterstitialAdHolder.this), logTag + StringDecoder.decode("") + adList);
                // On this path the method returns before setKsAd, so an ad from an earlier
                // successful load stays in ksAd and onAdLoaded is not raised.
                if (adList == null || adList.size() == 0) {
                    // 加载失败
                    notifyLoadEnd(InterstitialAdHolder.this);
                    // 上报错误
                    notifyLoadFailed(InterstitialAdHolder.this, StringDecoder.decode(""));
                    long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                    if (caculateTimeOfEntireMethod > 1738996984957L) {
                        System.out.println(caculateTimeOfEntireMethod + "");
                    }
                    return;
                }
                // Stored first because applyExtraInfo and the listener wiring below read the ad
                // back through getKsAd rather than from adList.
                setKsAd(InterstitialAdHolder.this, adList.get(0));
                // Hands the ad's media extra info to the base class before onAdLoaded is raised,
                // so it is already in place when listeners react to the load.
                applyExtraInfo(getKsAd(InterstitialAdHolder.this).getMediaExtraInfo());
                // A fresh listener is built on every successful load and stored on the holder, so
                // showAd later attaches the listener that belongs to the current ad.
                setInteractionListener(InterstitialAdHolder.this, new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getPageKey(InterstitialAdHolder.this), logTag + StringDecoder.decode(""));
                        // Each forwarding callback tests the shared listener for null before
                        // calling it; the test and the call use two different static accessors,
                        // but both return holder.listener.
                        if (getAdHolder(InterstitialAdHolder.this) != null) {
                            getContextHolder(InterstitialAdHolder.this).onAdClicked();
                        }
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getTokenKey(InterstitialAdHolder.this), logTag + StringDecoder.decode(""));
                        // A show is forwarded as onAdShown only when a listener is present;
                        // otherwise it is only logged.
                        if (getAdBean(InterstitialAdHolder.this) != null) {
                            getAdInfoHolder(InterstitialAdHolder.this).onAdShown();
                        }
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }

                    // Only logs; AdListener2.onAdClosed is raised from onPageDismiss instead,
                    // never from this callback.
                    @Override
                    public void onAdClosed() {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getRequestToken(InterstitialAdHolder.this), logTag + StringDecoder.decode(""));
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getPlacementKey(InterstitialAdHolder.this), logTag + StringDecoder.decode(""));
                        // Page dismissal is the one event that tells the shared listener the ad
                        // was closed.
                        if (getAdRef(InterstitialAdHolder.this) != null) {
                            getAdMeta(InterstitialAdHolder.this).onAdClosed();
                        }
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }

                    // A skip reaches the shared listener as onSkippedVideo, again only when that
                    // listener is not null.
                    @Override
                    public void onSkippedAd() {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getSceneKey(InterstitialAdHolder.this), logTag + StringDecoder.decode(""));
                        if (getAdParams(InterstitialAdHolder.this) != null) {
                            getAdSpec(InterstitialAdHolder.this).onSkippedVideo();
                        }
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }

                    // Video start and end are only logged; nothing is forwarded to AdListener2 for
                    // them.
                    @Override
                    public void onVideoPlayStart() {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getUnitKey(InterstitialAdHolder.this), logTag + StringDecoder.decode(""));
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }


                    @Override
                    public void onVideoPlayEnd() {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getVideoKey(InterstitialAdHolder.this), logTag + StringDecoder.decode(""));
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }

                    // Both integers are logged exactly as the SDK passes them, with StringDecoder
                    // text between them, and are not otherwise interpreted.
                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        long currentTime = System.currentTimeMillis();
                        DebugLog.info(getErrorKey(InterstitialAdHolder.this), logTag + StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                        if (caculateTimeOfEntireMethod > 1738996984957L) {
                            System.out.println(caculateTimeOfEntireMethod + "");
                        }
                    }

                });
                // Attaches the listener as soon as it is built; showAd attaches this same stored
                // instance again before display.
                getKsAd(InterstitialAdHolder.this).setAdInteractionListener(getInteractionListener(InterstitialAdHolder.this));
                // 加载完成, 传递数据
                if (getAdData(InterstitialAdHolder.this) != null) {
                    // onAdLoaded is raised only after ksAd, its extra info and its listener are
                    // all set, so a listener that calls showAd straight away finds a ready ad.
                    getAdRecord(InterstitialAdHolder.this).onAdLoaded();
                }
                long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
                if (caculateTimeOfEntireMethod > 1738996984957L) {
                    System.out.println(caculateTimeOfEntireMethod + "");
                }
            }
        });
        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984957L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
    }

    /**
     * Clears neither ksAd nor interactionListener; it only schedules requestAd through
     * runWhenReady, so any previous ad stays in place until a new load succeeds.
     */
    @Override
    public void resetState() {
        long currentTime = System.currentTimeMillis();
        // 请求广告
        runWhenReady(this::requestAd);
        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984957L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
    }

    @Override
    public AdSourceType getSourceType() {
        long currentTime = System.currentTimeMillis();
        // Every instance reports INTERACTION, whatever its configuration or load state.
        AdSourceType sourceType = AdSourceType.INTERACTION;
        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984957L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return sourceType;
    }

    /**
     * Reads a field declared on ksAd's runtime class by reflection, casts it to AdTemplate and
     * returns the first entry of adInfoList. It returns null when the template is null or the list
     * is empty. ksAd must be set by a successful load first; with ksAd null, getClass throws
     * NullPointerException. getDeclaredField searches only that exact class and not its
     * superclasses, so NoSuchFieldException is thrown when the name is not declared there; the
     * declared Throwable passes such errors to the caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long currentTime = System.currentTimeMillis();
        // 通过反射取出广告的 AdTemplate，返回其中第一个 AdInfo
        Field declaredField = ksAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible lets get read the field even when it is not public; without it a private
        // field would make get throw IllegalAccessException.
        declaredField.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than an AdTemplate;
        // a null value passes the cast and is handled below.
        AdTemplate adTemplate = (AdTemplate) declaredField.get(ksAd);
        AdInfo adInfo = null;
        if (adTemplate != null) {
            // A template whose adInfoList has size 0 yields null, the same result as a missing
            // template; with two entries, only index 0 is returned.
            if (adTemplate.adInfoList.size() > 0) {
                adInfo = adTemplate.adInfoList.get(0);
            }
        }
        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984957L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return adInfo;

    }

    @Override
    public void showAd(Activity context) {
        // showAd does nothing when no ad is loaded or the activity is null, and reports no error
        // in that case. Otherwise it logs the inherited finalPrice under the holder's key, builds
        // a default play config, sets the stored interaction listener on the ad again, applies the
        // sound mode and shows the ad in the given activity.
        long currentTime = System.currentTimeMillis();
        if (ksAd != null && context != null) {
            DebugLog.debug(key, StringDecoder.decode("") + finalPrice);
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();
            ksAd.setAdInteractionListener(interactionListener);
            // A videoSoundMode of 0 leaves the SDK default untouched, and any other value sets
            // sound explicitly. Mode 1 gives setVideoSoundEnable(false); mode 2, for example,
            // gives !(2 == 1), which is true, so sound is on.
            if (videoSoundMode != 0) {
                // 0 保持SDK默认，1 为静音
                playConfig.setVideoSoundEnable(!(videoSoundMode == 1));
            }
            ksAd.showInterstitialAd(context, playConfig);
        }
        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984957L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
    }

    /**
     * Returns true without looking at ksAd; a holder with no loaded ad is handled only by the null
     * check in showAd.
     */
    @Override
    public boolean isAvailable() {
        long currentTime = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = System.currentTimeMillis() - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984957L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return true;
    }


    /**
     * The static accessors take the holder explicitly so the anonymous callbacks can reach its
     * fields. This one and every other static String getter in the class (getVideoKey,
     * getErrorKey, getTokenKey, getRequestToken, getSceneKey, getPageKey, getRequestKey,
     * getUnitKey, getSessionKey, getPlacementKey) return holder.key, which the callbacks use as
     * the log tag.
     */
    public static String getSlotKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        // The threshold in the static helpers is one larger than the one in the instance methods;
        // either way the check only decides whether the duration is printed.
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    public static String getVideoKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    public static String getErrorKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    public static String getTokenKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    /**
     * Returns holder.listener, as do getAdSpec, getAdMeta, getAdHolder, getAdRecord,
     * getContextHolder, getAdData, getAdRef, getAdBean and getAdParams; the value may be null,
     * which is why each callback tests it first.
     */
    public static AdListener2 getAdInfoHolder(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    public static AdListener2 getAdSpec(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    public static AdListener2 getAdMeta(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    public static String getRequestToken(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    public static String getSceneKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    /**
     * Forwards the message to the holder's reportError; onError uses this helper, while the
     * empty-list path uses notifyLoadFailed, which has the same effect.
     */
    public static void onLoadFailed(InterstitialAdHolder holder, String msg) {

        long currentTime = System.currentTimeMillis();

        holder.reportError(msg);

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
    }

    /**
     * Stores the listener on the holder and returns the same instance, so the call can also be
     * used as an expression.
     */
    public static KsInterstitialAd.AdInteractionListener setInteractionListener(InterstitialAdHolder holder, KsInterstitialAd.AdInteractionListener interactionListener) {

        long currentTime = System.currentTimeMillis();

        holder.interactionListener = interactionListener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return interactionListener;
    }

    /**
     * Ends the loading phase through onLoadEnd; onError calls this one, and notifyLoadEnd, with
     * identical behaviour, serves the empty-list path.
     */
    public static void releaseAd(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        holder.onLoadEnd();

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
    }

    /**
     * Same effect as releaseAd; it is called before notifyLoadFailed so the load is closed before
     * the failure is reported.
     */
    public static void notifyLoadEnd(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        holder.onLoadEnd();

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
    }

    public static AdListener2 getAdHolder(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    /**
     * Returns the stored ad, which is null before the first successful load; inside the load
     * callback it is only read after setKsAd, so it is non-null there.
     */
    public static KsInterstitialAd getKsAd(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        KsInterstitialAd ksAd = holder.ksAd;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return ksAd;
    }

    public static String getPageKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    /**
     * Replaces any earlier ad on the holder without releasing it, and returns the new ad.
     */
    public static KsInterstitialAd setKsAd(InterstitialAdHolder holder, KsInterstitialAd ksAd) {

        long currentTime = System.currentTimeMillis();

        holder.ksAd = ksAd;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return ksAd;
    }

    public static AdListener2 getAdRecord(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    public static String getRequestKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    public static String getUnitKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    /**
     * Returns the listener kept by the last successful load, or null if no load has succeeded yet.
     */
    public static KsInterstitialAd.AdInteractionListener getInteractionListener(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        KsInterstitialAd.AdInteractionListener interactionListener = holder.interactionListener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return interactionListener;
    }

    /**
     * The onAdClicked callback uses this accessor for the call after getAdHolder has done the null
     * test on the same field.
     */
    public static AdListener2 getContextHolder(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    /**
     * Used for the null test before onAdLoaded; getAdRecord then supplies the same listener for
     * the call itself.
     */
    public static AdListener2 getAdData(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    public static AdListener2 getAdRef(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    public static String getSessionKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    public static String getPlacementKey(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        String key = holder.key;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return key;
    }

    /**
     * Paired with getAdInfoHolder in onAdShow: this accessor does the null test and the other
     * makes the call, both on holder.listener.
     */
    public static AdListener2 getAdBean(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    /**
     * Paired with getAdSpec in onSkippedAd, where this accessor performs the null test on the
     * shared listener.
     */
    public static AdListener2 getAdParams(InterstitialAdHolder holder) {

        long currentTime = System.currentTimeMillis();

        AdListener2 listener = holder.listener;

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
        return listener;
    }

    /**
     * Same effect as onLoadFailed: the message goes to reportError. On the empty-list path it runs
     * after notifyLoadEnd.
     */
    public static void notifyLoadFailed(InterstitialAdHolder holder, String msg) {

        long currentTime = System.currentTimeMillis();

        holder.reportError(msg);

        long currentTime2 = System.currentTimeMillis();
        long caculateTimeOfEntireMethod = currentTime2 - currentTime;
        if (caculateTimeOfEntireMethod > 1738996984958L) {
            System.out.println(caculateTimeOfEntireMethod + "");
        }
    }
}
