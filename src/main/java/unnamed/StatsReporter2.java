/*
 * Sends the SDK's config or session request as a POST to the reportAsync path through ApiRequest,
 * with the refresh flag in its body. On success, the server JSON goes to the success callback. On
 * failure, that JSON's text, or null, is wrapped in a VolleyError for the error callback. The
 * context is not kept.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's config/session request, sent through the app's API client (ApiRequest). */
public class StatsReporter2 {

    public StatsReporter2(Context context) {
    }

    public void reportAsync(boolean refresh, ResponseCallbacks.ResponseSuccessCallback<JSONObject> successCallback,
                            ResponseCallbacks.ResponseErrorCallback errorCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), refresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.INSTANCE.post("reportAsync", params, new ApiRequest.ApiResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                successCallback.onResponse(json);
            }

            @Override
            public void onFailure(JSONObject json) {
                errorCallback.onError(new VolleyError(json != null ? json.toString() : null));
            }
        });
    }
}
