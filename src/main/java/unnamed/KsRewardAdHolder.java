/*
 * Loads a rewarded video through the KsAdSDK load manager, keeps the first ad returned and later
 * shows it in an Activity. SDK playback callbacks are relayed to the adListener inherited from
 * BidRewardAd. resetState defers loading through runWhenReady. A successful load stores the ad and
 * fires onAdLoaded; an error or empty result runs onLoadFailed and then onLoadError. showAd does
 * nothing until a load has succeeded, and AdShowMonitor is given positionKey in showAd and has it
 * consumed when playback starts or fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 激励广告加载，控制，回调。
 */
public class KsRewardAdHolder extends BidRewardAd {

    /**
     * Null until onRewardVideoAdLoad stores the first ad of a non-empty list; showAd and getAdInfo
     * both read it.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Built from a decoded prefix, the position type and this object's hashCode, so holders for
     * the same position type get different keys unless their hash codes collide; it pairs track in
     * showAd with consume in the play callbacks.
     */
    private String positionKey;
    /**
     * Single-entry list handed to AdShowMonitor.track together with positionKey just before the
     * video is shown.
     */
    private ArrayList<String> tagList;

    public KsRewardAdHolder(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem positionConfig, AdListener2 listener, AdContainer adContainer, String chain) {
        super(context, params, positionConfig, listener, adContainer, chain);
        positionKey = StringDecoder.decode("") + positionConfig.getAdPositionType() + hashCode();
        tagList = new ArrayList<>();
        tagList.add(StringDecoder.decode(""));
    }

    /**
     * This and every other static accessor named like a listener return the same adListener field,
     * so a callback that null-checks one alias and then calls through another is using one object
     * and may see null when no listener was supplied.
     */
    public static AdListener2 getListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static AdListener2 getCurrentListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionKey(KsRewardAdHolder holder) {
        return holder.positionKey;
    }

    /**
     * Every position accessor except getPositionKey returns the inherited positionName, which the
     * callbacks use as the log tag.
     */
    public static String getPositionId(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getRewardListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    /**
     * forwardError and forwardNoAdError both end in onLoadError, while forwardPlayError ends in
     * onShowError.
     */
    public static void forwardError(KsRewardAdHolder holder, String message) {
        holder.onLoadError(message);
    }

    public static AdListener2 getAdListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    /**
     * Like reloadAd, this only calls onLoadFailed; it does not start a new request.
     */
    public static void requestLoad(KsRewardAdHolder holder) {
        holder.onLoadFailed();
    }

    public static String getPositionTag(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getPlayListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static void forwardPlayError(KsRewardAdHolder holder, String message) {
        holder.onShowError(message);
    }

    /**
     * All accessors named as providers return the same inherited dataProvider record.
     */
    public static DataRecord getDataProvider(KsRewardAdHolder holder) {
        return holder.dataProvider;
    }

    public static KsRewardVideoAd getRewardVideoAd(KsRewardAdHolder holder) {
        return holder.rewardVideoAd;
    }

    public static DataRecord getAdDataProvider(KsRewardAdHolder holder) {
        return holder.dataProvider;
    }

    public static AdListener2 getCloseListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionName(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getSkipListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static DataRecord getConfigProvider(KsRewardAdHolder holder) {
        return holder.dataProvider;
    }

    /**
     * Returns the ad it stored so the assignment can sit inside an expression.
     */
    public static KsRewardVideoAd setRewardVideoAd(KsRewardAdHolder holder, KsRewardVideoAd ad) {
        holder.rewardVideoAd = ad;
        return ad;
    }

    public static void forwardNoAdError(KsRewardAdHolder holder, String message) {
        holder.onLoadError(message);
    }

    public static String getPositionCode(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getAdStateListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionLabel(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getVerifyListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static AdListener2 getEndListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionSlot(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getClickListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionRef(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getErrorListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionAlias(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getStartListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static AdListener2 getRewardCallback(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionAnchor(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static String getPositionFlag(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getSkipEndListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static DataRecord getRewardDataProvider(KsRewardAdHolder holder) {
        return holder.dataProvider;
    }

    public static String getPositionText(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getEventListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static String getPositionAlt(KsRewardAdHolder holder) {
        return holder.positionName;
    }

    public static AdListener2 getLoadListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static AdListener2 getObserverListener(KsRewardAdHolder holder) {
        return holder.adListener;
    }

    public static DataRecord getAdConfigProvider(KsRewardAdHolder holder) {
        return holder.dataProvider;
    }

    public static void reloadAd(KsRewardAdHolder holder) {
        holder.onLoadFailed();
    }

    /**
     * Reads a field declared on the concrete ad class by reflection and casts it to AdInfo; throws
     * NullPointerException if no ad has loaded, NoSuchFieldException if that class declares no
     * such field, and ClassCastException if the value is another type.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // 通过反射读取广告信息
        Field adInfoField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // getDeclaredField ignores superclasses and may return a private field, so access must be
        // opened before reading it.
        adInfoField.setAccessible(true);
        return  (AdInfo) adInfoField.get(rewardVideoAd);
    }

    @Override
    public void showAd(final Activity activity) {
        // If no ad has loaded, the SDK reports it no longer enabled, or there is no activity,
        // nothing is shown and no listener callback fires.
        if (null == rewardVideoAd || !rewardVideoAd.isAdEnable() || null == activity) {
            return;
        }

        // The listener is set before showRewardVideoAd so callbacks from the start of playback
        // reach it.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdClicked() {
                DebugLog.info(getPositionText(KsRewardAdHolder.this), StringDecoder.decode(""));
                if (getRewardListener(KsRewardAdHolder.this) != null) {
                    // The current flag from AdShowMonitor is copied into dataProvider before the
                    // click is forwarded, so the listener sees it already set.
                    getRewardDataProvider(KsRewardAdHolder.this).setFlagged(AdShowMonitor.getInstance().getFlagged());
                    getStartListener(KsRewardAdHolder.this).onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                DebugLog.info(getPositionTag(KsRewardAdHolder.this), StringDecoder.decode(""));
                if (getClickListener(KsRewardAdHolder.this) != null) {
                    getConfigProvider(KsRewardAdHolder.this).setFlagged(AdShowMonitor.getInstance().getFlagged());
                    getEventListener(KsRewardAdHolder.this).onAdClosed();
                }
            }

            @Override
            public void onExtraRewardVerify(@KsExtraRewardType int type) {
                DebugLog.info(getPositionAnchor(KsRewardAdHolder.this), StringDecoder.decode("") + type);
                // Only extra-reward type 1 is forwarded as a verified reward; the instanceof test
                // passes whenever the listener is non-null, because the accessor already returns
                // AdListener2, and any other type is only logged as a warning.
                if (type == 1) {
                    if (getErrorListener(KsRewardAdHolder.this) != null && getAdStateListener(KsRewardAdHolder.this) instanceof AdListener2) {
                        ((AdListener2) getVerifyListener(KsRewardAdHolder.this)).onRewardVerified(new RewardInfo());
                    }
                } else {
                    DebugLog.warn(getPositionAlias(KsRewardAdHolder.this), StringDecoder.decode("") + type + StringDecoder.decode(""));
                }
            }

            // Step verification is ignored; no listener is told about it.
            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }

            @Override
            public void onVideoPlayStart() {
                DebugLog.info(getPositionRef(KsRewardAdHolder.this), StringDecoder.decode(""));
                // consume takes the entry tracked in showAd; its result goes to setEnabled2 and
                // the checkStatus result to setEnabled, both before onAdShown so the listener sees
                // the updated record.
                boolean checkPrice = AdShowMonitor.getInstance().consume(getPositionKey(KsRewardAdHolder.this));
                getAdDataProvider(KsRewardAdHolder.this).setEnabled2(checkPrice);

                boolean checkTag = AdShowMonitor.getInstance().checkStatus(StringDecoder.decode(""), getAdConfigProvider(KsRewardAdHolder.this).getDescription2());
                getDataProvider(KsRewardAdHolder.this).setEnabled(checkTag);

                if (getCurrentListener(KsRewardAdHolder.this) != null) {
                    getLoadListener(KsRewardAdHolder.this).onAdShown();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // consume runs on this path too, so the tracked key is handed back whether
                // playback starts or fails; its result is unused here.
                AdShowMonitor.getInstance().consume(getPositionKey(KsRewardAdHolder.this));
                DebugLog.info(getPositionCode(KsRewardAdHolder.this), StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                // The failure is reported twice: onShowError gets code and extra joined as text,
                // and notifyPlayError passes the code and extra to the listener.
                forwardPlayError(KsRewardAdHolder.this, code + StringDecoder.decode("") + extra);
                notifyPlayError(code, StringDecoder.decode("") + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                DebugLog.info(getPositionFlag(KsRewardAdHolder.this), StringDecoder.decode(""));
                if (getSkipListener(KsRewardAdHolder.this) != null) {
                    getSkipEndListener(KsRewardAdHolder.this).onVideoFinish();
                }
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                DebugLog.info(getPositionId(KsRewardAdHolder.this), StringDecoder.decode(""));
                if (getCloseListener(KsRewardAdHolder.this) != null) {
                    getObserverListener(KsRewardAdHolder.this).onSkippedVideo();
                }
            }

            // This variant only logs two map values; a missing key yields null, which string
            // concatenation writes as the text "null". Reward completion reaches the listener only
            // through the no-argument onRewardVerify.
            @Override
            public void onRewardVerify(Map<String, Object> map) {
                String msg = StringDecoder.decode("") + map.get(StringDecoder.decode(""))
                     + StringDecoder.decode("") + map.get(StringDecoder.decode("")) + StringDecoder.decode("");

                DebugLog.info(getPositionLabel(KsRewardAdHolder.this), StringDecoder.decode("") + msg);
            }

            @Override
            public void onRewardVerify() {
                // Here a verified reward becomes onAdFinished on the listener.
                DebugLog.info(getPositionAlt(KsRewardAdHolder.this), StringDecoder.decode(""));
                if (getEndListener(KsRewardAdHolder.this) != null) {
                    getRewardCallback(KsRewardAdHolder.this).onAdFinished();
                }
            }
        });

        DebugLog.debug(positionName, StringDecoder.decode("") + finalPrice);

        // Portrait playback; the config is rebuilt on every call to showAd.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();

        // soundSetting 0 leaves the SDK default, 1 mutes, and any other value enables sound; for
        // example soundSetting 2 gives setVideoSoundEnable(true).
        if (soundSetting != 0) {
            config.setVideoSoundEnable(soundSetting != 1);
        }

        // Tracking must precede showRewardVideoAd so the consume in onVideoPlayStart or
        // onVideoPlayError finds the key already registered.
        AdShowMonitor.getInstance().track(positionKey, tagList);
        rewardVideoAd.showRewardVideoAd(activity, config);
    }

    /**
     * Reports ready whether or not an ad has loaded; showAd's own guard is what skips a missing or
     * disabled ad.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * With a null adListener nothing happens; an AdListener2 receives an AdError2 carrying code
     * and message, and any other listener gets the no-argument onAdShowFailed.
     */
    public void notifyPlayError(int code, String message) {
        if (adListener != null) {
            if (adListener instanceof AdListener2) {
                ((AdListener2) adListener).onAdShowFailed(new AdError2(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * Each call queues a fresh request through runWhenReady; a later successful load replaces the
     * stored ad.
     */
    @Override
    public void resetState() {
        runWhenReady(() -> {
            loadRewardVideo();
        });
    }

    /**
     * Like isReady, returns true regardless of load state.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * 获取激励视频。
     */
    private void loadRewardVideo() {
        // The scene comes from the inherited buildScene builder and is built anew for each
        // request.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // onLoadFailed runs first, then onLoadError receives the code and message joined
                // as one string.
                DebugLog.error(getPositionSlot(KsRewardAdHolder.this), StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                requestLoad(KsRewardAdHolder.this);
                forwardError(KsRewardAdHolder.this, code + StringDecoder.decode("") + message);
            }

            // Left empty; results are handled only in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                DebugLog.error(getPositionName(KsRewardAdHolder.this), StringDecoder.decode(""));
                // Only the first element is used and the rest are discarded; a null list, an empty
                // list or a null first element all fall through to the failure path below.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    if (ksRewardVideoAd != null) {
                        setRewardVideoAd(KsRewardAdHolder.this, list.get(0));
                        // Media extra info is applied right after storing the ad and before
                        // onAdLoaded, so the listener runs with it already in place.
                        applyExtraInfo(getRewardVideoAd(KsRewardAdHolder.this).getMediaExtraInfo());
                        if (getListener(KsRewardAdHolder.this) != null) {
                            getAdListener(KsRewardAdHolder.this).onAdLoaded();
                        }
                        return;
                    }
                }
                // Same order as onError: onLoadFailed first, then onLoadError with a decoded
                // message.
                reloadAd(KsRewardAdHolder.this);
                forwardNoAdError(KsRewardAdHolder.this, StringDecoder.decode(""));
            }
        });
    }
}
