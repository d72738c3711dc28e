/*
 * Runs a server-to-server bid for the TTAdSdk ad library and turns its result into an AdSlot.
 * requestBid takes a token from the subclass and sends it with a floor price through
 * CsjBiddingClient. The callback moves the response onto TaskExecutor. A success stores bidAdm and
 * passes price and win/loss URL lists to setupBid; any other outcome posts a report that sends a
 * status string and fires loss notices. buildAdSlot caches one AdSlot.Builder and attaches bidAdm
 * on every call, so the bid must have arrived before building if the slot is to carry it.
 * notifyWin, notifyLoss and loadBidUrls parse a JSON string array and dispatch one ReportRequest
 * per URL.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract: subclasses must supply getBidToken and may override getSourceObject, which
 * restoreLocalConfig consults when reading the response fails.
 */
public abstract class CsjBiddingAdLoader extends BidLoader {

    /**
     * Created lazily by the first buildAdSlot call and reused afterwards, so sizes, user id and
     * preload fields are fixed at that point; later calls only re-apply the bid and media extra.
     */
    private AdSlot.Builder adSlotBuilder;
    /**
     * 是否支持渲染控制，默认 false
     */
    public boolean renderControlEnabled;
    /**
     * 穿山甲出价响应中包含的 adm 数据
     */
    public String bidAdm;

    public CsjBiddingAdLoader(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener2, AdContainer adContainer, String logTag) {
        super(context, requestParams, positionConfigItem, adListener2, adContainer, logTag);
    }

    /**
     * Error listener for each loss-notice request dispatched by notifyLoss; it only writes a debug
     * line under logTag.
     */
    private void logVolleyErrorTimed(VolleyError error) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977003L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success listener for each loss-notice request dispatched by notifyLoss; it only writes a
     * debug line under logTag.
     */
    private void logSuccessMessage(String response) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977003L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge that lets the anonymous bid callback reach setupBid with the adm, the parsed
     * price and the win and loss URL lists as JSON array strings.
     */
    public static void reportBidResult(CsjBiddingAdLoader loader, String adm, Double price, String winUrls, String lossUrls) {
        long startTime = System.currentTimeMillis();
        loader.setupBid(adm, price, winUrls, lossUrls);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977003L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error listener for the requests dispatched by loadBidUrls.
     */
    private void logLoadError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks for a category in three places in order and stops at the first non-empty value: a
     * string field holding nested JSON, then an object whose string field holds JSON with a
     * further object, then a plain top-level string. A JSONException in either of the first two
     * falls through to the next source. config must not be null, since config.has is called on it
     * directly.
     */
    private void applyExtraConfig(JSONObject config) {
        long startTime = System.currentTimeMillis();
        if (config.has(StringDecoder.decode(""))) {
            try {
                String extraJsonStr = config.optString(StringDecoder.decode(""));
                // new JSONObject throws JSONException on malformed text; the catch below turns
                // that into "try the next source" rather than an abort.
                JSONObject extParamsJson = new JSONObject(extraJsonStr);
                String categoryVal = extParamsJson.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(categoryVal)) {
                    extValues.setCategory(categoryVal);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996977002L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            } catch (JSONException e) {
                // malformed value: fall through to the next source
            }
        }
        // Second source, reached when the first key is absent, unparsable or yields an empty
        // category.
        if (config.has(StringDecoder.decode(""))) {
            try {
                JSONObject extraInfoJson = config.optJSONObject(StringDecoder.decode(""));
                if (extraInfoJson != null) {
                    String extrasStr = extraInfoJson.optString(StringDecoder.decode(""));
                    // When the inner key is missing, optString returns an empty string and new
                    // JSONObject of that throws JSONException, which the catch below absorbs.
                    JSONObject extrasJson = new JSONObject(extrasStr);
                    JSONObject extraObj = extrasJson.optJSONObject(StringDecoder.decode(""));
                    if (extraObj != null) {
                        String categoryRaw = extraObj.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(categoryRaw)) {
                            extValues.setCategory(categoryRaw);
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1738996977002L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                // malformed value: fall through to the next source
            }
        }
        // Last fallback; any exception here is swallowed and the category stays as it was.
        try {
            String categoryStr = config.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(categoryStr)) {
                extValues.setCategory(categoryStr);
            }
        } catch (Exception e) {
            // ignored
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge from the anonymous callback to the private postReport.
     */
    public static void postLoadEvent(CsjBiddingAdLoader loader, String code, String message) {
        long startTime = System.currentTimeMillis();
        loader.postReport(code, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977003L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing when reported is already true. Otherwise it calls markReported, sends the code
     * and message joined by a decoded separator (e.g. code 504 plus its message), and then calls
     * notifyLoss so the loss-notice URLs go out.
     */
    private void doReport(String code, String message) {
        long startTime = System.currentTimeMillis();
        if (this.reported) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996977002L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.markReported();
        String secondStatus = code + StringDecoder.decode("") + message;
        this.sendReport(secondStatus);
        this.notifyLoss();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Queues doReport on TaskExecutor.runTask and returns at once, so callers never wait for the
     * report or the loss notices.
     */
    private void postReport(String code, String message) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.runTask(() -> {
            this.doReport(code, message);
        }, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success listener for the requests dispatched by loadBidUrls.
     */
    private void logInfo(String response) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error listener for the win-notice requests dispatched by notifyWin.
     */
    private void logErrorMessage(VolleyError error) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(logTag, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977003L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success listener for the win-notice requests dispatched by notifyWin.
     */
    private void logWarning(String response) {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(logTag, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977003L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called once, from buildAdSlot, when the builder is first made. With preload enabled in
     * AdPositionManager, it sets primeRit and adloadSeq on the builder and logs them with codeId;
     * otherwise it only logs codeId.
     */
    public void applyBuilderParams(AdSlot.Builder builder) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (AdPositionManager.getInstance().isPreloadEnabled()) {
            sb.append(StringDecoder.decode("")).append(codeId)
                    .append(StringDecoder.decode("")).append(primeRit).append(StringDecoder.decode("")).append(adloadSeq);
            DebugLog.info(logTag, sb.toString());
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            sb.append(StringDecoder.decode("")).append(codeId).append(StringDecoder.decode(""));
            DebugLog.info(logTag, sb.toString());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977001L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fills extValues from getResponse. When the response has the nested key, its string value is
     * parsed into extMap and two top-level fields are copied into it. The finally block then
     * copies five fields into extValues. If the cast or parsing throws, extMap stays null and
     * nothing is copied; the source class name is recorded only when getSourceObject is non-null,
     * which here needs a subclass override.
     */
    @Override
    public void restoreLocalConfig() {
        long startTime = System.currentTimeMillis();
        JSONObject response = null;
        JSONObject extMap = null;
        try {
            response = (JSONObject) getResponse();
            if (response != null && response.has(StringDecoder.decode(""))) {
                // If the nested value is not valid JSON, this throws, extMap stays null and the
                // finally block skips the five copies.
                extMap = new JSONObject(response.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                extMap.put(StringDecoder.decode(""), response.optString(StringDecoder.decode(""), null));
                extMap.put(StringDecoder.decode(""), response.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable t) {
            DebugLog.error(null, StringDecoder.decode(""));
            if (getSourceObject() != null) {
                extValues.setSourceClassName(getSourceObject().getClass().getName());
            }
        } finally {
            if (extMap != null) {
                extValues.setSource(extMap.optString(StringDecoder.decode(""), null));
                extValues.setCategory(extMap.optString(StringDecoder.decode(""), null));
                extValues.setOwnerName(extMap.optString(StringDecoder.decode(""), null));
                extValues.setGroupKey(extMap.optString(StringDecoder.decode(""), null));
                extValues.setSession(extMap.optString(StringDecoder.decode(""), null));
            }
            // Runs after the extMap copies, so when originUrl is empty the category taken from
            // extMap is overwritten with title3.
            if (response != null && TextUtils.isEmpty(extValues.getOriginUrl())) {
                DataRecord statistics = extValues;
                statistics.setCategory(statistics.getTitle3());
            }
        }
        try {
            // Plugin version is read through TTAdSdk; any failure, for example before the SDK is
            // initialised, leaves the name unchanged.
            extValues.setName(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable t) {
            // plugin version is optional
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void requestBid() {
        long startTime = System.currentTimeMillis();
        // When bidding is unavailable, loadBidUrlsFallback is called instead and no bid request is
        // made.
        if (isBiddingAvailable()) {
            String bidToken = getBidToken();
            if (TextUtils.isEmpty(bidToken)) {
                // Without a token no request is sent; a 504 report is queued, which also triggers
                // the loss notices through doReport.
                postReport(String.valueOf(504), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996977002L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            // The floor is the configured eCPM times 100, truncated by intValue: 12.345 gives
            // 1234.5 and then 1234. A null, zero or negative eCPM, or no price info, leaves 0.
            // BigDecimal keeps 0.29 at exactly 29, where double arithmetic would give
            // 28.999999999999996 and truncate to 28.
            long floorPrice = 0L;
            if (getPriceInfo() != null) {
                Double configPrice = getPriceInfo().getEcpm();
                if (configPrice != null && configPrice > 0.0d) {
                    floorPrice = BigDecimal.valueOf(configPrice.doubleValue()).multiply(BigDecimal.valueOf(100.0)).intValue();
                }
            }

            BidCallback callback = new BidCallback() {
                // Replaces an empty message with a decoded default before the report is queued.
                private void reportLoadEvent(String code, String message) {
                    long startTime = System.currentTimeMillis();
                    CsjBiddingAdLoader.postLoadEvent(CsjBiddingAdLoader.this, code,
                            TextUtils.isEmpty(message) ? StringDecoder.decode("") : message);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996977001L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Runs on the thread given by TaskExecutor.execute. It accepts the bid only when
                // the status equals the decoded success code and the adm is non-empty; every other
                // path ends in a failure report carrying the status and the response description.
                private void handleResponse(CSJS2SBiddingBean.Resp resp) {
                    long startTime = System.currentTimeMillis();
                    String statusCode = String.valueOf(resp.getStatusCode());
                    if (TextUtils.isEmpty(statusCode)) {
                        // 512 is the fallback status used whenever no usable status or price is
                        // available.
                        statusCode = String.valueOf(512);
                    }
                    // Stored before the status is checked, so a failed response still overwrites
                    // bidAdm; buildAdSlot attaches any non-empty value it finds there.
                    bidAdm = resp.getAdm();
                    if (StringDecoder.decode("").equals(statusCode)) {
                        if (!TextUtils.isEmpty(bidAdm)) {
                            try {
                                // The price goes through its string form; a NumberFormatException
                                // or any other failure in this block sets status 512 and drops to
                                // the failure report below.
                                Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                                ProtocolStringList successList = resp.getWinNoticeUrlList_2();
                                ProtocolStringList failedList = resp.getLossNoticeUrlList_2();
                                // Both URL lists are serialized to JSON array strings for
                                // setupBid.
                                String successReportLinkList = JSON.toJSONString(successList);
                                String failedReportLinkList = JSON.toJSONString(failedList);
                                // The success result is posted through TaskExecutor.postTask; the
                                // return skips the failure report.
                                TaskExecutor.postTask(() -> {
                                    applyBidResult(resp, price, successReportLinkList, failedReportLinkList);
                                });
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1738996977001L) {
                                    System.out.println(elapsed + "");
                                }
                                return;
                            } catch (Exception e) {
                                statusCode = String.valueOf(512);
                            }
                        }
                    }
                    // Copied into effectively final locals so the lambda below can capture them.
                    String finalMessage = resp.getDesc();
                    String finalStatusCode = statusCode;
                    TaskExecutor.postTask(() -> {
                        reportLoadEvent(finalStatusCode, finalMessage);
                    });
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996977001L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Reads the adm from the response again, then forwards the loader's bidAdm, the
                // price and both URL strings through reportBidResult.
                private void applyBidResult(CSJS2SBiddingBean.Resp resp, Double bidPrice, String successUrl, String failedUrl) {
                    long startTime = System.currentTimeMillis();
                    bidAdm = resp.getAdm();
                    CsjBiddingAdLoader loader = CsjBiddingAdLoader.this;
                    CsjBiddingAdLoader.reportBidResult(loader, loader.bidAdm, bidPrice, successUrl, failedUrl);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996977001L) {
                        System.out.println(elapsed + "");
                    }
                }

                // A transport failure is reported as code 510, with a decoded default when msg is
                // empty.
                @Override
                public void onFail(String msg) {
                    long startTime = System.currentTimeMillis();
                    String message = TextUtils.isEmpty(msg) ? StringDecoder.decode("") : msg;
                    CsjBiddingAdLoader.postLoadEvent(CsjBiddingAdLoader.this, String.valueOf(510), message);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996977000L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Casts directly, so a response of any other type throws ClassCastException on the
                // calling thread before anything is dispatched.
                @Override
                public void onSuccess(Object response) {
                    long startTime = System.currentTimeMillis();
                    dispatchResponse((CSJS2SBiddingBean.Resp) response);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996977000L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Moves handleResponse off the callback's thread with TaskExecutor.execute.
                public void dispatchResponse(CSJS2SBiddingBean.Resp resp) {
                    long startTime = System.currentTimeMillis();
                    TaskExecutor.execute(() -> handleResponse(resp));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996977000L) {
                        System.out.println(elapsed + "");
                    }
                }
            };
            // Sends the token, appId, codeId, adFormat, request extra and the floor computed
            // above; the callback fires onSuccess or onFail.
            CsjBiddingClient.getInstance().bid(bidToken, appId, codeId, adFormat, getRequestExtra(), floorPrice, callback);
        } else {
            loadBidUrlsFallback();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void loadBidUrls() {
        long startTime = System.currentTimeMillis();
        // Reads the same slotId JSON array as notifyLoss. Each URL gets one decoded substitution
        // and is sent as its own ReportRequest; when parsing yields null, nothing is sent.
        super.loadBidUrls();
        List<String> urlList = JSON.parseArray(slotId, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + url);
                ReportRequest request =
                        (ReportRequest) AdTaskFactory.create(SdkFacade.getApplication())
                                .setUrl(url).setSuccessListener(response -> logInfo(response))
                                .setErrorListener(error -> logLoadError(error)).build();
                request.dispatch();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null here, so the catch block in restoreLocalConfig records a source class name only
     * when a subclass overrides this.
     */
    public Object getSourceObject() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Always true for this loader.
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Creates a new TTAdNative from context on each call; nothing is cached.
     */
    public TTAdNative getAdNative() {
        long startTime = System.currentTimeMillis();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
        return adNative;
    }

    /**
     * Logs the slot name and SDK version, then lets BidLoader do the actual failure handling.
     */
    @Override
    public void reportFailure() {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""))
                .append(getSlotName())
                .append(StringDecoder.decode(""))
                .append(getSdkVersion())
                .append(StringDecoder.decode(""));
        DebugLog.debug(logTag, sb.toString());
        super.reportFailure();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977001L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks up one decoded key through JsonUtil.parseValue and times only that lookup. The found
     * value is cast to JSONObject, so a value of another type throws ClassCastException to the
     * caller. Returns null when nothing is found.
     */
    public JSONObject parseAdResponse(Object response) throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject jsonResult = null;
        StringBuilder sb = new StringBuilder();
        long t = System.currentTimeMillis();
        Object jsonObject = JsonUtil.parseValue(StringDecoder.decode(""), response);
        long post = System.currentTimeMillis();
        if (jsonObject != null) {
            jsonResult = (JSONObject) jsonObject;
        }
        sb.setLength(0);
        // The log wording is chosen by whether a value was found, followed by the lookup time in
        // milliseconds.
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode((jsonObject != null) ? "" : ""))
                .append(StringDecoder.decode("")).append(post - t).append(StringDecoder.decode(""));
        DebugLog.debug(logTag, sb.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
        return jsonResult;
    }

    /**
     * Sends loss notices only when slotId is set and bidding is available. Each URL in the slotId
     * JSON array gets three substitutions in sequence, each applied to the previous result: one
     * decoded replacement, adjustedPrice in place of the price placeholder, and the bidder name
     * for the winning loader.
     */
    @Override
    public void notifyLoss() {
        long startTime = System.currentTimeMillis();
        if (slotId != null && isBiddingAvailable()) {
            AdLoader loader = bidLoader;
            String bidder;
            if (loader != null) {
                // map the winning source type to the bidder name sent with the loss notice
                String typeName = loader.getSourceInfo().getSourceType();
                if (typeName.equals(StringDecoder.decode(""))) {
                    bidder = StringDecoder.decode("");
                } else if (typeName.equals(StringDecoder.decode(""))) {
                    bidder = StringDecoder.decode("");
                } else if (typeName.equals(StringDecoder.decode(""))) {
                    bidder = StringDecoder.decode("");
                } else if (typeName.equals(StringDecoder.decode(""))) {
                    bidder = StringDecoder.decode("");
                } else if (typeName.equals(StringDecoder.decode(""))) {
                    bidder = StringDecoder.decode("");
                } else {
                    // An unrecognised source type gets an empty bidder, the same as when bidLoader
                    // is null.
                    bidder = "";
                }
            } else {
                bidder = "";
            }
            String urlListJson = slotId;
            List<String> urlList = JSON.parseArray(urlListJson, String.class);
            if (urlList != null) {
                for (String url : urlList) {
                    String finalUrl = url.replace(StringDecoder.decode(""), StringDecoder.decode("")).replace(
                                    StringDecoder.decode(""), String.valueOf(adjustedPrice))
                            .replace(StringDecoder.decode(""), bidder);
                    DebugLog.debug(logTag + StringDecoder.decode(""),
                            StringDecoder.decode("") + String.valueOf(adjustedPrice) + StringDecoder.decode("")
                                    + bidder + StringDecoder.decode("") + finalUrl);

                    ReportRequest request =
                            (ReportRequest) AdTaskFactory.create(SdkFacade.getApplication())
                                    .setUrl(finalUrl).setSuccessListener(messageCnt -> logSuccessMessage(messageCnt))
                                    .setErrorListener(errorT -> logVolleyErrorTimed(errorT)).build();
                    request.dispatch();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the win URLs from extraInfo as a JSON array and sends each one unchanged, unlike loss
     * URLs, which get placeholders substituted.
     */
    @Override
    public void notifyWin() {
        long startTime = System.currentTimeMillis();
        if (extraInfo != null && isBiddingAvailable()) {
            String urlListJson = extraInfo;
            List<String> urlList = JSON.parseArray(urlListJson, String.class);
            if (urlList != null) {
                for (String url : urlList) {
                    DebugLog.debug(logTag, StringDecoder.decode("") + url);
                    ReportRequest request =
                            (ReportRequest) AdTaskFactory.create(SdkFacade.getApplication())
                                    .setUrl(url).setSuccessListener(response -> logWarning(response))
                                    .setErrorListener(error -> logErrorMessage(error)).build();
                    request.dispatch();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads two values by decoded keys and logs both. Each is stored only if it is a String;
     * missing or non-String values are ignored, and a null map does nothing.
     */
    public void handleExtras(Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        if (extraData != null) {
            Object extraParam1 = extraData.get(StringDecoder.decode(""));
            Object extraParam2 = extraData.get(StringDecoder.decode(""));
            DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + extraParam1);
            DebugLog.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + extraParam2);
            if (extraParam1 instanceof String) {
                extValues.setAuthToken((String) extraParam1);
            }
            if (extraParam2 instanceof String) {
                extValues.setLegacyKey((String) extraParam2);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The first call builds the cached builder with the app screen size, in pixels for images and
     * in dp for express views. At density 3, 1080x2340 px becomes 360x780 dp. Later calls reuse it
     * unchanged except for the bid block below.
     */
    public AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        if (adSlotBuilder == null) {
            int width = ScreenUtils.getAppScreenWidth();
            int height = ScreenUtils.getAppScreenHeight();
            adSlotBuilder = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(width, height)
                    .setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height))
                    .setUserID(getUserId()).setMediaExtra(getExtraParams()).setOrientation(1);
            applyBuilderParams(adSlotBuilder);
            if (renderControlEnabled) {
                adSlotBuilder.supportRenderControl();
            }
            // For splash slots the container's measured size replaces the screen size when both
            // sides are positive. Before layout the width and height are 0, so the screen size is
            // set again; with no container or view, the screen size from the builder chain stays.
            if (getSourceType() == AdSourceType.SPLASH) {
                AdContainer adContainer = container;
                if (adContainer != null) {
                    ViewGroup container = adContainer.getContainerView();
                    if (container != null) {
                        int viewWidth = container.getWidth();
                        int viewHeight = container.getHeight();
                        if (viewWidth > 0 && viewHeight > 0) {
                            adSlotBuilder.setImageAcceptedSize(viewWidth, viewHeight);
                            adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(viewWidth), SizeUtils.px2dp(viewHeight));
                        } else {
                            adSlotBuilder.setImageAcceptedSize(width, height);
                            adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                        }
                    }
                }
            }
        }
        // Applied on every call, so a builder cached before the bid arrived still carries the
        // latest non-empty adm and a fresh media extra.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
            adSlotBuilder.setMediaExtra(getExtraParams());
        }
        AdSlot slot = adSlotBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977001L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    /**
     * Always true for this loader.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977002L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * An empty or null token makes requestBid queue a 504 report instead of sending a bid.
     */
    public abstract String getBidToken();
}
