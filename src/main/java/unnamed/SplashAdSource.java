/*
 * Loads and shows a splash ad from the Baidu Mobads SDK for one ad position, as a bidding-capable
 * loader. loadAd sizes the request to the screen and creates the SplashAd with a listener that
 * passes SDK events on to loadListener, then starts the request. When the ad is cached, its price
 * is reported before loaded is signalled. A failure is reported and a reload is attempted. showAd
 * needs a container from adViewHolder, and destroy releases the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class SplashAdSource extends BaseBidLoader {


    /**
     * Stays null until loadAd runs, and each loadAd call replaces it; destroy checks for null
     * before releasing it.
     */
    private SplashAd splashAd;

    public SplashAdSource(Context context, AdRequestParams adParams, PositionConfigBean.PositionConfigItem adItem, AdListener2 loadListener, AdContainer adContainer, String logTag) {
        super(context, adParams, adItem, loadListener, adContainer, logTag);
    }


    @Override
    public void loadAd() {
        // Starts from the base loader's request settings, then sizes the request to the screen in
        // dp. For example, a 360x780 dp screen gives a width of 360 and a height of 780.
        RequestParameters.Builder builder = createRequestParamsBuilder();
        RequestParameters requestParameters = builder
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode("")).build();
        //创建开屏广告对象
        splashAd = new SplashAd(context.getApplicationContext(), adSlotId, requestParameters, new SplashInteractionListener() {

            // Loading alone is not reported; the loader counts as loaded only once the ad is
            // cached, in onAdCacheSuccess.
            @Override
            public void onADLoaded() {
            }

            // A cache failure gets no handling here; only onAdFailed reports failures and retries.
            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdCacheSuccess() {
                //广告缓存成功
                DebugLog.info(logTag, StringDecoder.decode(""));
                // The SDK's eCPM and eCPM level are handed to the base loader before listeners
                // hear of the load, so the price is already recorded when onAdLoaded fires.
                reportPrice(splashAd.getPECPM(), splashAd.getECPMLevel());
                // loadListener may be null, and every callback that forwards an event checks for
                // that first.
                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                //广告点击
                DebugLog.info(logTag, StringDecoder.decode(""));
                if (loadListener != null) {
                    loadListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                //广告被关闭
                DebugLog.info(logTag, StringDecoder.decode(""));
                if (loadListener != null) {
                    loadListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposed() {
                //广告曝光
                DebugLog.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(String reason) {
                //广告失败回调
                //开屏广告加载失败
                DebugLog.error(logTag, StringDecoder.decode("") + reason);
                // The failure is reported first, and only then is retryLoad called; whether and
                // how often to reload is left to retryLoad.
                handleAdFailed(reason);
                retryLoad();
            }

            @Override
            public void onAdPresent() {
                //广告成功展示
                DebugLog.info(logTag, StringDecoder.decode(""));
                if (loadListener != null) {
                    loadListener.onAdShown();
                }
            }

            @Override
            public void onAdSkip() {
                //广告跳过
                DebugLog.info(logTag, StringDecoder.decode(""));
                if (loadListener != null) {
                    loadListener.onSkippedVideo();
                }
            }

            @Override
            public void onLpClosed() {
                DebugLog.info(logTag, StringDecoder.decode(""));
            }
        });
        // The app id is set after construction but before load, so the request is sent with it.
        splashAd.setAppSid(appId);
        //发起广告请求
        splashAd.load();

    }

    @Override
    public void showAd(Activity activity) {
        // Without a container the ad cannot be attached, so the attempt is reported as a load
        // failure and showing stops.
        if (adViewHolder.getViewGroup() == null) {
            String message = StringDecoder.decode("");
            DebugLog.error(logTag, message);
            notifyLoadFailed(message);
            return;
        }
        splashAd.show(adViewHolder.getViewGroup());
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if loadAd ever created it.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public Object fetchBidObject() throws Throwable {

        // Reads a field of splashAd by reflection, then a field of that value, and returns the
        // inner object for bidding. Any reflection error propagates as a Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
