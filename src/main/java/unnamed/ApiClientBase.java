package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to the SDK's server, built by its {@link BaseBuilder}: the url, method and JSON parameters, the listeners,
 * and a header value holding the signed device information. execute() sends it through the volley queue.
 */
public abstract class ApiClientBase<C extends ApiClientBase<C, T>, T> {
    protected final Context context;
    protected final RequestQueue requestQueue;
    protected String url;
    protected int method;
    protected JSONObject params;
    protected JSONArray body;
    protected Callbacks.SuccessListener<T> successListener;
    protected Callbacks.ErrorListener errorListener;
    protected DefaultRetryPolicy retryPolicy;
    protected int requestFlags;
    protected boolean shouldDecode;
    protected int cacheMode;

    protected ApiClientBase(BaseBuilder<C, T> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        url = builder.url;
        method = builder.method;
        params = builder.params;
        body = builder.body;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
    }

    /** The volley request for the given header value and body. */
    public abstract Request<?> buildRequest(String header, JSONObject body);

    public void execute() {
        try {
            requestQueue.add(buildRequest(buildHeaderValue(false), getParams()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The body sent: the item list, or else the parameters, wrapped the SDK's way. */
    public JSONObject getParams() {
        if (body != null && body.length() > 0) {
            return RequestParams.wrapArray(body);
        }
        return RequestParams.wrapInObject(params);
    }

    /** The device information with a timestamp and its encoded (or encrypted) form, signed. */
    public String buildHeaderValue(boolean encrypt) throws JSONException {
        JSONObject info = RequestParams.buildDeviceInfo(context);
        info.put(StringDecoder.decode(""), System.currentTimeMillis());
        info.put(StringDecoder.decode(""), encrypt ? Convert.encrypt(info) : Convert.encode(info));
        Signer.sign(info);
        return info.toString();
    }
}
