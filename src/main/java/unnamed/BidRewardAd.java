/*
 * Runs a server-to-server bid for a rewarded ad slot and reports the outcome through the BidLoader
 * base. requestBid gets a bid token from the KsAdSDK load manager for the scene built by
 * buildScene and sends it through BidManager. The result is either stored as JSON in bidResponse
 * and reported as a win, or reported as an error code and message. Once bidResponse is set, later
 * buildScene calls attach it to the scene. Error reports are posted through ThreadUtil to
 * loadBidAd, which fails the load and sends a loss notice unless loading has already started,
 * while notifyWin and notifyLoss fill placeholders in stored notice URLs and dispatch them as
 * report requests.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BidRewardAd extends BidLoader {
    /**
     * Holds the JSON of the winning response and is null until a bid succeeds; buildScene passes
     * it to the scene only when it is non-empty.
     */
    public String bidResponse;

    public BidRewardAd(Context context, AdRequestParams adRequestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer adContainer, String positionId){
        super(context,adRequestParams,positionConfigItem,adListener, adContainer, positionId);
    }

    /**
     * The readiness check comes first because getBidToken calls into the SDK load manager, and a
     * missing token is reported as 504 without any network call.
     */
    @Override
    public void requestBid() {
        // 快手sdk暂未加载完成
        if (!checkSdkReady()) {
            onSdkNotReady();
            return;
        }
        String bidRequestToken = getBidToken();
        // token为空
        if (TextUtils.isEmpty(bidRequestToken)) {
            String errorCode = String.valueOf(504);
            String errorMsg = StringDecoder.decode("");
            reportError(this, errorCode, errorMsg);
            return;
        }

        // Every path through both callbacks ends in reportWin or reportError, so the base class
        // learns the outcome of a completed request either way.
        BidManager.getInstance().requestBid(bidRequestToken, posId, adType, getSceneKey(), new BidCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes the manager delivers a KuaiShouS2SBiddingBean.Resp, and any
                // other type throws ClassCastException here.
                onBidResponse((KuaiShouS2SBiddingBean.Resp) data);
            }

            @Override
            public void onFail(String error) {
                // Transport failures use code 510, which keeps them apart from 504 for a missing
                // token and 512 for a response that could not be used.
                reportError(BidRewardAd.this, String.valueOf(510), error);
            }

            public void onBidResponse(KuaiShouS2SBiddingBean.Resp bidResponse) {
                KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = bidResponse.getKsOriginResponse();
                String errorCode = String.valueOf(ksOriginResponse.getResult());
                String errorMsg = ksOriginResponse.getErrorMsg();
                List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                // A response counts as a bid only when result equals 1 and the bid list is not
                // empty, and only the first bid is used.
                if (ksOriginResponse.getResult() == 1L && !adBidsList.isEmpty()) {
                    KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                    String ecpmBid = String.valueOf(adBids.getBidEcpm());
                    if (!TextUtils.isEmpty(ecpmBid)) {
                        String winNoticeUrl = adBids.getWinNoticeUrl();
                        long ecpm = adBids.getEcpm();
                        if (!TextUtils.isEmpty(winNoticeUrl)) {
                            // The placeholder in the win notice URL is filled with ecpm, the same
                            // value written into bidEcpm below.
                            winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(ecpm));
                        }

                        try {
                            // Rebuilds the first bid with bidEcpm overwritten by ecpm and the
                            // filled win URL, so the stored JSON and the reported URL carry the
                            // same price.
                            ksOriginResponse = ksOriginResponse.toBuilder_3().setAdBids(0, ksOriginResponse.getAdBids(0).toBuilder_3().setBidEcpm(ecpm).setWinNoticeUrl(winNoticeUrl).build_3()).build_3();
                            BidRewardAd.this.bidResponse = JsonFormat.printToString(ksOriginResponse);

                            // 竞价成功上报
                            Double price = adBids.getEcpm() / 100d;
                            reportWin(BidRewardAd.this, BidRewardAd.this.bidResponse, price, winNoticeUrl, adBids.getLossNoticeUrl());
                            return;
                        } catch (Exception e) {
                            // Any exception while rebuilding or serializing skips the win and
                            // falls through to the failure report with code 512.
                            errorCode = String.valueOf(512);
                            errorMsg = StringDecoder.decode("");
                        }
                    }
                }
                // 竞价失败上报
                errorCode = TextUtils.isEmpty(errorCode) ? String.valueOf(512) : errorCode;
                errorMsg = TextUtils.isEmpty(errorMsg) ? StringDecoder.decode("") : errorMsg;
                reportError(BidRewardAd.this, errorCode, errorMsg);
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return checkSdkReady();
    }

    /**
     * Returns null when the load manager is absent, and requestBid then handles it like an empty
     * token.
     */
    private String getBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    public KsScene.Builder buildScene() {
        // posId must parse as a long, and a non-numeric id throws NumberFormatException here.
        KsScene.Builder sceneBuilder = new KsScene.Builder(Long.parseLong(posId));
        Map<String, String> extParam = new HashMap<>();
        extParam.put(StringDecoder.decode(""), getUserId());
        extParam.put(StringDecoder.decode(""), getExtraData());
        // The user id and extra data are passed as reward callback extra data under two separate
        // keys.
        sceneBuilder.rewardCallbackExtraData(extParam);

        if (!TextUtils.isEmpty(bidResponse)) {
            sceneBuilder.setBidResponse(bidResponse);
        }
        return sceneBuilder;
    }

    @Override
    public void fillAdInfo() {
        AdInfo adInfo;
        // Any Throwable while fetching or casting the ad info is logged and leaves bidStore
        // unchanged.
        try {
            adInfo = (AdInfo) getAdInfo();
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.error(null, StringDecoder.decode(""));
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // An ad with an app name fills the name, corporation and package fields, while any
            // other ad uses its product name as the name; the description is set in both cases.
            if(!TextUtils.isEmpty(adInfo.adBaseInfo.appName)){
                bidStore.setName(adInfo.adBaseInfo.appName);
                bidStore.setCorporationName(adInfo.adBaseInfo.corporationName);
                bidStore.setPackageName(adInfo.adBaseInfo.appPackageName);
            }else{
                bidStore.setName(adInfo.adBaseInfo.productName);
            }
            bidStore.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }


    public static void reportWin(BidRewardAd bidRewardAd, String bidResponse, Double price, String winUrl, String lossUrl) {
        bidRewardAd.setupBid(bidResponse, price, winUrl, lossUrl);
    }

    public static void reportError(BidRewardAd bidRewardAd, String s, String s2) {
        bidRewardAd.scheduleReport(s, s2);
    }

    @Override
    public int computeFinalPrice() {
        // lower the price by 1 to 5 cents at random
        double rand = Math.floor(Math.random() * 5 + 1);
        BigDecimal bigDecimal = BigDecimal.valueOf(getRawPrice() - rand * 0.01d);
        int result = Math.max(0, bigDecimal.multiply(BigDecimal.valueOf(100)).intValue());
        return result;
    }

    @Override
    public void notifyLoss() {
        // Status is 1 when the winning source matches one type and 2 otherwise, and only status 2
        // replaces the default memo with text from resolveStatusText.
        if (lossUrl != null) {
            String source = bidLoader != null ? bidLoader.getSourceInfo().getSourceType() : "";
            int lossStatus = resolveStatus(source);
            String lossMemo = StringDecoder.decode("");
            if (lossStatus == 2) {
                lossMemo = resolveStatusText(source);
            }
            // Fills three placeholders in order with adjustedPrice, the status and the memo, and
            // the log lines show the template and the filled URL.
            String url = lossUrl.replace(StringDecoder.decode(""), String.valueOf(adjustedPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(lossStatus))
                    .replace(StringDecoder.decode(""), lossMemo);
            DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + lossUrl);
            DebugLog.debug(logTag + StringDecoder.decode(""),StringDecoder.decode("") + adjustedPrice + StringDecoder.decode("") + lossStatus + StringDecoder.decode("") + lossMemo);
            DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + url);
            ReportRequest build = (ReportRequest) AdTaskFactory.create(SdkFacade.getApplication()).setUrl(url)
                    .setSuccessListener(this::logResponse)
                    .setErrorListener(this::handleError)
                    .build();
            build.dispatch();
        }
    }

    @Override
    public void notifyWin() {
        // Sends nothing unless extraInfo holds a win URL. One placeholder gets the raw price and
        // another gets finalPrice.
        if (extraInfo != null) {
            double price = getRawPrice();
            String url = extraInfo.replace(StringDecoder.decode(""), String.valueOf(price)).replace(StringDecoder.decode(""), String.valueOf(finalPrice));
            DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + price + StringDecoder.decode("") + finalPrice + url);
            ReportRequest build = (ReportRequest) AdTaskFactory.create(SdkFacade.getApplication()).setUrl(url)
                    .setSuccessListener(this::logWinResponse)
                    .setErrorListener(this::logError)
                    .build();
            build.dispatch();
        }
    }

    private void logWinResponse(String response) {
        DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void scheduleReport(String status, String msg) {
        // Posting through ThreadUtil runs loadBidAd later instead of inside the bid callback.
        ThreadUtil.post(() -> {
            loadBidAd(status, msg);
        });
    }

    public void runWhenReady(Runnable runnable) {
        // Without a load manager, the runnable is dropped and the load fails after the state is
        // reset.
        if (KsAdSDK.getLoadManager() == null) {
            resetState();
            onLoadFailed(StringDecoder.decode(""));
        } else {
            runnable.run();
        }
    }

    public void applyExtraInfo(Map<String, Object> map) {
        if (map != null) {
            // Only one entry of the map is used, and a null map or a missing value is ignored.
            Object obj = map.get(StringDecoder.decode(""));
            if (obj != null) {
                bidStore.put(obj.toString());
            }
        }
    }

    private void logResponse(String response) {
        DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logError(VolleyError err) {
        DebugLog.debug(logTag + StringDecoder.decode(""),StringDecoder.decode(""));
    }

    private void handleError(VolleyError err) {
        DebugLog.debug(logTag + StringDecoder.decode(""),StringDecoder.decode(""));
    }

    private int resolveStatus(String slotId) {
        // Maps the source type to the loss status used in notifyLoss: 1 for one matching type and
        // 2 for any other.
        return StringDecoder.decode("").equals(slotId) ? 1 : 2;
    }

    private String resolveStatusText(String slotId) {
        if (StringDecoder.decode("").equals(slotId)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(slotId)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(slotId)) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    private void loadBidAd(String sourceId, String blockId) {
        // A load that has already started is not failed here. Otherwise the state is reset, the
        // status and message are joined into the failure text, and a loss notice is sent.
        if (loadStarted) {
            return;
        }
        resetState();
        onLoadFailed(sourceId + StringDecoder.decode("") + blockId);
        notifyLoss();
    }
}
