/*
 * Loads and shows a full-screen video ad through the KsAdSDK load manager, and passes the results
 * to the inherited BidRewardAd state (adListener, tag, soundEnableMode, finalPrice, reportFailure,
 * reportPrice, releaseAd). resetState hands requestAd to the inherited runWhenReady. The
 * asynchronous load callback then either stores the first returned ad in fullScreenAd, reports its
 * eCPM and calls onAdLoaded, or releases and reports a failure. showAd depends on that stored ad:
 * it attaches an interaction listener that turns SDK playback events into adListener calls, and
 * then starts playback. The many static accessors read or write these fields on behalf of the
 * anonymous callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Wraps at most one KsFullScreenVideoAd at a time. Each successful load replaces the held ad, and
 * all outcomes reach callers only through the inherited adListener and the reporting methods.
 */
public class KsFullScreenVideoLoader extends BidRewardAd {
    /**
     * Null until a load callback delivers a non-null first ad. showAd and getAdInfo both need it,
     * and any later successful load overwrites it.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;

    /**
     * Passes every argument unchanged to BidRewardAd and requests nothing, so resetState has to
     * run and finish loading before showAd can show anything.
     */
    public KsFullScreenVideoLoader(Context context, AdRequestParams pm_adPositionInfo, PositionConfigBean.PositionConfigItem pm_codeBean, AdListener2 pm_adListener, AdContainer pm_showContainer, String pm_reqId) {
        super(context, pm_adPositionInfo, pm_codeBean, pm_adListener, pm_showContainer, pm_reqId);
    }

    /**
     * Returns the inherited tag, which the play-start callback uses as its log tag. Every
     * getTagFor accessor reads this same field, so all log lines from one loader share a single
     * tag.
     */
    public static String getTagForPlayStart(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    /**
     * Pulls an AdInfo out of the loaded ad by reflection. getDeclaredField searches only the
     * runtime class of fullScreenAd, not its superclasses. A missing field throws
     * NoSuchFieldException, a field of another type throws ClassCastException on the cast, and a
     * call made before any load throws NullPointerException. All of these reach the caller through
     * the throws Throwable clause.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // 反射获取信息
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is not public to this class, so field.get would throw IllegalAccessException
        // without this call.
        field.setAccessible(true);
        AdInfo info = (AdInfo) field.get(fullScreenAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984949L) {
            System.out.println(elapsed + "");
        }
        return info;
    }

    /**
     * Gives the load callback the inherited adListener. Every getListenerFor accessor returns this
     * same field; only the name differs per call site.
     */
    public static AdListener2 getListenerForLoaded(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    /**
     * Shows the ad only when one is loaded, the SDK still reports it enabled through isAdEnable,
     * and an activity is supplied. If any of these checks fails, the method returns without
     * showing anything and without notifying adListener, so the caller gets no error signal.
     */
    @Override
    public void showAd(final Activity activity) {
        long startTime = System.currentTimeMillis();
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            // The interaction listener is attached before showFullScreenVideoAd so that events
            // fired during playback reach it. Each callback logs under tag and forwards to
            // adListener only when that listener is non-null.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long startTime = System.currentTimeMillis();
                    DebugLog.info(KsFullScreenVideoLoader.getTagForClick(KsFullScreenVideoLoader.this), StringDecoder.decode(""));
                    // The null check and the call read the same adListener field through two
                    // different accessors, so the check covers the call made on the next line.
                    if (KsFullScreenVideoLoader.getListenerForClick(KsFullScreenVideoLoader.this) != null) {
                        KsFullScreenVideoLoader.getListenerForClickCall(KsFullScreenVideoLoader.this).onAdClicked();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996984949L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTime = System.currentTimeMillis();
                    DebugLog.info(KsFullScreenVideoLoader.getTagForPageDismiss(KsFullScreenVideoLoader.this), StringDecoder.decode(""));
                    // Dismissing the ad page is reported to callers as onAdClosed.
                    if (KsFullScreenVideoLoader.getListenerForDismissCheck(KsFullScreenVideoLoader.this) != null) {
                        KsFullScreenVideoLoader.getListenerForDismiss(KsFullScreenVideoLoader.this).onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996984949L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long startTime = System.currentTimeMillis();
                    DebugLog.info(KsFullScreenVideoLoader.getTagForSkip(KsFullScreenVideoLoader.this), StringDecoder.decode(""));
                    // A skip is forwarded as its own onSkippedVideo event, separate from the close
                    // that the page dismiss reports.
                    if (KsFullScreenVideoLoader.getListenerForSkipCheck(KsFullScreenVideoLoader.this) != null) {
                        KsFullScreenVideoLoader.getListenerForSkipped(KsFullScreenVideoLoader.this).onSkippedVideo();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996984949L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTime = System.currentTimeMillis();
                    DebugLog.info(KsFullScreenVideoLoader.getTagForPlayEnd(KsFullScreenVideoLoader.this), StringDecoder.decode(""));
                    // The end of playback maps to onVideoFinish, which is distinct from the close
                    // event sent when the page is dismissed.
                    if (KsFullScreenVideoLoader.getListenerForPlayEndCheck(KsFullScreenVideoLoader.this) != null) {
                        KsFullScreenVideoLoader.getListenerForPlayEnd(KsFullScreenVideoLoader.this).onVideoFinish();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996984949L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int extraCode) {
                    long startTime = System.currentTimeMillis();
                    // Playback errors are only logged, together with both SDK codes. adListener
                    // hears nothing, so a failed playback produces no callback from this loader.
                    DebugLog.info(KsFullScreenVideoLoader.getTagForPlayError(KsFullScreenVideoLoader.this), StringDecoder.decode("") + errorCode + StringDecoder.decode("") + extraCode);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996984949L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTime = System.currentTimeMillis();
                    DebugLog.info(KsFullScreenVideoLoader.getTagForPlayStart(KsFullScreenVideoLoader.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoLoader.getListenerForPlayStartCheck(KsFullScreenVideoLoader.this) != null) {
                        // The ad counts as shown when playback actually starts, not when showAd is
                        // called. onAdShown therefore never fires if the SDK fails before playback
                        // starts.
                        KsFullScreenVideoLoader.getListenerForPlayStart(KsFullScreenVideoLoader.this).onAdShown();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996984949L) {
                        System.out.println(elapsed + "");
                    }
                }

            });

            // Playback is requested in portrait, because showLandscape is false.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 设置是否静音
            if (soundEnableMode != 0) {
                // A soundEnableMode of 0 leaves the SDK default untouched. A value of 1 mutes
                // playback, since 1 != 1 gives false. Any other nonzero value, for example 2,
                // enables sound.
                config.setVideoSoundEnable(soundEnableMode != 1);
            }
            // Logs the inherited finalPrice just before playback starts.
            DebugLog.debug(tag, StringDecoder.decode("") + finalPrice);
            fullScreenAd.showFullScreenVideoAd(activity, config);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984949L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forwards the message to the inherited reportFailure. notifyNoAd does exactly the same, so
     * request errors and empty fills reach callers by the same path and differ only in their
     * message.
     */
    public static void notifyLoadFailed(KsFullScreenVideoLoader loader, String message) {
         long startTime = System.currentTimeMillis();
        loader.reportFailure(message);
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
    }

    /**
     * Used by the skip callback. It returns the same adListener that getListenerForSkipCheck
     * returns.
     */
    public static AdListener2 getListenerForSkipped(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    public static AdListener2 getListenerForPlayStart(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    public static AdListener2 getListenerForPlayEnd(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    public static AdListener2 getListenerForClosed(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    /**
     * Called on the no-fill path. It has the same body as notifyLoadFailed.
     */
    public static void notifyNoAd(KsFullScreenVideoLoader loader, String message) {
         long startTime = System.currentTimeMillis();
        loader.reportFailure(message);
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
    }

    @Override
    public void resetState() {
        long startTime = System.currentTimeMillis();
        runWhenReady(() -> requestAd());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984949L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The only writer of fullScreenAd in this class. It returns the ad it was given.
     */
    public static KsFullScreenVideoAd setFullScreenAd(KsFullScreenVideoLoader loader, KsFullScreenVideoAd ad) {
         long startTime = System.currentTimeMillis();
        loader.fullScreenAd = ad;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return ad;
    }

    /**
     * Builds the request from the inherited buildScene and registers callbacks. Results arrive
     * asynchronously, so fullScreenAd has not been updated yet when this method returns.
     */
    private void requestAd() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                DebugLog.error(KsFullScreenVideoLoader.getTagForError(KsFullScreenVideoLoader.this), StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The order is release first, then failure. The failure text joins the numeric
                // code and the SDK message, for example code 40003 with message "x" yields 40003,
                // a decoded separator, then x.
                KsFullScreenVideoLoader.releaseAdOnError(KsFullScreenVideoLoader.this);
                KsFullScreenVideoLoader.notifyLoadFailed(KsFullScreenVideoLoader.this, code + StringDecoder.decode("") + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984949L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads) {
                long startTime = System.currentTimeMillis();
                DebugLog.error(KsFullScreenVideoLoader.getTagForLoad(KsFullScreenVideoLoader.this), StringDecoder.decode(""));
                // Only the first ad is used, and any further ads in the list are ignored. A null
                // list, an empty list and a null first element all count as no fill.
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    KsFullScreenVideoLoader.setFullScreenAd(KsFullScreenVideoLoader.this, ads.get(0));
                    // 反信息完善
                    applyExtraInfo(KsFullScreenVideoLoader.getFullScreenAd(KsFullScreenVideoLoader.this).getMediaExtraInfo());
                    // 这里要处理ecpm数据
                    if (KsFullScreenVideoLoader.getFullScreenAd(KsFullScreenVideoLoader.this).getECPM() > 0) {
                        // A positive eCPM is divided by 100 before it goes to reportPrice, so 1500
                        // becomes 15.0. A zero or negative value skips reportPrice entirely.
                        KsFullScreenVideoLoader.reportEcpm(KsFullScreenVideoLoader.this, KsFullScreenVideoLoader.getFullScreenAd(KsFullScreenVideoLoader.this).getECPM() / 100D);
                    }
                    // onAdLoaded fires only after the ad is stored and priced. A listener that
                    // calls showAd straight away therefore finds fullScreenAd set.
                    if (KsFullScreenVideoLoader.getListenerForLoadCheck(KsFullScreenVideoLoader.this) != null) {
                        KsFullScreenVideoLoader.getListenerForLoaded(KsFullScreenVideoLoader.this).onAdLoaded();
                    }
                } else {
                    // The no-fill path mirrors the error path: release first, then report the
                    // failure.
                    KsFullScreenVideoLoader.releaseAdOnNoFill(KsFullScreenVideoLoader.this);
                    KsFullScreenVideoLoader.notifyNoAd(KsFullScreenVideoLoader.this, StringDecoder.decode(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984949L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> ads) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996984949L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984949L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984949L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    public static String getTagForPlayEnd(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    public static String getTagForPlayError(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    /**
     * Used only for the null check before onVideoFinish. It returns the same adListener that
     * getListenerForPlayEnd returns.
     */
    public static AdListener2 getListenerForPlayEndCheck(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    /**
     * Delegates to the inherited releaseAd on the error path. releaseAdOnNoFill has an identical
     * body.
     */
    public static void releaseAdOnError(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
        loader.releaseAd();
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
    }

    /**
     * Used for the null check before onAdClosed. Its partner getListenerForDismiss returns the
     * same field.
     */
    public static AdListener2 getListenerForDismissCheck(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984949L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    public static AdListener2 getListenerForDismiss(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    /**
     * The no-fill counterpart of releaseAdOnError. It also calls only releaseAd.
     */
    public static void releaseAdOnNoFill(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
        loader.releaseAd();
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
    }

    /**
     * Log tag for the page-dismiss callback. It is the same inherited tag field that the other
     * getTagFor accessors return.
     */
    public static String getTagForPageDismiss(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    /**
     * Null check before onAdShown. It reads the same field that getListenerForPlayStart then uses.
     */
    public static AdListener2 getListenerForPlayStartCheck(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    /**
     * Log tag for the skip callback.
     */
    public static String getTagForSkip(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    /**
     * The listener the click callback actually invokes, after getListenerForClick has confirmed it
     * is non-null.
     */
    public static AdListener2 getListenerForClickCall(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    public static String getTagForClick(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    /**
     * The click callback's null check. It reads the same field as getListenerForClickCall.
     */
    public static AdListener2 getListenerForClick(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    public static AdListener2 getListenerForSkipCheck(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    /**
     * The load callback's null check before onAdLoaded. It pairs with getListenerForLoaded.
     */
    public static AdListener2 getListenerForLoadCheck(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         AdListener2 listener = loader.adListener;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return listener;
    }

    /**
     * Receives a price the load callback has already divided by 100, boxed into a Double, and
     * passes it unchanged to the inherited reportPrice.
     */
    public static void reportEcpm(KsFullScreenVideoLoader loader, Double price) {
         long startTime = System.currentTimeMillis();
        loader.reportPrice(price);
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
    }

    /**
     * Log tag for the request error callback.
     */
    public static String getTagForError(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    public static String getTagForLoad(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         String tag = loader.tag;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return tag;
    }

    /**
     * Returns null before the first successful load. The load callback calls it only after
     * setFullScreenAd, so inside that callback the ad is non-null.
     */
    public static KsFullScreenVideoAd getFullScreenAd(KsFullScreenVideoLoader loader) {
         long startTime = System.currentTimeMillis();
         KsFullScreenVideoAd ad = loader.fullScreenAd;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1738996984949L) {
             System.out.println(elapsed + "");
         }
         return ad;
    }

}
