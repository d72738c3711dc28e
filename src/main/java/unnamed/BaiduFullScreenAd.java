/*
 * Connects a Baidu SDK full-screen video ad to the shared bid-loader base class. loadAd builds a
 * FullScreenVideoAd with an anonymous callback listener, gives it request parameters and the app
 * id, and starts the load. The SDK then drives everything through those callbacks, which log under
 * the shared logKey and forward each event to the shared AdListener2 through the static helpers
 * below. The load counts as successful only when the video download succeeds: price data is
 * reported first and then the listener is told. Both failure callbacks report the error and then
 * call reloadAd. show, fetchBidObject and the price read all use fullScreenAd, which is only set
 * inside loadAd, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class BaiduFullScreenAd extends BaseBidLoader {

    /**
     * The SDK ad object. It stays null until loadAd runs, and each later loadAd call replaces it
     * with a new instance that has its own listener.
     */
    private FullScreenVideoAd fullScreenAd;


    /**
     * Holds no state of its own; context, codeId, appId, logKey and listener all come from the
     * base class.
     */
    public BaiduFullScreenAd(Context context, AdRequestParams adRequestParams,
                             PositionConfigBean.PositionConfigItem adPositionItem, AdListener2 adListener,
                             AdContainer container, String logKey) {
        super(context, adRequestParams, adPositionItem, adListener, container, logKey);
    }

    @Override
    public void loadAd() {
        long cur = System.currentTimeMillis();
        // A new SDK ad and a new callback object are made on every call. Callbacks reach this
        // loader's fields through BaiduFullScreenAd.this and the static helpers, so they always
        // see the current values, not the values from the load that created them.
        fullScreenAd = new FullScreenVideoAd(context, codeId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                long cur = System.currentTimeMillis();
                // Each callback logs first and only then notifies the listener, so the log entry
                // exists even if the listener call throws.
                DebugLog.info(getShowLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));
                // getShowCheck and getShowListener both return the same listener field, so this
                // null check guards the onAdShown call that follows.
                if (getShowCheck(BaiduFullScreenAd.this) != null) {
                    getShowListener(BaiduFullScreenAd.this)
                            .onAdShown();
                }

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }
            }

            @Override
            public void onAdClick() {
                long cur = System.currentTimeMillis();
                DebugLog.info(getClickLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));
                // The check and the call read the same listener field, so a null listener skips
                // the click notification without an error.
                if (getClickCheck(BaiduFullScreenAd.this) != null) {
                    getClickListener(BaiduFullScreenAd.this)
                            .onAdClicked();
                }

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long cur = System.currentTimeMillis();
                // This SDK callback passes no error text, so the message used for both the log and
                // the failure report comes from StringDecoder instead.
                DebugLog.error(getDownloadFailLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));
                // The failure is reported to the base class before reloadAd is called, so any
                // listener reacting to the failure sees it ahead of the reload.
                handleDownloadFailure(BaiduFullScreenAd.this, StringDecoder.decode(""));
                reloadAfterDownloadFailure(BaiduFullScreenAd.this);

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }
            }

            @Override
            public void playCompletion() {
                long cur = System.currentTimeMillis();
                DebugLog.info(getCompletionLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));
                // getCompletionCheck and getCompletionListener both read the listener field, so
                // onVideoFinish is only called when a listener is set.
                if (getCompletionCheck(BaiduFullScreenAd.this) != null) {
                    getCompletionListener(BaiduFullScreenAd.this)
                            .onVideoFinish();
                }

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }
            }

            @Override
            public void onAdClose(float v) {
                long cur = System.currentTimeMillis();
                // The close ratio v from the SDK is not passed on; only the close event is
                // forwarded.
                DebugLog.info(getCloseLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));
                // The guard uses getCloseListener while the call uses getClosedListener. Both
                // return the same listener field, so the check covers the call.
                if (getCloseListener(BaiduFullScreenAd.this) != null) {
                    getClosedListener(BaiduFullScreenAd.this)
                            .onAdClosed();
                }

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }
            }

            @Override
            public void onAdFailed(String s) {
                long cur = System.currentTimeMillis();
                // The SDK's error string s is appended to the decoded log text and is also passed
                // on unchanged to handleFailure.
                DebugLog.error(getFailLogKey(BaiduFullScreenAd.this), StringDecoder.decode("") + s);
                handleFailure(BaiduFullScreenAd.this, s);
                // This failure path matches the download-failure path: notifyFailure runs first,
                // then reloadAd.
                reloadAfterAdFailure(BaiduFullScreenAd.this);

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long cur = System.currentTimeMillis();
                // This callback only logs and does not tell the listener. Load success is reported
                // in onVideoDownloadSuccess, so listeners hear about it only once the video has
                // downloaded.
                DebugLog.info(getLoadLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));


                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }

            }

            @Override
            public void onVideoDownloadSuccess() {
                long cur = System.currentTimeMillis();
                DebugLog.info(getDownloadSuccessLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));
                // PECPM and ECPM level are read from the current fullScreenAd and passed to
                // reportPrice before the listener's onAdLoaded, so the price is reported ahead of
                // the load signal.
                reportPrice(getFullScreenAd(BaiduFullScreenAd.this).getPECPM(), getFullScreenAd(BaiduFullScreenAd.this).getECPMLevel());
                // getLoadCheck and getLoadListener return the same field, so a null listener means
                // the success is logged and priced but not announced.
                if (getLoadCheck(BaiduFullScreenAd.this) != null) {
                    getLoadListener(BaiduFullScreenAd.this)
                            .onAdLoaded();
                }

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987459L) {
                    System.out.println(curEnd + "");
                }
            }

            @Override
            public void onAdSkip(float v) {
                long cur = System.currentTimeMillis();
                DebugLog.info(getSkipLogKey(BaiduFullScreenAd.this), StringDecoder.decode(""));
                // The skip ratio v is dropped; the listener only gets onSkippedVideo with no
                // arguments.
                if (getSkipCheck(BaiduFullScreenAd.this) != null) {
                    getSkipListener(BaiduFullScreenAd.this)
                            .onSkippedVideo();
                }

                long curEnd = System.currentTimeMillis() - cur;
                if (curEnd > 1738996987460L) {
                    System.out.println(curEnd + "");
                }
            }
        }, false);

        // Request parameters and the app id are set on the new instance before load() starts the
        // request.
        fullScreenAd.setRequestParameters(createRequestParamsBuilder().build());
        fullScreenAd.setAppSid(appId);
        fullScreenAd.load();

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }
    }

    @Override
    public void show(Activity activity) {
        long cur = System.currentTimeMillis();
        // Needs a prior loadAd call, because fullScreenAd is null until then and the call would
        // fail.
        fullScreenAd.show();

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

    }

    @Override
    public boolean supportsBidding() {
        long cur = System.currentTimeMillis();
        // Adds no logic of its own; bidding support is decided by the base class.
        boolean isVal = super.supportsBidding();

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return isVal;
    }

    @Override
    public Object fetchBidObject() throws Throwable {
        long cur = System.currentTimeMillis();
        // Reads the SDK's inner object through two nested private fields
        Object wrapped = ReflectUtils.reflect(fullScreenAd).field(StringDecoder.decode("")).get();
        // The second lookup runs on the object read in the first step, and the value it reads is
        // returned as the bid object.
        Object bidObject = ReflectUtils.reflect(wrapped).field(StringDecoder.decode("")).get();

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return bidObject;
    }

    @Override
    public Object getAdObject() {
        long cur = System.currentTimeMillis();
        // Returns the raw SDK instance, or null before the first loadAd.
        FullScreenVideoAd fullScreenVideoAd = fullScreenAd;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return fullScreenVideoAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long cur = System.currentTimeMillis();
        // Always returns FULL_VIDEO, whatever state the ad is in.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return adSourceType;
    }

    /**
     * The static helpers from here to the end each read one field of the given loader and return
     * it. The anonymous listener uses them to reach logKey, listener and fullScreenAd.
     */
    public static String getLoadLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    public static String getDownloadSuccessLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * Returns the same listener field as getLoadCheck. The callbacks use one as a null check and
     * the other for the call.
     */
    public static AdListener2 getLoadListener(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static AdListener2 getLoadCheck(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static String getShowLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * getShowListener, getShowCheck, getClickCheck and getClickListener all return the same single
     * listener field.
     */
    public static AdListener2 getShowListener(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static AdListener2 getShowCheck(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static AdListener2 getClickCheck(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static AdListener2 getClickListener(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static String getClickLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * Every log-key helper returns the same logKey, so all of this ad's events are logged under
     * one key.
     */
    public static String getDownloadFailLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * Passes the message on to the base class's notifyFailure and adds no other handling.
     */
    public static void handleDownloadFailure(BaiduFullScreenAd baiduFullScreenAd, String errorMsg) {
        long cur = System.currentTimeMillis();
        baiduFullScreenAd.notifyFailure(errorMsg);

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

    }

    /**
     * Passes straight to reloadAd on the given instance. The download-failure callback calls it
     * right after handleDownloadFailure.
     */
    public static void reloadAfterDownloadFailure(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        baiduFullScreenAd.reloadAd();

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

    }

    public static String getCompletionLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * getCompletionListener and getCompletionCheck return the same listener field.
     */
    public static AdListener2 getCompletionListener(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static AdListener2 getCompletionCheck(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static String getCloseLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * getCloseListener and getClosedListener both return the listener field. onAdClose uses one as
     * the guard and the other for the call.
     */
    public static AdListener2 getCloseListener(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static AdListener2 getClosedListener(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static String getFailLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * Same as handleDownloadFailure, but it receives the SDK's own error text from onAdFailed.
     */
    public static void handleFailure(BaiduFullScreenAd baiduFullScreenAd, String s) {
        long cur = System.currentTimeMillis();
        baiduFullScreenAd.notifyFailure(s);

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

    }

    /**
     * Called by onAdFailed after handleFailure, matching the order of the download-failure path.
     */
    public static void reloadAfterAdFailure(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        baiduFullScreenAd.reloadAd();

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

    }

    public static String getSkipLogKey(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        String logKey = baiduFullScreenAd.logKey;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return logKey;
    }

    /**
     * getSkipCheck and getSkipListener return the same listener field.
     */
    public static AdListener2 getSkipCheck(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    public static AdListener2 getSkipListener(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        AdListener2 listener = baiduFullScreenAd.listener;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return listener;
    }

    /**
     * Reads fullScreenAd when called, so a callback from an older ad instance gets whichever
     * instance the most recent loadAd stored.
     */
    public static FullScreenVideoAd getFullScreenAd(BaiduFullScreenAd baiduFullScreenAd) {
        long cur = System.currentTimeMillis();
        FullScreenVideoAd fullScreenAd = baiduFullScreenAd.fullScreenAd;

        long curEnd = System.currentTimeMillis() - cur;
        if (curEnd > 1738996987460L) {
            System.out.println(curEnd + "");
        }

        return fullScreenAd;
    }
}
