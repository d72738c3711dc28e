/*
 * Static entry point for JSON requests. newRequest returns a Builder tied to the request queue
 * that QueueFactory returns for the context. Building it yields a JsonRequest whose parser turns
 * the whole response body into one JSONObject and posts it to the success listener on the main
 * thread.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import okhttp3.ResponseBody;

/** The SDK's JSON requests: the server's answer, a JSON object, reaches the success listener on the main thread. */
public final class BidApi {
    private BidApi() {
    }

    public static Builder newRequest(Context context) {
        return new Builder(context);
    }

    public static final class Builder extends JsonRequest.JsonRequestBuilder<JSONObject, Builder> {
        Builder(Context context) {
            super(context, QueueFactory.getRequestQueue(context));
        }

        @Override
        public ApiClientBase buildBase() {
            validate();
            return new JsonRequest<JSONObject>(this) {
                @Override
                public void parseResponse(ResponseBody body, JSONObject params,
                                          Callbacks.SuccessListener<JSONObject> successListener,
                                          Callbacks.ErrorListener errorListener) throws Throwable {
                    // A body that is not valid JSON throws JSONException, which parseResponse
                    // declares and passes on to its caller.
                    JSONObject json = new JSONObject(body.string());
                    ThreadUtil.runOnMainThread(() -> successListener.onResponse(json), true);
                }
            };
        }
    }
}
