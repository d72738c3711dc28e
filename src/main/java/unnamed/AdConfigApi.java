/*
 * Fetches the ad strategy tables from the SDK server and parses them into AdConfig. A single
 * instance is created lazily on the application context. requestConfig posts an empty JSON body
 * and hands the parsed result or an error to the given listeners.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/** The SDK server's strategy service: the ad strategy tables of the app's positions (AdConfig). */
public class AdConfigApi extends AdSource {
    private static volatile AdConfigApi instance;

    private AdConfigApi(Context context) {
        super(context);
    }

    public static AdConfigApi getInstance() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (AdConfigApi.class) {
                if (instance == null) {
                    instance = new AdConfigApi(SdkFacade.getApplication());
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public void requestConfig(final Callbacks.SuccessListener<AdConfig> onSuccess, final Callbacks.ErrorListener onError) {
        // Method 1 is Volley's POST. The retry policy starts at a 15 s timeout, and with
        // multiplier 1 it doubles on each of up to 3 retries: 15, 30, 60 and 120 s.
        newRequestBuilder().setUrl(buildUrl(StringDecoder.decode(""))).setJsonBody(new JSONObject())
                .setSuccessListener(json -> {
                    // A parse failure is wrapped in a VolleyError, so a malformed reply reaches
                    // onError just as a network failure does.
                    try {
                        onSuccess.onResponse(JSON.parseObject(json.toString(), AdConfig.class));
                    } catch (Exception e) {
                        onError.onError(new VolleyError(e));
                    }
                })
                .setErrorListener(onError)
                .setMethod(1).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
    }
}
