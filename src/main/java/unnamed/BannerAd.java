/*
 * Wraps a GDT UnifiedBannerView as a bidding banner source. resetState builds the view with a
 * listener and starts the load. The listener forwards the first receive, the first exposure,
 * clicks, closes and a single failure to the inherited listener. attachBanner then puts the loaded
 * view into the container, and onBidSuccess and onBidFailed send win or loss notices back through
 * that same view. The anonymous listener reaches this instance's state only through the static
 * accessors at the end of the class. bannerView stays null until resetState runs, so the
 * view-dependent methods do nothing before that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Extends GdtRewardBidSource, from which it takes the context, tag, posId, extraId, container,
 * toastText, finalPrice and listener fields used below.
 */
public class BannerAd extends GdtRewardBidSource {

    /**
     * Counts onADReceive callbacks. Only the call that raises it to 1 sets the bid price and
     * extras and reports the load, so later receives on any view reach only the log. Nothing in
     * this class resets it.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);

    /**
     * Counts onADExposure callbacks. Only the first exposure is forwarded as onAdShown, and no
     * code here resets the count.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);

    /**
     * Becomes true after the first onNoAD is handled, so repeated no-ad callbacks do not report
     * the bid status, clear state or record the error again. Only the onNoAD path sets it.
     */
    private boolean failed;

    /**
     * Null until resetState creates it. attachBanner, destroy, onBidSuccess and onBidFailed each
     * check for null before using it.
     */
    private UnifiedBannerView bannerView;

    public BannerAd(Context context,
                    AdRequestParams requestParams,
                    PositionConfigBean.PositionConfigItem positionConfig,
                    AdListener2 adLoadListener,
                    AdContainer adContainer,
                    String tag) {
        // All setup is done by the superclass; the counters start at zero and failed starts false.
        super(context, requestParams, positionConfig, adLoadListener, adContainer, tag);
    }

    /**
     * Returns the JSON that getJsonObject parses from the current banner view. Any Throwable
     * thrown while parsing reaches the caller unchanged.
     */
    @Override
    public Object getData() throws Throwable {
        long startTimeInMillis = System.currentTimeMillis();
        JSONObject result = getJsonObject();
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    @Override
    public void attachBanner(Activity activity) {
        long startTimeInMillis = System.currentTimeMillis();
        // The view is added only when the view, the holder and its container view all exist and
        // the view has no parent yet. Android's addView throws if the child already has a parent,
        // so a second call does nothing instead of crashing.
        if (bannerView != null && container != null) {
            if (container.getContainerView() != null && bannerView.getParent() == null) {
                container.getContainerView().addView(bannerView);
                // Passes this::destroy as the callback, so ViewHelper can run this ad's teardown
                // for the attached container and view.
                ViewHelper.attachView(
                        container.getContainerView(),
                        bannerView,
                        this::destroy
                );
            }
        }
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
    }

    @Override
    public void destroy() {
        long startTimeInMillis = System.currentTimeMillis();
        // The superclass teardown runs first, then the SDK view is destroyed if resetState ever
        // created one.
        super.destroy();
        DebugLog.info(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
    }

    /**
     * Builds a new UnifiedBannerView for the current activity and starts loading it. Results
     * arrive later through the listener callbacks, not as a return value.
     */
    @Override
    public void resetState() {
        long startTimeInMillis = System.currentTimeMillis();
        // The SDK view needs an Activity, so without one the load is given up. State is cleared,
        // the error is recorded, and a toast is shown only when the config's visible flag is on.
        if (getActivity() == null) {
            String info = StringDecoder.decode("");
            DebugLog.info(tag, info);
            clearState();
            recordError(info);
            if (SdkFacade.getConfig().isVisible()) {
                String msg = StringDecoder.decode("") + toastText + " " + info;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            long endTimeInMillis = System.currentTimeMillis();
            long usedInMills = endTimeInMillis - startTimeInMillis;
            if (usedInMills > 1738996982769L) {
                System.out.println(usedInMills + "");
            }
            return;
        }
        // Each callback logs, then forwards to the inherited listener only when that listener is
        // non-null. The callbacks reach this instance's fields through the static accessors below.
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                long startTimeInMillis = System.currentTimeMillis();
                DebugLog.info(getTag(BannerAd.this), StringDecoder.decode(""));
                // The guard getter and the call getter both read the same listener field, so the
                // null check covers the call; the same pairing appears in the other callbacks.
                if (getClickGuardListener(BannerAd.this) != null) {
                    getClickListener(BannerAd.this).onAdClicked();
                }
                long endTimeInMillis = System.currentTimeMillis();
                long usedInMills = endTimeInMillis - startTimeInMillis;
                if (usedInMills > 1738996982768L) {
                    System.out.println(usedInMills + "");
                }
            }

            @Override
            public void onADClosed() {
                long startTimeInMillis = System.currentTimeMillis();
                DebugLog.info(getCloseTag(BannerAd.this), StringDecoder.decode(""));
                // A close is forwarded every time it is reported, with no counting, unlike receive
                // and exposure.
                if (getCloseGuardListener(BannerAd.this) != null) {
                    getCloseListener(BannerAd.this).onAdClosed();
                }
                long endTimeInMillis = System.currentTimeMillis();
                long usedInMills = endTimeInMillis - startTimeInMillis;
                if (usedInMills > 1738996982768L) {
                    System.out.println(usedInMills + "");
                }
            }

            @Override
            public void onADExposure() {
                long startTimeInMillis = System.currentTimeMillis();
                // Only the first exposure reaches onAdShown. For example, counts 2 and 3 are
                // logged and then return early.
                int count = getExposureCount(BannerAd.this).incrementAndGet();
                DebugLog.info(getExposureTag(BannerAd.this), StringDecoder.decode("") + count);
                if (count > 1) {
                    long endTimeInMillis = System.currentTimeMillis();
                    long usedInMills = endTimeInMillis - startTimeInMillis;
                    if (usedInMills > 1738996982768L) {
                        System.out.println(usedInMills + "");
                    }
                    return;
                }
                if (getExposureGuardListener(BannerAd.this) != null) {
                    getExposureListener(BannerAd.this).onAdShown();
                }
                long endTimeInMillis = System.currentTimeMillis();
                long usedInMills = endTimeInMillis - startTimeInMillis;
                if (usedInMills > 1738996982768L) {
                    System.out.println(usedInMills + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                // Leaving the application is not logged or forwarded.
                long startTimeInMillis = System.currentTimeMillis();
                long endTimeInMillis = System.currentTimeMillis();
                long usedInMills = endTimeInMillis - startTimeInMillis;
                if (usedInMills > 1738996982768L) {
                    System.out.println(usedInMills + "");
                }
            }

            @Override
            public void onADReceive() {
                long startTimeInMillis = System.currentTimeMillis();
                // The count and the eCPM values are logged on every receive, but the price, extras
                // and onAdLoaded are handled only on the first one.
                int count = getReceiveCount(BannerAd.this).incrementAndGet();
                DebugLog.info(getReceiveTag(BannerAd.this), StringDecoder.decode("") + count
                        + StringDecoder.decode("") + getBannerView(BannerAd.this).getECPM()
                        + StringDecoder.decode("") + getBannerView(BannerAd.this).getECPMLevel());
                if (count > 1) {
                    long endTimeInMillis = System.currentTimeMillis();
                    long usedInMills = endTimeInMillis - startTimeInMillis;
                    if (usedInMills > 1738996982768L) {
                        System.out.println(usedInMills + "");
                    }
                    return;
                }
                // The bid price (eCPM and eCPM level) and the extras are stored before onAdLoaded
                // fires, so a listener that reads them during that call sees this load's values.
                BannerAd.this.setBidPrice(getBannerView(BannerAd.this).getECPM(),
                        getBannerView(BannerAd.this).getECPMLevel());
                BannerAd.this.setExtras(getBannerView(BannerAd.this).getExtraInfo());
                if (getLoadGuardListener(BannerAd.this) != null) {
                    getLoadListener(BannerAd.this).onAdLoaded();
                }
                long endTimeInMillis = System.currentTimeMillis();
                long usedInMills = endTimeInMillis - startTimeInMillis;
                if (usedInMills > 1738996982768L) {
                    System.out.println(usedInMills + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTimeInMillis = System.currentTimeMillis();
                DebugLog.info(getNoAdTag(BannerAd.this), StringDecoder.decode("") + adError.getErrorCode());
                // The failure is handled only once per instance, no matter how many onNoAD calls
                // arrive.
                if (!isFailed(BannerAd.this)) {
                    // The bid status is reported before state is cleared. The error text is then
                    // built from the SDK error code followed by its message.
                    BannerAd.this.reportBidStatus("", 0, 3);
                    cleanUp(BannerAd.this);
                    reportError(BannerAd.this,
                            adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    // failed is set last, after the report, cleanup and error above, and nothing
                    // in this class clears it.
                    setFailed(BannerAd.this, true);
                }
                long endTimeInMillis = System.currentTimeMillis();
                long usedInMills = endTimeInMillis - startTimeInMillis;
                if (usedInMills > 1738996982768L) {
                    System.out.println(usedInMills + "");
                }
            }
        };

        Activity activity = getActivity();
        // The five-argument constructor is used only when extraId is non-empty, with null as its
        // fourth argument. A null or empty extraId uses the three-argument form.
        if (TextUtils.isEmpty(extraId)) {
            bannerView = new UnifiedBannerView(activity, posId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, posId, listener, null, extraId);
        }
        //设置轮播时间
        int refreshSec = 0;
        // The refresh interval is 0 when there is no config. Otherwise it is the clamped interval
        // floored at 0; for example, -5 gives 0 and 30 stays 30.
        if (SdkFacade.getConfig() != null) {
            int interval = SdkFacade.getConfig().getClampedInterval();
            DebugLog.info(tag, StringDecoder.decode("") + interval);
            refreshSec = Math.max(interval, 0);
        }
        // The interval is set on the view before loadAD starts the request.
        bannerView.setRefresh(refreshSec);
        bannerView.loadAD();
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
    }

    @Override
    public boolean canShow() {
        long startTimeInMillis = System.currentTimeMillis();
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return true;
    }

    @Override
    public void onBidSuccess() {
        long startTimeInMillis = System.currentTimeMillis();
        // Sends the inherited finalPrice as the win price. Nothing is sent when resetState never
        // built a view.
        if (bannerView != null) {
            //通知ADN竞胜
            bannerView.sendWinNotification(finalPrice);
        }
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
    }

    @Override
    public void onBidFailed(String mediaId, int price) {
        long startTimeInMillis = System.currentTimeMillis();
        // Logs the container view, posId, mediaId and price, then sends a loss notice with the
        // given price, the fixed code 1 and mediaId. Nothing happens without a view.
        if (bannerView != null) {
            DebugLog.debug(tag, StringDecoder.decode("") +
                    getContainerHolder().getContainerView() +
                    StringDecoder.decode("") + posId +
                    StringDecoder.decode("") + mediaId +
                    StringDecoder.decode("") + price
            );
            // 通知ADN竞败
            bannerView.sendLossNotification(price, 1, mediaId);
        }
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
    }

    /**
     * Passes the current view to the inherited parseBidResponse. That view is null if resetState
     * has not run yet.
     */
    public JSONObject getJsonObject() throws Throwable {
        long startTimeInMillis = System.currentTimeMillis();
        JSONObject result = parseBidResponse(bannerView);
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    /**
     * The static accessors from here down each read or write one field of the given instance for
     * the anonymous listener. Every getter that returns an AdListener2 reads the same inherited
     * listener field.
     */
    public static String getTag(BannerAd bannerAd) {
        long startTimeInMillis = System.currentTimeMillis();
        String result = bannerAd.tag;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    /**
     * Read by onNoAD to skip failures after the first.
     */
    public static boolean isFailed(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        boolean result = t.failed;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static AdListener2 getCloseListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static AdListener2 getExposureListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static String getExposureTag(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        String result = t.tag;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static AdListener2 getLoadListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    /**
     * Hands out the live counter, so incrementAndGet in onADReceive updates this instance's own
     * count.
     */
    public static AtomicInteger getReceiveCount(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AtomicInteger result = t.receiveCount;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static AtomicInteger getExposureCount(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AtomicInteger result = t.exposureCount;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    /**
     * Forwards to the inherited clearState; onNoAD calls it after reporting the bid status.
     */
    public static void cleanUp(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        t.clearState();
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
    }

    public static AdListener2 getExposureGuardListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    /**
     * Returns the current view, which is null before resetState.
     */
    public static UnifiedBannerView getBannerView(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        UnifiedBannerView result = t.bannerView;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static AdListener2 getLoadGuardListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    /**
     * Forwards the message to the inherited recordError.
     */
    public static void reportError(BannerAd t, String info) {
        long startTimeInMillis = System.currentTimeMillis();
        t.recordError(info);
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
    }

    public static String getReceiveTag(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        String result = t.tag;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static String getNoAdTag(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        String result = t.tag;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static String getCloseTag(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        String result = t.tag;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static AdListener2 getClickListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    public static AdListener2 getClickGuardListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }

    /**
     * Stores the flag and returns the value just stored, not the previous one; onNoAD ignores the
     * result.
     */
    public static boolean setFailed(BannerAd t, boolean failed) {
        long startTimeInMillis = System.currentTimeMillis();
        t.failed = failed;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return failed;
    }

    public static AdListener2 getCloseGuardListener(BannerAd t) {
        long startTimeInMillis = System.currentTimeMillis();
        AdListener2 result = t.listener;
        long endTimeInMillis = System.currentTimeMillis();
        long usedInMills = endTimeInMillis - startTimeInMillis;
        if (usedInMills > 1738996982769L) {
            System.out.println(usedInMills + "");
        }
        return result;
    }
}
