/*
 * Loads, shows and reports one splash ad through the ad SDK, and can add a small floating "click
 * eye" view that keeps the ad on screen after the splash closes. resetState builds an AdSlot and
 * starts the load. On render success it stores the ad in splashAd, hands on its media extras and
 * routes the click, show and close callbacks to adListener; showAd can only display something
 * after that. In icon mode, showAd also registers a SplashClickEyeHelper and passes the splash
 * view to the shared ClickEyeManager singleton, whose showing state the close callback checks
 * later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CsjSplashLoader extends CsjBiddingAdLoader {

    /**
     * Fixed at construction from the position config. It picks the AdSlot path in buildAdSlot2 and
     * decides whether showAd and the close callback touch the click-eye view.
     */
    private final boolean useIcon;

    /**
     * Null until a render succeeds in resetState. showAd does nothing while it is null, and
     * getSourceObject and buildExtraJson return or parse it as it is.
     */
    private CSJSplashAd splashAd;
    private SplashClickEyeHelper clickEyeListener;
    private ClickEyeManager clickEyeManager;


    public CsjSplashLoader(Context context,
                           AdRequestParams params,
                           PositionConfigBean.PositionConfigItem configItem,
                           AdListener2 listener,
                           AdContainer callback,
                           String logTag) {
        super(context, params, configItem, listener, callback, logTag);
        // 获取是否支持点睛模式
        useIcon = configItem.isUseIcon();
    }

    /**
     * Only reports state: it logs whether ClickEyeManager still shows the floating view, and adds
     * a toast when debug logging is on and the view is not showing. Nothing is checked when icon
     * mode is on but showAd never created the manager.
     */
    private void checkClickEyeState() {
        if (useIcon && clickEyeManager != null) {
            boolean showing = clickEyeManager.isClickEyeShowing();
            String tipInfo = StringDecoder.decode("") + showing;
            DebugLog.warn(null, tipInfo);
            if (DebugLog.getLoggingEnabled() && !showing) {
                Toast.makeText(context, tipInfo, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            DebugLog.debug(null, StringDecoder.decode(""));
        }
    }

    /**
     * In icon mode the slot size starts at 1080x1920. It is replaced by the container's measured
     * size, or by the app screen size when the container is not laid out yet: a 720x0 container
     * gives the screen size. Without a container callback or view, 1080x1920 stays. Outside icon
     * mode the inherited buildAdSlot is used unchanged.
     */
    private AdSlot buildAdSlot2() {
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(slotCodeId)
                    .setImageAcceptedSize(1080, 1920);
            if (adCallback != null) {
                ViewGroup container = adCallback.getViewGroup();
                if (container != null) {
                    int width = container.getWidth();
                    int height = container.getHeight();
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }

            // 透传BidAdm
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            applyBuilderParams(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    /**
     * Relies on adCallback being non-null, which showAd checks first. The helper receives the
     * SDK's click-eye events, while ClickEyeManager starts the floating view over the activity's
     * decor view.
     */
    private void showClickEye(Activity activity, CSJSplashAd csjSplashAd, View splashView) {
        if (csjSplashAd == null || splashView == null) {
            return;
        }
        clickEyeListener = new SplashClickEyeHelper(
                activity,
                csjSplashAd,
                adCallback.getViewGroup(),
                splashView,
                adCallback.isClickEyeEnabled());
        csjSplashAd.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = ClickEyeManager.getInstance();
        clickEyeManager.show(csjSplashAd, splashView, activity.getWindow().getDecorView());
    }

    @Override
    public Object getExtras() throws Throwable {
        JSONObject extraJson = buildExtraJson();
        return extraJson;
    }

    @Override
    public void showAd(Activity activity) {
        // Needs a rendered ad, a container callback and a container view. If any is missing the
        // call does nothing, and no show event will follow.
        if (splashAd != null && adCallback != null) {
            if (adCallback.getViewGroup() != null) {
                splashAd.showSplashView(adCallback.getViewGroup());
                if (useIcon) {
                    DebugLog.warn(logTag, StringDecoder.decode(""));
                    showClickEye(activity, splashAd, splashAd.getSplashView());
                } else {
                    DebugLog.info(logTag, StringDecoder.decode(""));
                }
            }
        }
    }

    @Override
    public Object getSourceObject() {
        return splashAd;
    }

    /**
     * Starts a new splash load on every call. Results arrive only through the listener below, and
     * each later render success replaces splashAd.
     */
    @Override
    public void resetState() {
        AdSlot adSlot = buildAdSlot2();
        // The 5000 passed after the listener is the SDK load timeout in milliseconds.
        getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Load and render failures both report failure first, then store the SDK error
                // code and message joined into one error text.
                notifyFailed();
                setErrorMessage(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                DebugLog.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                notifyFailed();
                setErrorMessage(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                DebugLog.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                DebugLog.info(logTag, StringDecoder.decode(""));
                splashAd = csjSplashAd;

                // Extras are handed on before adListener hears onAdLoaded.
                handleExtras(splashAd.getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // 4: 下载类广告
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AdDownloadListener(CsjSplashLoader.this));
                }
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        DebugLog.info(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        DebugLog.info(logTag, StringDecoder.decode("") + closeType);

                        // 检查点睛浮层状态
                        checkClickEyeState();

                        // Close types 2 and 4 report a skip followed by a close. Types 1 and 3 and
                        // any other value report only a close, so every close sends exactly one
                        // onAdClosed when a listener is set.
                        switch (closeType) {
                            case 1:
                                DebugLog.info(logTag, StringDecoder.decode(""));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            case 2:
                            case 4:
                                DebugLog.info(logTag, StringDecoder.decode(""));
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                    adListener.onAdClosed();
                                }
                                break;
                            case 3:
                                DebugLog.info(logTag, StringDecoder.decode(""));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            default:
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                        }
                        // In icon mode the manager is dismissed only when its view is not showing;
                        // a showing view is left for SplashClickEyeHelper's callbacks to close.
                        boolean showing = ClickEyeManager.getInstance().isClickEyeShowing();
                        if (useIcon && !showing) {
                            ClickEyeManager.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        DebugLog.info(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                    }
                });
            }
        }, 5000);
    }

    @Override
    public String getBidToken() {
        // The token is built from the same slot a real load would use, so in icon mode it carries
        // the container size and any bidAdm.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 3);
    }

    public JSONObject buildExtraJson() throws Throwable {
        // Parses whatever ad is stored at call time; before any render success that is null.
        return parseAdResponse(splashAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * Receives the SDK's click-eye events for one shown splash. The activity is held through a
     * SoftReference and may be cleared, so each use checks it for null first.
     */
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {

        private static final String logTag = StringDecoder.decode("");

        private boolean clickEyeEnabled = false;
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View adView;

        public SplashClickEyeHelper(Activity activity, CSJSplashAd splashAd, ViewGroup container, View adView, boolean clickEyeEnabled) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.adView = adView;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        /**
         * Returns early without an activity, ad or container, or when click-eye is disabled for
         * this container. Otherwise it attaches the ad view to the container through
         * ClickEyeManager. When the manager reports the view shown, the SDK's click-eye view goes
         * into the container and the manager's own view is dismissed; show failures are ignored.
         */
        private void displayClickEye(CSJSplashAd ad) {
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }
            if (!clickEyeEnabled) {
                return;
            }
            ClickEyeManager.getInstance().attachView(adView, container, new ClickEyeManager.ClickEyeCallback() {
                @Override
                public void onShowFail(int errorCode) {
                }

                @Override
                public void onShow() {
                    ad.showSplashClickEyeView(container);
                    ClickEyeManager.getInstance().dismiss();
                }
            });
        }

        /**
         * Finishes the held activity only if it has not been cleared.
         */
        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeClick() {
            DebugLog.debug(logTag, StringDecoder.decode(""));
        }

        @Override
        public void onSplashClickEyeClose() {
            DebugLog.debug(logTag, StringDecoder.decode(""));
            ClickEyeManager manger = ClickEyeManager.getInstance();
            boolean showing = manger.isClickEyeShowing();
            // Closing the click-eye view dismisses the shared manager whatever its showing state.
            manger.dismiss();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            DebugLog.debug(logTag, StringDecoder.decode(""));
            // The ready flag is set on the shared manager before display is tried, even when
            // displayClickEye then returns early.
            ClickEyeManager.getInstance().setReadyToShow(true);
            displayClickEye(ad);
        }
    }
}
