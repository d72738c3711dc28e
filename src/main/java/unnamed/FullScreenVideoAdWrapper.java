/*
 * Loads one full-screen video ad through KsAdSDK, keeps it in fullScreenAd, and plays it on an
 * Activity while forwarding playback events to the inherited adListener. resetState schedules
 * requestFullScreenAd through runWhenReady. A load error or an empty result calls loadAd again and
 * reports an error message. A successful load stores the first ad, passes its media extra info to
 * applyExtraInfo and calls onAdLoaded. showAd has to follow a successful load, or it returns
 * without showing anything. The many static accessors each return either adListener or logTag, and
 * the callbacks use them.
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

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdWrapper extends BidRewardAd {

    /**
     * Only the load callback or setFullScreenVideoAd assigns this field, and it stays null until
     * an ad loads, which both showAd and getAdInfo depend on.
     */
    private KsFullScreenVideoAd fullScreenAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWrapper(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item, AdListener2 listener, AdContainer recycler, String tag) {
        super(context, params, item, listener, recycler, tag);
    }

    /**
     * Reads the SDK ad object's private AdInfo by reflection: it looks up a declared field by
     * name, opens access to it and casts its value. It throws if no ad has loaded (fullScreenAd is
     * null), if the field does not exist, or if the value is not an AdInfo.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdInfo info = (AdInfo) field.get(fullScreenAd);
        return info;
    }

    /**
     * Starts an asynchronous load with the request built by buildScene. The results arrive in the
     * listener below, which either stores the ad or triggers another load.
     */
    private void requestFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On failure, logs the code and message, starts a new load through loadAd, and
                // reports the code and message joined into one string.
                DebugLog.error(getCacheKey(FullScreenVideoAdWrapper.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                reloadAd(FullScreenVideoAdWrapper.this);
                reportError(FullScreenVideoAdWrapper.this, code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                DebugLog.error(getTrackingId(FullScreenVideoAdWrapper.this), StringDecoder.decode(""));

                // Only the first element is used. A null list, an empty list or a null first
                // element all count as an empty result and take the retry branch.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenAd = adList.get(0);
                    // The ad is stored before applyExtraInfo reads it back through
                    // getFullScreenVideoAd, so these two steps must stay in this order.
                    applyExtraInfo(getFullScreenVideoAd(FullScreenVideoAdWrapper.this).getMediaExtraInfo());
                    // getStartListener and getEndListener both return adListener, so the null
                    // check guards the same listener that is then notified.
                    if (getStartListener(FullScreenVideoAdWrapper.this) != null) {
                        getEndListener(FullScreenVideoAdWrapper.this).onAdLoaded();
                    }
                } else {
                    reloadAdOnEmpty(FullScreenVideoAdWrapper.this);
                    notifyErrorMessage(FullScreenVideoAdWrapper.this, StringDecoder.decode(""));
                }
            }

            // Left empty, so only onFullScreenVideoAdLoad reacts to a loaded list.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently when no ad is stored, the SDK reports the ad as not enabled, or no
        // Activity is given. The null check comes first, so isAdEnable is never called on null.
        if (getFullScreenVideoAd(this) == null || !getFullScreenVideoAd(this).isAdEnable() || activity == null) {
            return;
        }
        // 设置视频播放相关配置
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        DebugLog.debug(logTag, StringDecoder.decode("") + price);
        // A new interaction listener is set on every show. Each callback logs with logTag and,
        // when adListener is not null, forwards the event to it.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                DebugLog.info(getRequestId(FullScreenVideoAdWrapper.this), StringDecoder.decode(""));
                if (getLoadListener(FullScreenVideoAdWrapper.this) != null) {
                    getVideoListener(FullScreenVideoAdWrapper.this).onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                DebugLog.info(getSlotId(FullScreenVideoAdWrapper.this), StringDecoder.decode(""));
                if (getShowListener(FullScreenVideoAdWrapper.this) != null) {
                    // Dismissing the page reports both finish and close to the listener, finish
                    // first.
                    getPlayListener(FullScreenVideoAdWrapper.this).onAdFinished();
                    getPageListener(FullScreenVideoAdWrapper.this).onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                DebugLog.info(getPlacementId(FullScreenVideoAdWrapper.this), StringDecoder.decode(""));
                if (getAdListener(FullScreenVideoAdWrapper.this) != null) {
                    getClickListener(FullScreenVideoAdWrapper.this).onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                DebugLog.info(getUnitId(FullScreenVideoAdWrapper.this), StringDecoder.decode(""));
                if (getErrorListener(FullScreenVideoAdWrapper.this) != null) {
                    getSkipListener(FullScreenVideoAdWrapper.this).onVideoFinish();
                }
            }

            // Playback errors are only logged and are not forwarded to adListener.
            @Override
            public void onVideoPlayError(int code, int extra) {
                DebugLog.info(getSceneId(FullScreenVideoAdWrapper.this), StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
            }

            @Override
            public void onVideoPlayStart() {
                DebugLog.info(getTag(FullScreenVideoAdWrapper.this), StringDecoder.decode(""));
                if (getDismissListener(FullScreenVideoAdWrapper.this) != null) {
                    getCloseListener(FullScreenVideoAdWrapper.this).onAdShown();
                }
            }
        });
        // 调用showFullScreenVideoAd进行广告的播放
        fullScreenAd.showFullScreenVideoAd(activity, config);
    }

    /**
     * Always returns true, whatever fullScreenAd holds, so callers learn of a missing ad only when
     * showAd returns without showing.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Also always true, without checking whether an ad is stored.
     */
    @Override
    public boolean isCacheValid() {
        return true;
    }

    /**
     * The reload goes through runWhenReady, so the request is issued when that inherited method
     * runs the task, not directly here.
     */
    @Override
    public void resetState() {
        runWhenReady(() -> {
            requestFullScreenAd();
        });
    }

    /**
     * reloadAd and reloadAdOnEmpty both call loadAd; the two names only separate the error path
     * and the empty-result path of the load callback.
     */
    public static void reloadAd(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        fullScreenVideoAdWrapper.loadAd();
    }

    public static void reloadAdOnEmpty(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        fullScreenVideoAdWrapper.loadAd();
    }

    /**
     * Both reporting helpers pass the text to reportErrorMessage unchanged.
     */
    public static void reportError(FullScreenVideoAdWrapper fullScreenVideoAdWrapper, String load_failed) {
        fullScreenVideoAdWrapper.reportErrorMessage(load_failed);
    }

    public static void notifyErrorMessage(FullScreenVideoAdWrapper fullScreenVideoAdWrapper, String load_failed) {
        fullScreenVideoAdWrapper.reportErrorMessage(load_failed);
    }

    /**
     * Stores the given ad and returns it as read back through getFullScreenVideoAd.
     */
    public static KsFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdWrapper fullScreenVideoAdWrapper, KsFullScreenVideoAd ksFullScreenVideoAd) {
        fullScreenVideoAdWrapper.fullScreenAd = ksFullScreenVideoAd;
        return getFullScreenVideoAd(fullScreenVideoAdWrapper);
    }

    public static KsFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.fullScreenAd;
    }

    /**
     * From here on, every listener accessor returns the same adListener and every String accessor
     * returns logTag. The callbacks use different names for the same two fields.
     */
    public static AdListener2 getAdListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static AdListener2 getClickListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static String getPlacementId(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static String getTrackingId(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static AdListener2 getPlayListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static String getSceneId(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static AdListener2 getPageListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static AdListener2 getErrorListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static String getCacheKey(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static AdListener2 getEndListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static String getUnitId(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static AdListener2 getLoadListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static AdListener2 getSkipListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static AdListener2 getCloseListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static AdListener2 getStartListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static String getSlotId(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static String getTag(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static String getRequestId(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.logTag;
    }

    public static AdListener2 getShowListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static AdListener2 getDismissListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }

    public static AdListener2 getVideoListener(FullScreenVideoAdWrapper fullScreenVideoAdWrapper) {
        return fullScreenVideoAdWrapper.adListener;
    }
}
