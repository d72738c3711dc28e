/*
 * Wraps the ad SDK's RewardVideoAd as a loader in the BaseBidLoader framework. loadAd builds the
 * ad with an anonymous listener, configures it from values the base class holds and starts the
 * request. The listener then forwards SDK events to adListener and sends failures to the base
 * class's notify methods. showAd, getAdObject and fetchBidObject all work on the mRewardVideoAd
 * instance that loadAd creates, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class RewardVideoAdapter3 extends BaseBidLoader{

    /**
     * Null until loadAd creates it; read by showAd, getAdObject and fetchBidObject.
     */
    private RewardVideoAd mRewardVideoAd;

    public RewardVideoAdapter3(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item, AdListener2 listener, AdContainer waterfall, String sourceId) {
        super(context, params, item, listener, waterfall, sourceId);
    }


    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }


    /**
     * Reaches through two levels of fields by reflection, first on the ad and then on the object
     * found there, and returns the inner value; any reflection failure propagates to the caller.
     */
    @Override
    public Object fetchBidObject() throws Throwable {
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(mRewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }


    @Override
    public Object getAdObject() {
        return mRewardVideoAd;
    }

    @Override
    public void loadAd() {


        // The listener is registered at construction, so every callback below refers to this same
        // mRewardVideoAd.
        mRewardVideoAd = new RewardVideoAd(mContext, slotId,  new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {


                DebugLog.info(logTag, StringDecoder.decode(""));

                // adListener may be null, so each forwarding callback checks it before use.
                if(adListener !=null){
                    adListener.onAdShown();
                }

            }


            @Override
            public void onAdClick() {

                DebugLog.info(logTag, StringDecoder.decode(""));

                if( adListener !=null ){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {

                DebugLog.info(logTag, StringDecoder.decode(""));

                if( adListener != null ){
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onAdLoaded() {

                // Only logs; readiness is reported from onVideoDownloadSuccess instead, once the
                // video is downloaded.
                DebugLog.info(logTag, StringDecoder.decode(""));

            }

            @Override
            public void onRewardVerify(boolean verify) {

            }


            @Override
            public void onVideoDownloadSuccess() {

                DebugLog.info(logTag, StringDecoder.decode(""));

                // The price goes to the base class before adListener hears that the ad is loaded.
                reportPrice(mRewardVideoAd.getPECPM(), mRewardVideoAd.getECPMLevel());

                if( adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {

                DebugLog.info(logTag, StringDecoder.decode(""));

                if( adListener != null ){
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float playScale) {

                DebugLog.info(logTag, StringDecoder.decode(""));

                if( adListener != null ){
                    adListener.onSkippedVideo();
                }

            }

            @Override
            public void onAdFailed(String reason) {

                DebugLog.error(logTag, StringDecoder.decode("") + reason);

                // Both failure paths call notifyFailed with a reason and then notifyAdFailed, in
                // that order.
                notifyFailed(reason);
                notifyAdFailed();

            }

            @Override
            public void onVideoDownloadFailed() {

                DebugLog.error(logTag, StringDecoder.decode(""));

                notifyFailed(StringDecoder.decode(""));
                notifyAdFailed();
            }
        },false);

        // All settings are applied before load, which is called last so the request carries them.
        mRewardVideoAd.setAppSid(appId);

        mRewardVideoAd.setDownloadAppConfirmPolicy(3);

        mRewardVideoAd.setUserId(getUserId());
        mRewardVideoAd.setExtraInfo(buildExtraInfo(true));
        mRewardVideoAd.setRequestParameters(createRequestParamsBuilder().build());
        mRewardVideoAd.load();

    }

    @Override
    public void showAd(Activity activity) {
        // mRewardVideoAd is null before loadAd runs, so this call must follow it.
        mRewardVideoAd.show();
    }



    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }
}
