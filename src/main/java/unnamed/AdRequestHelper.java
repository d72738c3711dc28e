package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;

import org.json.JSONObject;

/** Asks the SDK server for an ad of its own for a request (AdLoadDispatcher); the answer is the ad's JSON. */
public final class AdRequestHelper {
    private AdRequestHelper() {
    }

    public static void requestAd(Context context, JSONObject request, Callbacks.SuccessListener successListener,
                                 Callbacks.ErrorListener errorListener) {
        String url = RequestParams.buildSignature(RequestParams.getAccessStatus(), StringDecoder.decode(""), StringDecoder.decode(""));
        BidApi.newRequest(context).setUrl(url).setJsonBody(request).setSuccessListener(successListener)
                .setErrorListener(errorListener).setMethod(1).setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f))
                .build().execute();
    }
}
