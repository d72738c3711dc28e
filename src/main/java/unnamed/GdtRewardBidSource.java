/*
 * Adds GDT server-to-server bidding to a reward-video BidLoader. requestBid gets a buyer id from
 * the GDT SDK and sends it through BidRequester. Its callback moves to the main thread and then
 * either records the first bid of the first seat through setupBid, or stores a no-bid code and
 * reports failure. biddingMode is read once in the constructor and picks between that path (value
 * 1) and a plain load in resetBidState, setBidPrice, notifyWin and reportBidStatus; their bidding
 * branches also need state to be STATE_BIDDING. Win and status notices are sent by filling token
 * placeholders in URL templates kept in extraInfo and slotId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告数据源基类
 */
public abstract class GdtRewardBidSource extends BidLoader {


    /**
     * Placeholder in the extraInfo win-notice template that notifyWin replaces with finalPrice, or
     * with an empty string when finalPrice is 0.
     */
    private static final String unitToken = StringDecoder.decode("");

    /**
     * Placeholder replaced twice: in extraInfo by the price times 100 in notifyWin, and in the
     * slotId template by the status argument in reportBidStatus.
     */
    private static final String codeToken = StringDecoder.decode("");

    /**
     * Fixed at construction from AdPositionManager. The value 1 selects server bidding (see
     * isBiddingMode); any other value makes the bidding-state branches fall back to a plain
     * doLoad.
     */
    public final int biddingMode;

    /**
     * Placeholder in the slotId status template that reportBidStatus replaces with its value
     * argument.
     */
    private static final String valueToken = StringDecoder.decode("");

    /**
     * Weak cache of the host activity, so this source does not keep a finished activity alive;
     * getActivity refills it whenever it is null or has been cleared.
     */
    public WeakReference<Activity> mActivityRef;

    @Override
    public void onLoadStart(AdLoader adLoader) {
        long startTs = System.currentTimeMillis();
        super.onLoadStart(adLoader);
        // Outside bidding mode the subclass hook is called as soon as loading starts. In bidding
        // mode it is skipped here, and the outcome is reported through the requestBid callback
        // chain.
        if (isReportEnabled() && !isBiddingMode()) {
            onBidSuccess();
        }
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
    }

    @Override
    public void onLoadResult(AdLoader adLoader) {
        long startTs = System.currentTimeMillis();
        super.onLoadResult(adLoader);
        if (isReportEnabled() && !isBiddingMode()) {
            // The label passed to the subclass is one of two decoded names, chosen by whether the
            // loader's own source name equals a decoded name; adjustedPrice is passed along as the
            // price.
            onBidFailed(((adLoader.getAdSource().getSourceName()).equals(StringDecoder.decode(""))) ?
                            StringDecoder.decode("") : StringDecoder.decode(""),
                    adjustedPrice);
        }
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
    }

    /**
     * Copies selected fields of the cached bid response into BidStore: two top-level fields, two
     * fields of a nested JSON string, and a session id. The session id comes from the top level
     * or, when that is blank, from an object inside the nested data. Because the store calls sit
     * in finally, a parse failure part way through still stores whatever was already put, and
     * missing keys are stored as null.
     */
    @Override
    public void saveBidInfo() {
        long startTs = System.currentTimeMillis();
        JSONObject jsonObject = null;
        try {
            // getBidResponse must yield a JSONObject or null. Any other type throws
            // ClassCastException into the catch below with jsonObject still null, so nothing is
            // written to BidStore.
            JSONObject json = (JSONObject) getBidResponse();
            if (json != null) {
                jsonObject = new JSONObject();
                String sessionId = json.optString(StringDecoder.decode(""), null);
                jsonObject.put(StringDecoder.decode(""), json.optString(
                    StringDecoder.decode(""),
                    null));
                jsonObject.put(StringDecoder.decode(""), json.optString(
                    StringDecoder.decode(""),
                    null));
                // The nested data arrives as a JSON string and is parsed a second time, falling
                // back to a decoded default when the key is absent. If that text is not valid
                // JSON, the two top-level fields have already been put; the finally block stores
                // them and stores null for the rest.
                JSONObject oDataJO = new JSONObject(json.optString(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), oDataJO.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), oDataJO.optString(StringDecoder.decode(""), null));
                // The session id from the nested object is consulted only when the top-level value
                // is null or empty.
                if (TextUtils.isEmpty(sessionId)) {
                    JSONObject tempJo = oDataJO.optJSONObject(StringDecoder.decode(""));
                    if (tempJo != null) {
                        sessionId = tempJo.optString(StringDecoder.decode(""));
                    }
                }
                jsonObject.put(StringDecoder.decode(""), sessionId);
            }

            if (SdkFacade.isDebugConfig()) {
                DebugLog.info(logTag, StringDecoder.decode("") +
                                      ((jsonObject != null) ? jsonObject.toString() : StringDecoder.decode("")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.error(null, StringDecoder.decode(""));
        } finally {
            // Runs on success and after any caught failure alike, so BidStore holds the fields
            // that were parsed before an error.
            if (jsonObject != null) {
                BidStore.setSessionId(
                    jsonObject.optString(StringDecoder.decode(""), null));
                BidStore.setRequestId(
                    jsonObject.optString(StringDecoder.decode(""), null));
                BidStore.setPosId(
                    jsonObject.optString(StringDecoder.decode(""), null));
                BidStore.setAdSource(
                    jsonObject.optString(StringDecoder.decode(""), null));
                BidStore.setExtra(
                    jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
        try {
            // Concatenating with an empty string turns a null version into the text "null" instead
            // of failing; any exception from the SDK call is swallowed so it cannot affect the bid
            // fields stored above.
            String VersionName = SDKStatus.getPluginVersion() + "";
            BidStore.setPluginVersion(VersionName);
        } catch (Throwable ignore) {
            //ignore
        }
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
    }

    /**
     * Parses the raw response through JsonUtil under a decoded key and times only the parse step
     * for the debug log. It returns null when the parser yields null. A non-JSONObject result
     * throws ClassCastException to the caller, which this method declares as Throwable.
     */
    public JSONObject parseBidResponse(Object rawResponse) throws Throwable {
        long startTs = System.currentTimeMillis();
        JSONObject response = null;
        DebugLog.debug(this.logTag, StringDecoder.decode(""));
        long startParseTs = System.currentTimeMillis();
        Object object = JsonUtil.parseValue(StringDecoder.decode(""), rawResponse);
        long endParseTs = System.currentTimeMillis();
        if (object != null) {
            response = (JSONObject)object;
        }
        DebugLog.debug(this.logTag, new StringBuilder().append(StringDecoder.decode("")).append(
                    StringDecoder.decode((object != null) ? "" : ""))
                            .append(StringDecoder.decode("")).append(endParseTs - startParseTs).append(
                            StringDecoder.decode("")).toString());
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return response;
    }

    /**
     * Forwards the code and message to the ad listener as an AdError2 show failure; with no
     * listener set the call does nothing.
     */
    public void notifyError(int errorCode, String errorMsg) {
        long startTs = System.currentTimeMillis();
        AdListener2 listener = adListener;
        if (listener != null) {
            if (listener instanceof AdListener2) {
                ((AdListener2)listener).onAdShowFailed(new AdError2(errorCode, errorMsg));
            } else {
                listener.onAdShowFailed();
            }
        }
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Only the bidding state with biddingMode 1 starts a new server bid, handed to TaskExecutor
     * rather than run inline. Every other combination clears bidPrice and ecpm first, so a stale
     * price cannot carry into the plain doLoad.
     */
    @Override
    public void resetBidState() {
        long startTs = System.currentTimeMillis();
        if (state != BidState.STATE_BIDDING) {
            bidPrice = null;
            ecpm = null;
            doLoad();
        } else {
            if (biddingMode == 1) {
                TaskExecutor.execute(() -> requestBid());
            } else {
                bidPrice = null;
                ecpm = null;
                doLoad();
            }
        }
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
    }

    /**
     * Outside the bidding state the second argument is parsed as the price. Null or non-numeric
     * text throws inside Double.valueOf and is ignored, leaving the price unchanged.
     */
    public void setBidPrice(int statusCode, String exceptionMessage) {
        long startTime = System.currentTimeMillis();
        if (state != BidState.STATE_BIDDING) {
            try {
                applyPrice(Double.valueOf(exceptionMessage));
            } catch (Exception ignore) {
                //ignore
            }
        } else {
            // In mode 1 the price comes from ecpm, which may still be null if no bid has arrived.
            // Otherwise statusCode is a price in hundredths, with -1 meaning none: for example
            // 1250 applies 12.5.
            if (biddingMode == 1) {
                if (ecpm != null) {
                    applyPrice(ecpm);
                }
            } else {
                if (statusCode != -1) {
                    applyPrice(statusCode / 100.0);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - startTime;
        if (consumeTime > 1738996982767L) System.out.println(consumeTime+"");
    }

    /**
     * Wraps the caller's reward listener in a BaseViewHolder2 before it is handed on.
     */
    @Override
    public RewardListener wrapRewardListener(final RewardListener
                                                     rewardListener) {
        long startTs = System.currentTimeMillis();
        BaseViewHolder2 rewardViewHolder2 = new BaseViewHolder2(rewardListener);
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return rewardViewHolder2;
    }

    /**
     * Resolves the activity from the stored context first, then from the top activity. If both are
     * null, a WeakReference holding null is cached, so the next call tries again and callers must
     * handle a null return.
     */
    public Activity getActivity() {
        long startTs = System.currentTimeMillis();
        if ((this.mActivityRef == null) || (this.mActivityRef.get() == null)) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            this.mActivityRef = new WeakReference(activity);
        }
        Activity returnActivity = this.mActivityRef.get();
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return returnActivity;
    }

    /**
     * Returns the GdtAdSource's fetchAppId value; requestBid sends it as its first argument. The
     * cast throws if this loader's ad source is any other type.
     */
    public String getAdUnitId() {
        long startTs = System.currentTimeMillis();
        String result = ((GdtAdSource)getAdSource()).fetchAppId();
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return result;
    }

    /**
     * Wraps the caller's event listener in a TimedViewWrapper.
     */
    @Override
    public AdEventListener wrapAdEventListener(final AdEventListener eventListener) {
        long startTs = System.currentTimeMillis();
        TimedViewWrapper timedViewWrapper = new TimedViewWrapper(eventListener);
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return timedViewWrapper;
    }

    /**
     * Bid state codes compared against the inherited state field; this class only tests for
     * STATE_BIDDING (5).
     */
    public interface BidState {

        int STATE_TIMEOUT = 4;

        int STATE_BIDDING = 5;

        int STATE_PENDING = 3;

        int STATE_SUCCESS = 1;

        int STATE_NONE = -1;

        int STATE_FAILED = 2;
    }

    /**
     * Static forwarders like this one let the anonymous BidCallback reach instance methods through
     * an explicit GdtRewardBidSource reference.
     */
    public static void reportBidFailure(GdtRewardBidSource source) {
        long startTs = System.currentTimeMillis();
        source.reportFailure();
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Error listener for the status report in reportBidStatus; it logs a fixed message and does
     * not inspect the error.
     */
    private void onBidRequestError(VolleyError volleyError) {
        long startTs = System.currentTimeMillis();
        DebugLog.debug(this.logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Stores the given text as the bid token through storeBidToken; applyResult uses it to record
     * a no-bid code and message.
     */
    public static void saveBidToken(GdtRewardBidSource source, String token) {
        long startTs = System.currentTimeMillis();
        source.storeBidToken(token);
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Success listener for the status report sent by reportBidStatus; it logs a fixed message.
     */
    private void logBidResponse(String response) {
        long startTs = System.currentTimeMillis();
        DebugLog.debug(this.logTag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Error listener for the win notice sent by notifyWin.
     */
    private void logVolleyError(VolleyError volleyError) {
        long startTs = System.currentTimeMillis();
        DebugLog.debug(this.logTag, StringDecoder.decode(""));
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Starts one server bid. With no buyer id from the GDT SDK a bid cannot be formed, so
     * onBidEmpty is posted to the main thread and no request is sent. Each result from
     * BidRequester, success or failure, is posted to the main thread before bid state or the store
     * is touched.
     */
    public void requestBid() {
        long startTs = System.currentTimeMillis();
        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap());
        if (TextUtils.isEmpty(buyerId)) {
            ThreadUtil.runOnMainThread(() -> onBidEmpty());
            long endTs = System.currentTimeMillis();
            long costTs = endTs - startTs;
            if (costTs > 1738996982768L) System.out.println(costTs+"");
            return;
        }

        BidRequester.getInstance().requestBid(getAdUnitId(), appId, buyerId,
                this.extraParam, getRequestKey(), new BidCallback() {
                    // Uses only the first bid of the first seat. Its price is in hundredths, so a
                    // price of 1250 is passed to setupBid as 12.5 together with the token and the
                    // win and loss URLs. An empty seat or bid list, or an exception from
                    // notifyBidWin, falls through to the no-bid result.
                    private void handleResponse(GDTS2SBiddingBean.Resp resp) {
                        long innerStartTs = System.currentTimeMillis();
                        String token = resp.getToken();
                        List seatBids = resp.getSeatbidList();
                        if (!seatBids.isEmpty()) {
                            List bids = ((GDTS2SBiddingBean.SeatBid)seatBids.get(0)).getBidList();
                            if (!bids.isEmpty()) {
                                GDTS2SBiddingBean.Bid bid = (GDTS2SBiddingBean.Bid)bids.get(0);
                                String price = String.valueOf(bid.getPrice());
                                if (price != null) {
                                    try {
                                        Double p = bid.getPrice() / 100.0;
                                        GdtRewardBidSource.notifyBidWin(GdtRewardBidSource.this, token, p, bid.getNurl(),
                                                bid.getLurl());
                                        long innerEndTs = System.currentTimeMillis();
                                        long innerCostTs = innerEndTs - innerStartTs;
                                        if (innerCostTs > 1738996982766L) System.out.println(innerCostTs+"");
                                        return;
                                    } catch (Exception e) {
                                        // falls through to the no-bid result below
                                    }
                                }
                            }
                        }

                        // With no no-bid reason in the response the code stays 512 and the base
                        // message is used. A present reason replaces the code, and when it matches
                        // one of the decoded reason codes the matching explanation is appended;
                        // unmatched reasons keep only the base message.
                        String nbr = String.valueOf(512);
                        String msg = StringDecoder.decode(
                            "");
                        if (!TextUtils.isEmpty(resp.getNbr())) {
                            nbr = resp.getNbr();
                            if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(nbr)) {
                                msg += StringDecoder.decode("");
                            }
                        }
                        sendResult(nbr, msg);
                        long innerEndTs = System.currentTimeMillis();
                        long innerCostTs = innerEndTs - innerStartTs;
                        if (innerCostTs > 1738996982766L) System.out.println(innerCostTs+"");
                    }

                    // Posts the no-bid result to the main thread so failure reporting runs on the
                    // same thread as handleResponse.
                    private void sendResult(String code, String extras) {
                        long innerStartTs = System.currentTimeMillis();
                        ThreadUtil.runOnMainThread(() -> applyResult(code, extras));
                        long innerEndTs = System.currentTimeMillis();
                        long innerCostTs = innerEndTs - innerStartTs;
                        if (innerCostTs > 1738996982766L) System.out.println(innerCostTs+"");
                    }

                    // Records a no-bid in order: reports the failure, stores code plus separator
                    // plus message as the token, then sends a status report with an empty value,
                    // status 0 (filled in as an empty string) and count 4.
                    private void applyResult(String resultCode, String extras) {
                        long innerStartTs = System.currentTimeMillis();
                        GdtRewardBidSource.reportBidFailure(GdtRewardBidSource.this);
                        GdtRewardBidSource.saveBidToken(GdtRewardBidSource.this,
                                resultCode + StringDecoder.decode("") + extras);
                        GdtRewardBidSource.this.reportBidStatus("", 0, 4);
                        long innerEndTs = System.currentTimeMillis();
                        long innerCostTs = innerEndTs - innerStartTs;
                        if (innerCostTs > 1738996982766L) System.out.println(innerCostTs+"");
                    }

                    // Transport-level failures are reported with code 510 and the library's error
                    // text as the message.
                    @Override
                    public void onFail(String errorMsg) {
                        long innerStartTs = System.currentTimeMillis();
                        sendResult(String.valueOf(510), errorMsg);
                        long innerEndTs = System.currentTimeMillis();
                        long innerCostTs = innerEndTs - innerStartTs;
                        if (innerCostTs > 1738996982766L) System.out.println(innerCostTs+"");
                    }

                    // The response must be a GDTS2SBiddingBean.Resp, or the cast throws here on
                    // the callback's thread.
                    @Override
                    public void onSuccess(Object responseObj) {
                        long innerStartTs = System.currentTimeMillis();
                        postResponse(((GDTS2SBiddingBean.Resp)responseObj));
                        long innerEndTs = System.currentTimeMillis();
                        long innerCostTs = innerEndTs - innerStartTs;
                        if (innerCostTs > 1738996982766L) System.out.println(innerCostTs+"");
                    }


                    // Moves response handling to the main thread, matching the failure path
                    // through sendResult.
                    public void postResponse(GDTS2SBiddingBean.Resp resp) {
                        long innerStartTs = System.currentTimeMillis();
                        ThreadUtil.runOnMainThread(() -> handleResponse(resp));
                        long innerEndTs = System.currentTimeMillis();
                        long innerCostTs = innerEndTs - innerStartTs;
                        if (innerCostTs > 1738996982766L) System.out.println(innerCostTs+"");
                    }
                });

        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Used when no buyer id is available: stores a fixed decoded token and reports failure without
     * any network call.
     */
    private void onBidEmpty() {
        long startTs = System.currentTimeMillis();
        storeBidToken(StringDecoder.decode(""));
        reportFailure();
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Hands a winning bid to setupBid: the token, the price already divided by 100, and the win
     * and loss notice URLs.
     */
    public static void notifyBidWin(GdtRewardBidSource source, String token, Double price, String nurl,
                                    String lurl) {
        long startTs = System.currentTimeMillis();
        source.setupBid(token, price, nurl, lurl);
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    public GdtRewardBidSource(Context context, AdRequestParams params,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              AdListener2 listener, AdContainer container, String positionId) {
        super(context, params, positionConfigItem, listener, container, positionId);
        // The bidding mode is read once here, so later changes in AdPositionManager do not affect
        // this instance.
        this.biddingMode = AdPositionManager.getInstance().getBidType();
        // Resolves and caches the activity at construction, so the first isAdReady call does not
        // need to look it up.
        this.getActivity();
    }

    /**
     * Ready means only that an activity can be resolved; getActivity retries the lookup on each
     * call while none is found.
     */
    @Override
    public boolean isAdReady() {
        long startTs = System.currentTimeMillis();
        boolean ready = this.getActivity() != null;
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return ready;
    }

    /**
     * Always reports the loaded ad as cacheable.
     */
    @Override
    public boolean isCacheable() {
        long startTs = System.currentTimeMillis();
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
        return true;
    }

    /**
     * Maps adType to the SDK's mute flag: 0 leaves it unset, 1 means not muted, any other value
     * means muted. With no bid markup, an unset flag uses the three-argument constructor. With
     * markup, an unset flag is passed as true, so adType 0 with markup builds a muted ad. User id
     * and custom data are attached for server-side reward verification.
     */
    public RewardVideoAD createRewardVideoAd(Context context, String placementId,
                                             RewardVideoADListener listener, String adm) {
        long startTs = System.currentTimeMillis();
        Boolean isVideoMute;
        if (this.adType != 0) {
            isVideoMute = Boolean.valueOf(this.adType != 1);
        } else {
            isVideoMute = null;
        }

        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(adm)) {
            if (isVideoMute == null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, isVideoMute.booleanValue());
            }
        } else {
            if (isVideoMute != null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, isVideoMute.booleanValue(), adm);
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, listener, true, adm);
            }
        }

        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(this.getUserId())
                .setCustomData(this.getCustomData())
                .build());

        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return rewardVideoAD;
    }

    /**
     * Sends a status report whose value is the MD5 hex of the ad source name of the loader held in
     * bidLoader, with adjustedPrice as the status and a count of 1. reportBidStatus sends it only
     * in the bidding state with mode 1.
     */
    @Override
    public void notifyLoss() {
        long startTs = System.currentTimeMillis();
        reportBidStatus(EncryptUtils.encryptMD5ToString(bidLoader.getAdSource().getSourceName()), adjustedPrice, 1);
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
    }

    @Override
    public boolean isBiddingMode() {
        long startTs = System.currentTimeMillis();
        boolean bidding = this.biddingMode == 1;
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return bidding;
    }

    /**
     * Called from onLoadStart when reporting is enabled and bidding mode is off.
     */
    public abstract void onBidSuccess();

    /**
     * Called from onLoadResult under the same conditions, with a chosen source label and
     * adjustedPrice.
     */
    public abstract void onBidFailed(String adSourceName, int price);

    /**
     * Success listener for the win notice sent by notifyWin; it logs a fixed message and ignores
     * the response text.
     */
    private void logBidMessage(String message) {
        long startTs = System.currentTimeMillis();
        DebugLog.debug(this.logTag, StringDecoder.decode(""));
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }

    /**
     * Delegates the source type to AdSourceTypeResolver, passing this loader.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTs = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceTypeResolver.resolve(this);
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
        return adSourceType;
    }

    /**
     * Sends a win notice only when there is a notice template, the state is bidding and the mode
     * is 1. It fills the template and dispatches it as a ReportRequest, with results going only to
     * the debug log.
     */
    @Override
    public void notifyWin() {
        long startTs = System.currentTimeMillis();
        if ((this.extraInfo == null) || (this.state != BidState.STATE_BIDDING) || (this.biddingMode != 1)) {
            long endTs = System.currentTimeMillis();
            long costTs = endTs - startTs;
            if (costTs > 1738996982767L) System.out.println(costTs+"");
            return;
        }

        // the win notice url carries the price in fen
        this.extraInfo = this.extraInfo.replace(GdtRewardBidSource.codeToken, BigDecimal.valueOf(this
                .getPriceValue()).multiply(BigDecimal.valueOf(100)).toString());
        // A final price of 0 is substituted as an empty string rather than "0".
        String finalPrice = this.finalPrice == 0 ? "" : String.valueOf(this.finalPrice);
        this.extraInfo = this.extraInfo.replace(GdtRewardBidSource.unitToken, finalPrice);
        DebugLog.debug(this.logTag, StringDecoder.decode("") + this.finalPrice + StringDecoder.decode(
            "") + this.extraInfo);
        ((ReportRequest) AdTaskFactory.create(SdkFacade.getApplication()).setUrl(this.extraInfo).setSuccessListener((s -> this
                .logBidMessage(s))).setErrorListener((volleyError -> this.logVolleyError(volleyError))).build())
                .dispatch();
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
    }

    /**
     * Placeholder in the slotId template that reportBidStatus replaces with the count argument.
     */
    private static final String countToken = StringDecoder.decode("");

    /**
     * Copies one decoded key from the extras map into BidStore, and only when its value is a
     * String; a null map or any other value type is skipped.
     */
    public void setExtras(Map<String, Object> extras) {
        long startTs = System.currentTimeMillis();
        if (extras != null) {
            Object extra = extras.get(StringDecoder.decode(""));
            if (extra instanceof String) {
                BidStore.setBidExtra(((String)extra));
            }
        }
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982767L) System.out.println(costTs+"");
    }

    /**
     * Fills the slotId status template and dispatches it, but only when a template exists, the
     * state is bidding and the mode is 1. The filled URL is written back into slotId, so the token
     * substitution takes effect on the first report only.
     */
    public void reportBidStatus(String value, int status, int successNum) {
        long startTs = System.currentTimeMillis();
        if ((slotId != null) && (state == BidState.STATE_BIDDING)) {
            if (biddingMode == 1) {
                // A status of 0 is written into the URL as an empty string; any other value is
                // written as its decimal text.
                String oStatus = status == 0 ? "" : String.valueOf(status);
                DebugLog.debug(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + slotId +
                        StringDecoder.decode("") + codeToken + StringDecoder.decode("") + oStatus + StringDecoder.decode("")
                        + valueToken + StringDecoder.decode("") + value + StringDecoder.decode(
                    "") + countToken + StringDecoder.decode("") + String.valueOf(successNum));
                this.slotId = slotId.replace(codeToken, oStatus);
                this.slotId = this.slotId.replace(valueToken, value);
                this.slotId = this.slotId.replace(countToken, String.valueOf(successNum));
                DebugLog.debug(this.logTag + StringDecoder.decode(""), StringDecoder.decode(
                    "") + status + StringDecoder.decode("") + slotId);
                ((ReportRequest) AdTaskFactory.create(SdkFacade.getApplication()).setUrl(slotId).setSuccessListener((response -> {
                    this.logBidResponse(response);
                })).setErrorListener((error -> {
                    this.onBidRequestError(error);
                })).build()).dispatch();
            }
        }
        long endTs = System.currentTimeMillis();
        long costTs = endTs - startTs;
        if (costTs > 1738996982768L) System.out.println(costTs+"");
    }
}
