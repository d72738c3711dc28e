/*
 * Loads one Baidu express feed ad for a slot and later places its rendered view into the holder's
 * container. loadAd sends an asynchronous request through the manager. The first returned response
 * is kept in expressResponse, its price is reported, click and exposure hooks are attached, and it
 * is rendered. The listener hears onAdLoaded only after rendering succeeds, and any failure
 * records the message via setAdSlotId and calls releaseAd. showExpressAd, getAdObject and
 * fetchBidObject all read that one shared field, so they only yield an ad after a load has
 * succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduExpressAd extends BaseBidLoader {

    /**
     * Null until onNativeLoad gets a non-empty list; this class never clears it, so it holds the
     * latest loaded response.
     */
    private ExpressResponse expressResponse;
    private final BaiduNativeManager nativeManager;
    /**
     * Compared with the response's style type to choose a narrower layout width in showExpressAd.
     */
    private final static int expressStyleType = 41;

    public BaiduExpressAd(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer container, String adSlotId) {
        super(context, requestParams, positionConfigItem, adListener, container, adSlotId);
        // Built once per loader with the inherited placementId, which the super constructor has
        // already set by this point.
        nativeManager = new BaiduNativeManager(context, placementId);
    }

    @Override
    public void showExpressAd(Activity activity) {
        long start520 = System.currentTimeMillis();
        // A missing or no-longer-available response reports an error instead of showing, so
        // calling this before a successful load is handled rather than throwing.
        if(expressResponse != null && expressResponse.isAdAvailable()) {
            View expressView = expressResponse.getExpressAdView();
            if (adViewHolder.getViewGroup() != null && expressView != null) {
                ViewGroup.LayoutParams layoutParams;
                // A matching style gets three quarters of the screen width, e.g. 1080 px wide
                // gives 1080 * 3 / 4 = 810 px; integer math truncates, so 1081 px also gives 810.
                if (expressResponse.getStyleType() == expressStyleType) {
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Binds the activity before the view is attached, so interactions started from the
                // ad have that activity to work with.
                expressResponse.bindInteractionActivity(activity);
                adViewHolder.getViewGroup().addView(expressView, layoutParams);
            } else {
                // A null container or a null ad view reports the same -100 code as an unavailable
                // response, so callers cannot tell the cases apart by code.
                notifyError(-100, StringDecoder.decode(""));
            }
        } else {
            notifyError(-100, StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start520;
        if(cost > 1738996987463L) {
            System.out.println(cost+"");
        }
    }

    @Override
    public void loadAd() {
        long start520 = System.currentTimeMillis();
        // The builder comes from the base class; the app id is set on the manager before each
        // request so the request carries it.
        RequestParameters requestParameters = createRequestParamsBuilder().build();
        nativeManager.setAppSid(appId);
        // Returns at once; every result arrives later through these callbacks, so expressResponse
        // is not set when loadAd returns.
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                long start520 = System.currentTimeMillis();
                DebugLog.info(adSlotId, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start520;
                if(cost > 1738996987462L) {
                    System.out.println(cost+"");
                }
            }

            @Override
            public void onNativeFail(int code, String message, ExpressResponse response) {
                long start520 = System.currentTimeMillis();
                // Builds one text from the numeric code and the platform message; the same text is
                // logged and then stored with setAdSlotId.
                String result = code + StringDecoder.decode("") + message;
                DebugLog.error(adSlotId, StringDecoder.decode("") + result);
                setAdSlotId(result);
                // Releasing here ends this load attempt, so no onAdLoaded follows a failure.
                releaseAd();
                long cost = System.currentTimeMillis() - start520;
                if(cost > 1738996987462L) {
                    System.out.println(cost+"");
                }
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> adList) {
                long start520 = System.currentTimeMillis();
                DebugLog.info(adSlotId, StringDecoder.decode(""));
                // A null list and an empty list are both treated as failure and go to the else
                // branch.
                if (adList != null && adList.size() != 0) {
                    // Only the first response is used; any others in the list are ignored.
                    expressResponse = adList.get(0);
                    // Price data is reported as soon as the ad arrives, before rendering and
                    // before the listener hears of a load.
                    reportPrice(expressResponse.getPECPM(), expressResponse.getECPMLevel());
                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            long start520 = System.currentTimeMillis();
                            DebugLog.error(adSlotId, StringDecoder.decode(""));
                            // The listener may be null, so every callback checks it before
                            // forwarding.
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                            long cost = System.currentTimeMillis() - start520;
                            if(cost > 1738996987462L) {
                                System.out.println(cost+"");
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            long start520 = System.currentTimeMillis();
                            DebugLog.error(adSlotId, StringDecoder.decode(""));
                            if (listener != null) {
                                listener.onAdShown();
                            }
                            long cost = System.currentTimeMillis() - start520;
                            if(cost > 1738996987462L) {
                                System.out.println(cost+"");
                            }
                        }

                        @Override
                        public void onAdRenderFail(View view, String message, int code) {
                            long start520 = System.currentTimeMillis();
                            // Render failure is handled the same way as a request failure: the
                            // text is recorded, the ad is released, and onAdLoaded is never sent.
                            String result = code + StringDecoder.decode("") + message;
                            DebugLog.error(adSlotId, StringDecoder.decode("") + result);
                            setAdSlotId(result);
                            releaseAd();
                            long cost = System.currentTimeMillis() - start520;
                            if(cost > 1738996987462L) {
                                System.out.println(cost+"");
                            }
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float v, float v1) {
                            long start520 = System.currentTimeMillis();
                            DebugLog.error(adSlotId, StringDecoder.decode("")+ v +StringDecoder.decode("")+ v1);
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            long cost = System.currentTimeMillis() - start520;
                            if(cost > 1738996987462L) {
                                System.out.println(cost+"");
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            long start520 = System.currentTimeMillis();
                            DebugLog.error(adSlotId, StringDecoder.decode(""));
                            long cost = System.currentTimeMillis() - start520;
                            if(cost > 1738996987462L) {
                                System.out.println(cost+"");
                            }
                        }
                    });
                    // Starts rendering; the outcome comes back through onAdRenderSuccess or
                    // onAdRenderFail set just above.
                    expressResponse.render();
                } else {
                    // An empty result has no platform code, so a fixed message is stored before
                    // releasing.
                    setAdSlotId(StringDecoder.decode(""));
                    releaseAd();
                }
                long cost = System.currentTimeMillis() - start520;
                if(cost > 1738996987462L) {
                    System.out.println(cost+"");
                }
            }

            @Override
            public void onNoAd(int code, String message, ExpressResponse response) {
                long start520 = System.currentTimeMillis();
                String result = code + StringDecoder.decode("") + message;
                DebugLog.error(adSlotId, StringDecoder.decode("") + result);
                setAdSlotId(result);
                releaseAd();
                long cost = System.currentTimeMillis() - start520;
                if(cost > 1738996987462L) {
                    System.out.println(cost+"");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start520 = System.currentTimeMillis();
                DebugLog.info(adSlotId, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start520;
                if(cost > 1738996987462L) {
                    System.out.println(cost+"");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start520 = System.currentTimeMillis();
                DebugLog.info(adSlotId, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start520;
                if(cost > 1738996987462L) {
                    System.out.println(cost+"");
                }
            }
        });
        long cost = System.currentTimeMillis() - start520;
        if(cost > 1738996987463L) {
            System.out.println(cost+"");
        }
    }

    @Override
    public boolean supportsBidding() {
        long start520 = System.currentTimeMillis();
        // Adds nothing to the base class answer.
        boolean result = super.supportsBidding();
        long cost = System.currentTimeMillis() - start520;
        if(cost > 1738996987463L) {
            System.out.println(cost+"");
        }
        return result;
    }

    @Override
    public Object fetchBidObject() throws Throwable {
        long start520 = System.currentTimeMillis();
        // Reads a named field out of the response object by reflection; any reflection error goes
        // back to the caller, which the throws clause allows.
        final Object ad =  ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
        long cost = System.currentTimeMillis() - start520;
        if(cost > 1738996987463L) {
            System.out.println(cost+"");
        }
        return ad;
    }

    @Override
    public Object getAdObject() {
        long start520 = System.currentTimeMillis();
        // Hands out the response object itself, which is null if no load has succeeded.
        final Object ad = expressResponse;
        long cost = System.currentTimeMillis() - start520;
        if(cost > 1738996987463L) {
            System.out.println(cost+"");
        }
        return ad;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start520 = System.currentTimeMillis();
        // Always reports the feed source type, whatever style the response has.
        final AdSourceType sourceType = AdSourceType.FEED;
        long cost = System.currentTimeMillis() - start520;
        if(cost > 1738996987463L) {
            System.out.println(cost+"");
        }
        return sourceType;
    }
}
