/*
 * Lazily created singleton bound to the SDK's application. Each requestBid call posts one protobuf
 * bidding Req through ProtobufRequest and hands the parsed Resp, or the error's message, to the
 * caller's BidCallback.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

/** Server-to-server bidding for Kuaishou ads: the app server asks Kuaishou with the SDK's bid token and hands back its bids. */
public final class BidManager extends AdSource {
    private static volatile BidManager instance;

    private BidManager(Context context) {
        super(context);
    }

    public static BidManager getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see only a
        // fully built instance, and the inner check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (BidManager.class) {
                if (instance == null) {
                    instance = new BidManager(SdkFacade.getApplication());
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public void requestBid(String token, String posId, int adType, String scene, final BidCallback callback) {
        // Protobuf setters throw on null, hence nullToEmpty on each string; method 1 is Volley's
        // POST, and the retry policy allows one retry at the default timeout with no backoff
        // growth.
        ProtobufRequest.newBuilder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setToken(NullSafeStrings.nullToEmpty(token))
                        .setPosId(NullSafeStrings.nullToEmpty(posId))
                        .setAdType(adType)
                        .setScene(NullSafeStrings.nullToEmpty(scene))
                        .build())
                .setUrl(buildUrl(StringDecoder.decode("")))
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f))
                .setSuccessListener(callback::onSuccess)
                .setErrorListener(error -> callback.onFail(error.getMessage()))
                .build()
                .execute();
    }
}
