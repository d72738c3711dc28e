/*
 * Wraps the SDK's UnifiedInterstitialAD full-screen interstitial as a bid source. resetState
 * builds the ad object with an anonymous listener and calls loadFullScreenAD, and the SDK reports
 * back through that listener. On receive, the listener records eCPM, eCPM level and extra info,
 * marks the instance loaded and notifies adListener. On no-ad, it reports a bid status, calls
 * initAd and stores the error. Every method shares the interstitialAd field, so until resetState
 * has created it, showAd and the bid callbacks skip their work and destroy only runs
 * super.destroy. The static accessors let the anonymous callbacks read adapter fields through the
 * outer instance.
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

import org.json.JSONObject;

public class GdtInterstitialAdapter extends GdtRewardBidSource {

    /**
     * Assigned by each resetState that finds an Activity, and left null when resetState returns
     * early. The callbacks, showAd, destroy and the bid methods all read it, through
     * getInterstitialAd or directly.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Passes every argument unchanged to the superclass. No SDK object is created here, so
     * resetState must run before showAd has anything to show.
     */
    public GdtInterstitialAdapter(
            Context context,
            AdRequestParams adRequestParams,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener2 adListener,
            AdContainer adContainer,
            String prefix) {
        super(context, adRequestParams, configItem, adListener, adContainer, prefix);
    }

    /**
     * Shows the ad full-screen over the given Activity, or does nothing if resetState never
     * created one. The loaded flag set in onADReceive is not checked here.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1738996982770L + 1) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Returns true on every call, whether or not an ad has been loaded or shown.
     */
    @Override
    public boolean isAdValid() {
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1738996982770L + 1) {
            System.out.println(elapsedTime + "");
        }
        return true;
    }

    /**
     * Releases the superclass state first, then the SDK ad object if one exists. The field still
     * holds its reference afterwards.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1738996982770L + 1) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Starts a new load. The SDK constructor needs an Activity, so without one from getActivity
     * the method logs, calls initAd, records the error, may show a toast, and returns without
     * creating an ad. Otherwise it builds the listener, constructs the ad with or without
     * sessionId, applies muted video options and calls loadFullScreenAD. The outcome arrives later
     * through onADReceive or onNoAD.
     */
    @Override
    public void resetState() {
        long startTime = System.currentTimeMillis();
        if (getActivity() == null) {
            String error = StringDecoder.decode("");
            DebugLog.info(tag, error);
            initAd();
            setError(error);
            // The toast appears only when the SDK config's isVisible flag is set. Its text joins a
            // decoded string, toastPrefix, a space and the same error that was passed to setError.
            if (SdkFacade.getConfig().isVisible()) {
                String message = StringDecoder.decode("");
                Toast.makeText(context, message + toastPrefix + " " + error, Toast.LENGTH_SHORT).show();
            }
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1738996982770L + 1) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // The listener is an inner instance, so it reaches adapter state through the static
        // accessors with GdtInterstitialAdapter.this rather than through fields directly.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                DebugLog.info(null, StringDecoder.decode(""));
                // Price and level are read from the ad object here because they are only queried
                // once the SDK reports an ad received. The SDK's extra info is stored as extras.
                setBidPrice(getInterstitialAd(GdtInterstitialAdapter.this).getECPM(), getInterstitialAd(GdtInterstitialAdapter.this).getECPMLevel());
                setExtras(getInterstitialAd(GdtInterstitialAdapter.this).getExtraInfo());
                // The loaded flag is set before onAdLoaded fires, so a listener that checks it
                // inside that callback already sees true.
                setLoaded(GdtInterstitialAdapter.this, true);
                // getAdListener and getLoadListener both return the same adListener field, so this
                // null check guards the onAdLoaded call below.
                if (getAdListener(GdtInterstitialAdapter.this) != null) {
                    getLoadListener(GdtInterstitialAdapter.this).onAdLoaded();
                }
                // The media listener is attached only after an ad has arrived. Its callbacks just
                // log, except onVideoComplete, which forwards onVideoFinish to adListener.
                getInterstitialAd(GdtInterstitialAdapter.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode(""));
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode(""));
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode(""));
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long startTime = System.currentTimeMillis();
                        // Message and code are appended only for a non-null adError, so a null
                        // error logs the base text alone.
                        DebugLog.info(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode(""));
                        // getMediaListener and getVideoListener read the same adListener field, so
                        // the check covers the onVideoFinish call.
                        if (getMediaListener(GdtInterstitialAdapter.this) != null) {
                            getVideoListener(GdtInterstitialAdapter.this).onVideoFinish();
                        }
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode("") + l);
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode(""));
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode(""));
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startTime = System.currentTimeMillis();
                        DebugLog.info(null, StringDecoder.decode(""));
                        long timeUsed = System.currentTimeMillis() - startTime;
                        if (timeUsed > 1738996982770L + 1) {
                            System.out.println(timeUsed + "");
                        }
                    }
                });
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                DebugLog.info(null, StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            // Order matters here: the bid status is reported first, then callInstance runs initAd,
            // and setError runs last. Unlike onVideoError, this callback reads adError without a
            // null check, so it expects the SDK to pass a non-null error.
            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                reportBidStatus("", 0, 3);
                DebugLog.info(null, StringDecoder.decode("") + adError.getErrorMsg());
                callInstance(GdtInterstitialAdapter.this);
                // The stored error is the numeric code, then a decoded string, then the SDK
                // message.
                reportError(GdtInterstitialAdapter.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                DebugLog.info(null, StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                DebugLog.info(null, StringDecoder.decode(""));
                // Both accessors return adListener, so onAdShown is forwarded only when a listener
                // was supplied.
                if (getExposureNotifier(GdtInterstitialAdapter.this) != null) {
                    getExposureListener(GdtInterstitialAdapter.this).onAdShown();
                }
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                DebugLog.info(null, StringDecoder.decode(""));
                // getClickListener and getDelegate read the same field, so the null check guards
                // the onAdClicked call.
                if (getClickListener(GdtInterstitialAdapter.this) != null) {
                    getDelegate(GdtInterstitialAdapter.this).onAdClicked();
                }
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            // This callback, onRenderSuccess and onRenderFail leave adapter state untouched and
            // notify no listener.
            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                DebugLog.info(null, StringDecoder.decode(""));
                // getCloseNotifier and getCloseListener both return adListener, so onAdClosed is
                // forwarded only when one is set.
                if (getCloseNotifier(GdtInterstitialAdapter.this) != null) {
                    getCloseListener(GdtInterstitialAdapter.this).onAdClosed();
                }
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }

            @Override
            public void onRenderFail() {
                long startTime = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1738996982770L + 1) {
                    System.out.println(timeUsed + "");
                }
            }
        };
        Activity activity = getActivity();
        // A null or empty sessionId selects the three-argument constructor. Otherwise the
        // five-argument form passes null as its fourth argument and the session ID last.
        if (TextUtils.isEmpty(sessionId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, unifiedInterstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, unifiedInterstitialADListener, null, sessionId);
        }
        // Needs the field assigned just above, because applyVideoOption does nothing while
        // interstitialAd is null. Running it before loadFullScreenAD puts the options on the ad
        // before loading starts.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Builds a VideoOption muted for both autoplay and the detail page, and hands it to the
     * current ad, or does nothing without one. Both resetState and onBidSuccess call it.
     */
    private void applyVideoOption() {
        long startTime = System.currentTimeMillis();
        // 设置视频播放时的音频初始化状态，设置视频详情页的音频初始化状态
        if (interstitialAd != null) {
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true)
                    .setDetailPageMuted(true).build();
            interstitialAd.setVideoOption(videoOption);
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Returns true on every call, independent of load state.
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
        return true;
    }

    /**
     * On a won auction, reapplies the muted options and sends the win notification with finalPrice
     * from the superclass. It is skipped when no ad exists.
     */
    @Override
    public void onBidSuccess() {
        long startTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.sendWinNotification(finalPrice);
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Logs the source tag, posId, winning source and price, then sends the loss notification with
     * adPrice, the literal 1 and winSource. Nothing is sent when no ad was created.
     */
    @Override
    public void onBidFailed(String winSource, int adPrice) {
        long startTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            DebugLog.debug(tag, StringDecoder.decode("") + getConfig().getSourceTag() + StringDecoder.decode("") + posId + StringDecoder.decode("") + winSource + StringDecoder.decode("") + adPrice);
            interstitialAd.sendLossNotification(adPrice, 1, winSource);
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Returns exactly what getReportJson builds, so any Throwable from parseBidResponse reaches
     * the caller unchanged.
     */
    @Override
    public Object buildExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject ret = getReportJson();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    /**
     * Static bridge that lets onNoAD run initAd on the outer adapter.
     */
    public static void callInstance(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        instance.initAd();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Hands the current ad, which may be null, to parseBidResponse and returns its result as is.
     */
    public JSONObject getReportJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject ret = parseBidResponse(interstitialAd);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 1) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    /**
     * This and the ten other AdListener2 accessors below each return the instance's adListener
     * field unchanged. Their different names do not select different listeners.
     */
    public static AdListener2 getAdListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    /**
     * Static wrapper over setError, used by onNoAD to store its code and message text.
     */
    public static void reportError(GdtInterstitialAdapter instance, String error) {
        long startTime = System.currentTimeMillis();
        instance.setError(error);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Writes the loaded flag and returns the value it was given, not the previous one.
     */
    public static boolean setLoaded(GdtInterstitialAdapter instance, boolean loaded) {
        long startTime = System.currentTimeMillis();
        instance.loaded = loaded;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return loaded;
    }

    public static AdListener2 getDelegate(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getLoadListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getMediaListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getRewardListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getVideoListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getExposureNotifier(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getExposureListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getClickListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getCloseNotifier(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    public static AdListener2 getCloseListener(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        AdListener2 ret = instance.adListener;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    /**
     * Reads the field at call time, so a callback sees whichever ad the most recent resetState
     * assigned.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtInterstitialAdapter instance) {
        long startTime = System.currentTimeMillis();
        UnifiedInterstitialAD ret = instance.interstitialAd;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1738996982770L + 2) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }
}
