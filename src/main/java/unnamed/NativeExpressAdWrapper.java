/*
 * Loads, bids on and shows one native express template ad through the com.qq.e ad SDK, acting as a
 * bid source for the superclass. resetState builds a NativeExpressAD sized to the holder
 * container's width and requests one ad. The shared listener then stores the first returned view
 * in nativeAdView, records its eCPM and extras, sets loaded and tells adListener. After the
 * auction, onBidSuccess or onBidFailed reports the result through that same view, buildResponse
 * turns it into JSON, and showAd renders it into the container. resetState therefore has to run,
 * and its load has to succeed, before the other methods find a view to act on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds at most one loaded template view at a time; each successful load replaces nativeAdView
 * with the newest result.
 */
public class NativeExpressAdWrapper extends GdtRewardBidSource{
    /**
     * 广点通原生模板广告
     */
    private NativeExpressADView nativeAdView;

    /**
     * Passes everything to the superclass and loads nothing; no request is made until resetState
     * runs.
     */
    public NativeExpressAdWrapper(Context context, AdRequestParams adRequestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer adViewKeeper, String posId) {
        super(context, adRequestParams, positionConfigItem, adListener, adViewKeeper, posId);
    }

    /**
     * Destroys the SDK view when one exists, and does nothing if no load ever delivered a view.
     * showAd hands this to ViewHelper.attachView as its callback.
     */
    private void destroyAdView() {
        long jjj = System.currentTimeMillis();
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
    }


    /**
     * Delegates to buildResponseJson and returns that JSONObject unchanged; any Throwable from
     * parsing propagates to the caller.
     */
    @Override
    public Object buildResponse() throws Throwable {
        long jjj = System.currentTimeMillis();

        JSONObject jsonObject = buildResponseJson();

        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
        return jsonObject;
    }

    @Override
    public void showAd(Activity activity) {
        long jjj = System.currentTimeMillis();

        // Acts only when a view is loaded and not yet attached to any parent. A second call after
        // the view is placed does nothing, because Android lets a view have only one parent.
        if (nativeAdView != null && nativeAdView.getParent() == null) {
            if (adViewHolder != null) {
                ViewGroup adViewContainer = adViewHolder.getViewGroup();
                if (adViewContainer != null) {
                    // The template is rendered before it is inserted, and the SDK reports the
                    // outcome through onRenderSuccess or onRenderFail.
                    nativeAdView.render();
                    // The outer frame fills the container's width, wraps its height and is
                    // centred; the inner params then centre the wrap-sized ad inside that frame.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    FrameLayout frameLayout = new FrameLayout(activity);
                    params.gravity = Gravity.CENTER;
                    adViewContainer.addView(frameLayout, params);
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    params2.gravity = Gravity.CENTER;
                    frameLayout.addView(nativeAdView, params2);
                    // Hands the frame, the ad view and destroyAdView to the helper, so the SDK
                    // view is destroyed through that callback rather than here.
                    ViewHelper.attachView(frameLayout, nativeAdView, () -> destroyAdView());
                }
            }
        }

        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
    }

    /**
     * Parses whatever nativeAdView holds at the time of the call, which is null if no load has
     * succeeded yet.
     */
    public JSONObject buildResponseJson() throws Throwable {
        long jjj = System.currentTimeMillis();

        JSONObject jsonObject = parseBidResponse(nativeAdView);

        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
        return jsonObject;
    }


    /**
     * One listener instance is shared by every NativeExpressAD built in resetState. Each callback
     * forwards to adListener only when it is non-null.
     */
    private final NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
        /**
         * 广告加载成功，可在此回调后进行广告展示
         *
         *
         */
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));

            if (list != null && !list.isEmpty()) {
                // Only the first view is kept, matching the single ad requested by loadAD(1).
                nativeAdView = list.get(0);

                AdData data = nativeAdView.getBoundData();
                if (data != null) {
                    // The bid price comes from the bound data's eCPM and eCPM level. When the SDK
                    // supplies no bound data, the price is left as it was.
                    setBidPrice(data.getECPM(), data.getECPMLevel());
                }
                setExtras(nativeAdView.getExtraInfo());

                // loaded is set before onAdLoaded fires, so the listener already sees the source
                // as ready.
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else {
                // A null or empty list only releases resources: loaded stays unset and adListener
                // is not called.
                releaseResources();
            }

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }

        /**
         * 广告展示成功，可在此回调后统计广告展示 量
         *
         *
         */
        @Override
        public void onADExposure(NativeExpressADView adView) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));

            if (adListener != null) {
                adListener.onAdShown();
            }

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }

        /**
         * 广告点击回调
         *
         *
         */
        @Override
        public void onADClicked(NativeExpressADView adView) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdClicked();
            }

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }

        /**
         * 广告点击离开应用时调用
         *
         *
         */
        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }

        /**
         * 广告关闭后的回调
         *
         *
         */
        @Override
        public void onADClosed(NativeExpressADView adView) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));

            if (adListener != null) {
                adListener.onAdClosed();
            }

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }

        /**
         * 广告加载失败，通过 AdError 获取具体失败信息
         *
         *
         */
        @Override
        public void onNoAD(AdError error) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));

            // Reports a bid status made of an empty string, price 0 and code 3 before the
            // resources are released.
            reportBidStatus("", 0, 3);

            releaseResources();

            // The recorded error text joins the SDK error code and the error message.
            recordError(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }

        // Both render callbacks only log. A render failure after a successful load is not passed
        // on to adListener.
        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            long jjj = System.currentTimeMillis();
            DebugLog.info(posId, StringDecoder.decode(""));

            long kkk = System.currentTimeMillis() - jjj;
            if (kkk > 1738996982775L) {
                System.out.println(kkk + "");
            }
        }
    };

    /**
     * Builds a fresh NativeExpressAD on every call and starts its load; the results arrive in
     * listener.
     */
    @Override
    public void resetState() {
        long jjj = System.currentTimeMillis();

        ContextWrapper activity = getActivity();

        // 优先使用当前页面，没有时退回应用上下文
        Context context = null;
        // getActivity returns a ContextWrapper, which is itself a Context, so it can be passed to
        // the SDK directly.
        if (activity != null) {
            context = activity;
        } else {
            context = appContext;
        }

        // 默认使用固定宽度，避免宽度为 0
        int defaultWidth = 320;
        if (adViewHolder != null && adViewHolder.getViewGroup() != null) {
            ViewGroup container = adViewHolder.getViewGroup();
            // Usable width is the container width in pixels minus its horizontal padding. For
            // example, 1080px with 24px of padding on each side gives 1032px, which px2dp turns
            // into 344dp at density 3. A container not yet laid out reports width 0, so the
            // default 320dp stays.
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                // 转换为 dp
                defaultWidth = SizeUtils.px2dp(width);
            }
        }

        NativeExpressAD ad = null;
        // The extra session-id constructor is used only when sessionId is non-empty. Both branches
        // request auto height at the computed width.
        if (TextUtils.isEmpty(sessionId)) {
            ad = new NativeExpressAD(context, new ADSize(defaultWidth, ADSize.AUTO_HEIGHT), placementId, listener);
        } else {
            ad = new NativeExpressAD(context, new ADSize(defaultWidth, ADSize.AUTO_HEIGHT), placementId, listener, sessionId);
        }
        // Sets autoplay policy 0 with muted autoplay for any video creative.
        VideoOption videoOption = new VideoOption
                .Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        ad.setVideoOption(videoOption);
        // Requests exactly one ad, which is why onADLoaded reads only index 0.
        ad.loadAD(1);

        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
    }

    /**
     * Returns true whether or not a view has loaded.
     */
    @Override
    public boolean isValid() {
        long jjj = System.currentTimeMillis();

        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
        return true;
    }

    /**
     * NativeExpressADView is assignable to IBidding, so the win notice with finalPrice goes
     * straight to the loaded view; it is skipped if nothing loaded.
     */
    @Override
    public void onBidSuccess() {
        long jjj = System.currentTimeMillis();

        IBidding bidding = nativeAdView;
        if (bidding != null) {
            bidding.sendWinNotification(finalPrice);
        }

        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
    }

    /**
     * Logs the source name, placement, message and code, then passes errNo, a fixed 1 and message
     * to sendLossNotification. Nothing is sent when no view loaded.
     */
    @Override
    public void onBidFailed(String message, int errNo) {
        long jjj = System.currentTimeMillis();
        if (nativeAdView != null) {
            DebugLog.debug(posId, StringDecoder.decode("") + getBidInfo().getSourceName() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + message + StringDecoder.decode("") + errNo);

            nativeAdView.sendLossNotification(errNo, 1, message);
        }

        long kkk = System.currentTimeMillis() - jjj;
        if (kkk > 1738996982775L) {
            System.out.println(kkk + "");
        }
    }

}
