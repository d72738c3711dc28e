/*
 * Wraps the Baidu SDK express interstitial ad as a bid loader. loadAd builds a fresh SDK ad object
 * from the inherited context, placement id, app id and request parameters, then starts loading.
 * The listener turns SDK callbacks into adListener events or failure notices, and success is
 * reported only from the video download callback, after the price. showAd, fetchBidObject and
 * getAdObject all use the object stored by the latest loadAd call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度插屏优选广告
 */
public class BaiduExpressInterstitialAd extends BaseBidLoader {

    /**
     * Null until loadAd runs, and replaced by each later loadAd call.
     */
    private ExpressInterstitialAd expressAd;

    public BaiduExpressInterstitialAd(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer adContainer, String adSpaceId) {
        super(context, params, positionConfigItem, adListener, adContainer, adSpaceId);
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a loaded object that the SDK reports ready; a call before loadAd, or while
        // isReady is false, reports error -100 instead.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyError(-100, StringDecoder.decode(""));
        }
    }

    @Override
    public void loadAd() {
        expressAd = new ExpressInterstitialAd(context, placementId);
        expressAd.setAppSid(appId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int i, String s) {
                DebugLog.info(logTag, StringDecoder.decode(""));
                // No-fill and load failure both pass the SDK code and message on, then reset
                // loader state through clearAdState.
                notifyAdFailed(i, s);
                clearAdState();
            }

            @Override
            public void onADLoaded() {
                // Only logs; adListener.onAdLoaded waits for onVideoDownloadSuccess.
                DebugLog.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(int i, String s) {
                DebugLog.info(logTag, StringDecoder.decode(""));
                notifyAdFailed(i, s);
                clearAdState();
            }

            @Override
            public void onAdClick() {
                DebugLog.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposed() {
                DebugLog.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Uses the same -100 code as a failed show and, unlike load failures, leaves state
                // uncleared.
                notifyError(-100, StringDecoder.decode(""));
            }

            @Override
            public void onAdClose() {
                DebugLog.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdCacheSuccess() {
                DebugLog.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdCacheFailed() {
                DebugLog.info(logTag, StringDecoder.decode(""));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // Price is reported before onAdLoaded, and even when adListener is null.
                reportPrice(expressAd.getPECPM(), expressAd.getECPMLevel());
                if (adListener != null) {
                    DebugLog.info(logTag, StringDecoder.decode(""));
                    adListener.onAdLoaded();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                DebugLog.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                DebugLog.info(logTag, StringDecoder.decode(""));
            }
        });

        // Request parameters come from the inherited builder; load() runs last, once listener and
        // app sid are set.
        expressAd.setRequestParameters(createRequestParamsBuilder().build());
        expressAd.load();
    }

    @Override
    public boolean supportsBidding() {
        // Adds nothing; bidding support is decided by the base class.
        return super.supportsBidding();
    }

    @Override
    public Object fetchBidObject() throws Throwable {
        // Reads a field of expressAd, then a field of that value, by reflection with names from
        // StringDecoder; reflection errors propagate as Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }

    @Override
    public Object getAdObject() {
        return expressAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Classifies this loader as an interaction ad source.
        return AdSourceType.INTERACTION;
    }
}
