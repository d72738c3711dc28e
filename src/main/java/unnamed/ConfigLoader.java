/*
 * Lazily created singleton, bound to the application context, that fetches ad settings. load posts
 * an empty JSON object and parses the answer into AdSettings with fastjson on a TaskExecutor
 * thread. It then reports the result to the BidCallback on the main thread.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;

import org.json.JSONObject;

/** The SDK server's ad settings service: whether and how ads are shown, the sample rate, price bounds (AdSettings). */
public class ConfigLoader extends AdSource {
    private static volatile ConfigLoader instance;

    private ConfigLoader(Context context) {
        super(context);
    }

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    // Keeping the application context, not the caller's, stops the singleton from
                    // holding on to an Activity.
                    instance = new ConfigLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public void load(final BidCallback<AdSettings> callback) {
        // Method 1 is Volley's POST; the policy allows three retries with a 15-second timeout and
        // no backoff growth.
        newRequestBuilder().setUrl(buildUrl(StringDecoder.decode(""))).setJsonBody(new JSONObject())
                .setSuccessListener(json -> TaskExecutor.execute(() -> {
                    AdSettings settings = JSON.parseObject(json.toString(), AdSettings.class);
                    ThreadUtil.runOnMainThread(() -> {
                        if (settings != null) {
                            callback.onSuccess(settings);
                        } else {
                            callback.onFail(StringDecoder.decode(""));
                        }
                    });
                }))
                .setErrorListener(error -> callback.onFail(error.getMessage()))
                .setMethod(1).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
    }
}
