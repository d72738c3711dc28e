/*
 * Sends server-to-server bid requests through one shared client and returns the result as a
 * CSJS2SBiddingBean.Resp. Calls go through getInstance. bid picks one of two protobuf HTTP paths
 * from the SDK version code and AdPositionManager settings. The custom path runs on TaskExecutor,
 * sends a CSJS2SBiddingCustomBean.BidRequest, turns the BidResponse into a Resp on a worker thread
 * and hands it to the callback through ThreadUtil.post. The legacy path sends a Req and passes the
 * parsed Resp straight to the callback. Both paths report network failures through onFail with the
 * error's message.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

public final class CsjBiddingClient extends AdSource {

    @Override
    public String getBaseUrl() {
        // Returns null on every call, so anything that reads this base URL must cope with a
        // missing value.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977039L) System.out.println(elapsed + "");
        return null;
    }

    /**
     * Private so that only InstanceHolder creates the client; the application context from
     * SdkFacade goes to AdSource, which supplies the context field used by both request builders.
     */
    private CsjBiddingClient() {
        super(SdkFacade.getApplication());
    }

    /**
     * Delegates to the holder. Nothing is built until the first call, because the JVM creates
     * INSTANCE when it first initializes InstanceHolder.
     */
    public static CsjBiddingClient getInstance() {
        long startTime = System.currentTimeMillis();
        CsjBiddingClient mf = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977039L) System.out.println(elapsed + "");
        return mf;
    }

    public static class InstanceHolder{
        /**
         * The JVM initializes the class once, so every caller shares this one instance with no
         * locking.
         */
        private final static CsjBiddingClient INSTANCE = new CsjBiddingClient();
        private InstanceHolder() {}

        public static CsjBiddingClient getInstance() {

            long startTime = System.currentTimeMillis();
            CsjBiddingClient mf = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996977039L) System.out.println(elapsed + "");
            return mf;
        }
    }


    /**
     * bid calls this from a TaskExecutor task, so building and sending the custom request happens
     * off the caller's thread.
     */
    private void requestBidTimed(
            String token,
            String placementId,
            String aid,
            String ip,
            long floor,
            BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        long startTime = System.currentTimeMillis();
        doBidRequest(token, placementId, aid, ip, floor, callback);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977039L) System.out.println(elapsed + "");
    }


    /**
     * Null device id, ip and token become empty strings before they are set on the message.
     * Passing the BidResponse default instance makes the reply parse as that type, which the
     * success listener depends on when it casts.
     */
    private void doBidRequest(
            String token,
            String placementId,
            String aid,
            String ip,
            long floor,
            BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        long startTime = System.currentTimeMillis();
        
        ProtobufRequest.newBuilder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .setMessage(
                        CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                                .setRequestId(NullSafeStrings.nullToEmpty(AdReporter.getDeviceId()))
                                .setAdxName(StringDecoder.decode(""))
                                .setIp(NullSafeStrings.nullToEmpty(ip))
                                .addAdslots(floor > 0 ?
                                        CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                                .setId(StringDecoder.decode("") + SdkFacade.getSecretKey() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + aid)
                                                .setMinimumCpm(floor)
                                                .build()
                                        : CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                                .setId(StringDecoder.decode("") + SdkFacade.getSecretKey() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + aid)
                                                .build())
                                .setSdkToken(NullSafeStrings.nullToEmpty(token))
                                .build())
                .setUrl(StringDecoder.decode(""))
                .setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f))
                .setSuccessListener(response -> {
                    CSJS2SBiddingCustomBean.BidResponse it = (CSJS2SBiddingCustomBean.BidResponse) response;
                    long responseStart = System.currentTimeMillis();
                    // The conversion runs on TaskExecutor rather than in the listener. The
                    // finished Resp is then handed on through ThreadUtil.post.
                    TaskExecutor.submit(() -> {
                        long taskStart = System.currentTimeMillis();
                        if (DebugLog.getLoggingEnabled()) {
                            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(it));
                        }

                        // Status code, reason and desc are always copied, even when the response
                        // has no ads. An empty reply still reaches onSuccess, not onFail.
                        CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                                .setStatusCode(it.getStatusCode())
                                .setReason(it.getReason())
                                .setDesc(it.getDesc());

                        // Only the first ad counts, and its price is divided by 100.0; a price of
                        // 1234 becomes 12.34 in the Resp.
                        if (it.getAdsCount() > 0) {
                            builder.setPrice(it.getAds(0).getPrice() / 100.0);
                            CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta material = it.getAds(0).getCreative();
                            // The adm and both URL lists are copied only when the creative has at
                            // least one win or loss notice URL. Otherwise the Resp carries a price
                            // but no adm.
                            if (material.getWinNoticeUrlCount() > 0 || material.getLossNoticeUrlCount() > 0) {
                                builder.setAdm(material.getAdm());
                                for (String url : material.getWinNoticeUrlList()) {
                                    builder.addWinNoticeUrl(url);
                                }
                                for (String url : material.getLossNoticeUrlList()) {
                                    builder.addLossNoticeUrl(url);
                                }
                            }
                        }
                        // The callback receives the built Resp through ThreadUtil.post, not on the
                        // TaskExecutor thread that built it.
                        ThreadUtil.post(() -> {
                            long callbackStart = System.currentTimeMillis();
                            callback.onSuccess(builder.build());
                            long callbackElapsed = System.currentTimeMillis() - callbackStart;
                            if (callbackElapsed > 1738996977039L) System.out.println(callbackElapsed + "");
                        });

                        long taskElapsed = System.currentTimeMillis() - taskStart;
                        if (taskElapsed > 1738996977039L) System.out.println(taskElapsed + "");
                    });

                    long responseElapsed = System.currentTimeMillis() - responseStart;
                    if (responseElapsed > 1738996977039L) System.out.println(responseElapsed + "");
                })
                .setErrorListener(error -> {
                    long errorStart = System.currentTimeMillis();
                    // Throwable.getMessage can return null, so onFail may receive null when the
                    // error carries no message.
                    callback.onFail(error.getMessage());

                    long errorElapsed = System.currentTimeMillis() - errorStart;
                    if (errorElapsed > 1738996977039L) System.out.println(errorElapsed + "");
                })
                .build()
                .execute();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977039L) System.out.println(elapsed + "");
    }

    /**
     * This path ignores ip and floor. It sends the token, the session id and one slot string
     * joined in the same way as the custom slot id. Its URL comes from
     * RequestParams.buildSignature using the current access status.
     */
    private void doLegacyBidRequest(
            String token,
            String placementId,
            String aid,
            String sessionId,
            BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        long startTime = System.currentTimeMillis();
        ProtobufRequest.newBuilder(context,
                CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(
                        CSJS2SBiddingBean.Req.newBuilder()
                                .setToken(NullSafeStrings.nullToEmpty(token))
                                .setSessionId(NullSafeStrings.nullToEmpty(sessionId))
                                .addAdsLots(StringDecoder.decode("") + SdkFacade.getSecretKey() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + aid)
                                .build())
                    .setUrl(RequestParams.buildSignature(
                            RequestParams.getAccessStatus(),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")))
                    .setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f))
                    .setSuccessListener(response -> {
                        // The cast holds because this request was given the Resp default instance,
                        // so the reply needs no conversion.
                        CSJS2SBiddingBean.Resp it = (CSJS2SBiddingBean.Resp) response;
                        long responseStart = System.currentTimeMillis();
                        if (DebugLog.getLoggingEnabled()) {
                            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(it));
                        }
                        // Unlike the custom path, the callback runs directly in the success
                        // listener, with no TaskExecutor or ThreadUtil step.
                        callback.onSuccess(it);
                        long responseElapsed = System.currentTimeMillis() - responseStart;
                        if (responseElapsed > 1738996977039L) System.out.println(responseElapsed + "");
                    })
                    .setErrorListener(error -> {
                        long errorStart = System.currentTimeMillis();
                        callback.onFail(error.getMessage());
                        long errorElapsed = System.currentTimeMillis() - errorStart;
                        if (errorElapsed > 1738996977039L) System.out.println(errorElapsed + "");
                    })
                    .build()
                    .execute();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977039L) System.out.println(elapsed + "");
    }

    /**
     * Entry point. Each call makes exactly one request, and the callback gets either onSuccess or
     * onFail from the path chosen here.
     */
    public void bid(
            String token,
            String placementId,
            String aid,
            String ip,
            String sessionId,
            long floor,
            BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        long startTime = System.currentTimeMillis();
        // Chooses between the custom bidding request and the legacy one
        boolean useCustomBidding;
        // From version code 30500 up, the whitelist check decides; below it, the fallback flag
        // does. For example, code 30600 with the whitelist check false takes the legacy path.
        if (SdkFacade.getSdkVersionCode() >= 30500) {
            useCustomBidding = AdPositionManager.getInstance().isInWhitelist(StringDecoder.decode(""));
        } else {
            useCustomBidding = AdPositionManager.getInstance().isFallbackEnabled();
        }

        // The custom path is queued, so bid returns before its request is built. The legacy
        // request is built and queued on the caller's thread.
        if (useCustomBidding) {
            TaskExecutor.submit(() -> {
                requestBidTimed(token, placementId, aid, ip, floor, callback);
            });

        } else {
            doLegacyBidRequest(token, placementId, aid, sessionId, callback);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996977039L) System.out.println(elapsed + "");
    }
}
