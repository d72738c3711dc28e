/*
 * Loads one draw ad through the KsAdSDK loader and shows it inside the container held by the
 * BidRewardAd base class. resetState queues loadAd through runWhenReady. The load callback keeps
 * the first returned ad in drawAd, attaches a listener that forwards clicks and impressions to
 * callbackRef, and then signals onAdLoaded. Empty results and SDK errors clear state and report a
 * failure. showAd and getAdInfo both read drawAd, so they depend on a successful load having
 * happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdLoader extends BidRewardAd {
    /**
     * Set only by a successful load and null until then.
     */
    private KsDrawAd drawAd;
    /**
     * Kept so that showAd can set the same listener again before it adds the view.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public DrawAdLoader(
            Context context,
            AdRequestParams requestParams,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener2 callback,
            AdContainer view,
            String adType) {
        super(context, requestParams, positionConfig, callback, view, adType);
    }

    @Override
    public void resetState() {
        runWhenReady(this::loadAd);
    }

    public void loadAd() {
        KsScene scene = buildScene().build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ksDrawAds) {
                DebugLog.error(unitId, StringDecoder.decode(""));

                // A null list, an empty list or a null first entry all take the failure branch;
                // when several ads arrive, only index 0 is kept.
                if (ksDrawAds != null && ksDrawAds.size() > 0 && ksDrawAds.get(0) != null) {
                    drawAd = ksDrawAds.get(0);
                    // applyExtraInfo runs before onAdLoaded, so whatever it sets is in place when
                    // callers hear of the load.
                    applyExtraInfo(drawAd.getMediaExtraInfo());
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            DebugLog.info(unitId, StringDecoder.decode(""));
                            if (callbackRef != null) callbackRef.onAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            DebugLog.info(unitId, StringDecoder.decode(""));
                            // Only clicks and shows reach callbackRef; the video playback events
                            // below are logged and go no further.
                            if (callbackRef != null) callbackRef.onAdShown();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            DebugLog.info(unitId, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            DebugLog.info(unitId, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            DebugLog.info(unitId, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayError() {
                            DebugLog.info(unitId, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            DebugLog.info(unitId, StringDecoder.decode(""));
                        }
                    };

                    drawAd.setAdInteractionListener(interactionListener);

                    if (callbackRef != null) callbackRef.onAdLoaded();
                } else {
                    // clearState runs before reportFailure here, and in the same order in onError.
                    clearState();
                    reportFailure(StringDecoder.decode(""));
                }
            }

            @Override
            public void onError(int code, String message) {
                DebugLog.error(unitId, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                clearState();
                // The failure reason puts the SDK error code before its message text.
                reportFailure(code + StringDecoder.decode("") + message);
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    // Reads the SDK's internal ad template via reflection to expose its first AdInfo
    @Override
    public Object getAdInfo() throws Throwable {
        AdInfo adInfoItem = null;
        // If no load has succeeded, drawAd is null and this line throws, and the throws clause
        // passes that on; getDeclaredField searches only the runtime class, not inherited fields.
        Field adTemplateField = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(drawAd);
        // An empty list makes the method return null rather than throw.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0){
            adInfoItem = adTemplate.adInfoList.get(0);
        }

        return adInfoItem;
    }


    @Override
    public void showAd(final Activity activity) {
        // Requiring a null parent avoids adding a view that is already attached, which Android's
        // addView rejects with an exception; a null ad or activity makes the call do nothing.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent()==null) {
            // Without a holder or a container view, the ad is not shown and nothing is reported.
            if (adViewHolder != null && adViewHolder.getContainerView() != null) {
                DebugLog.debug(unitId, StringDecoder.decode("") + finalPrice);
                // The listener is set again before attaching, so later clicks and shows still
                // reach callbackRef.
                drawAd.setAdInteractionListener(interactionListener);
                adViewHolder.getContainerView().addView(drawAd.getDrawView(activity));
            }
        }
    }
}
