/*
 * Loads one Kuaishou feed ad and attaches its view to the holder's container. resetState builds a
 * scene and defers the request through runWhenReady. A successful load stores the first ad, builds
 * an interaction listener that forwards clicks, shows and dislikes to the outer listener, and then
 * signals onAdLoaded. A failed or empty load calls resetPending and reportError. attachView and
 * getAdInfo depend on feedAd, which is set only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @Desc 快手信息流广告
 */
public class KsFeedAdProvider extends BidRewardAd {

    /**
     * Null until onFeedAdLoad succeeds, then holds the first ad from the returned list; each later
     * successful load replaces it.
     */
    private KsFeedAd feedAd;

    /**
     * Built in onFeedAdLoad and set again in attachView before the view is added.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdProvider(Context context, AdRequestParams adRequestParams, PositionConfigBean.PositionConfigItem config, AdListener2 callback, AdContainer holder, String posId) {
        super(context, adRequestParams, config, callback, holder, posId);
    }

    @Override
    public void resetState() {
        // The scene asks for one ad; its width is set only when the container exists and already
        // has a measured width.
        KsScene.Builder builder = buildScene();
        //设置广告数量
        builder.adNum(1);
        if (viewHolder != null && viewHolder.getContainerView() != null) {
            int width = viewHolder.getContainerView().getWidth();
            // The container width is 0 before layout, so in that case no width is set on the
            // builder.
            if (width != 0) {
                //设置广告宽度,单位px
                builder.width(width);
            }
        }
        //启动请求
        runWhenReady(() -> requestFeedAd(builder));
    }

    @Override
    public boolean isAvailable() {
        // Returns true whatever the load state, so callers cannot use it to tell whether feedAd is
        // ready.
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a non-public field of the SDK ad object by reflection, so feedAd must already be
        // loaded; a missing field throws NoSuchFieldException to the caller.
        Field declaredField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdInfo info = (AdInfo) declaredField.get(feedAd);
        return info;
    }

    @Override
    public void attachView(Activity context) {
        if (feedAd != null && context != null) {
            // A view that already has a parent is already attached, and adding it again would make
            // ViewGroup.addView throw IllegalStateException.
            if (feedAd.getFeedView(context).getParent() != null) {
                return;
            }
            if (this.viewHolder == null || viewHolder.getContainerView() == null) {
                return;
            }
            DebugLog.debug(posId, StringDecoder.decode("") + finalPrice);
            feedAd.setAdInteractionListener(interactionListener);
            viewHolder.getContainerView().addView(feedAd.getFeedView(context));
        }
    }

    private void requestFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String world) {
                DebugLog.error(posId, StringDecoder.decode("") + code + StringDecoder.decode("") + world);
                // resetPending runs before reportError, so the pending state is cleared before
                // failure is reported.
                resetPending();
                reportError(code + StringDecoder.decode("") + world);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> advertises) {
                DebugLog.error(posId, StringDecoder.decode(""));
                // A null list, an empty list or a null first element takes the same failure path
                // as onError.
                if (advertises == null || advertises.size() <= 0 || advertises.get(0) == null) {
                    resetPending();
                    reportError(StringDecoder.decode(""));
                    return;
                }
                feedAd = advertises.get(0);
                // The media extra info is applied before the outer listener hears onAdLoaded.
                applyExtraInfo(feedAd.getMediaExtraInfo());
                //设置音量
                feedAd.setVideoSoundEnable(false);
                // The two download tips callbacks do nothing; only click, show and dislike reach
                // the outer listener, as onAdClicked, onAdShown and onAdClosed.
                interactionListener = new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        DebugLog.info(posId, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        DebugLog.info(posId, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdShown();
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        DebugLog.info(posId, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                };
                feedAd.setAdInteractionListener(interactionListener);
                // Fires last, after feedAd and the interaction listener are set, so an attachView
                // call made from here can proceed.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
