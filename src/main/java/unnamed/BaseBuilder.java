/*
 * Fluent builder that collects what an ApiClientBase request needs (URL, HTTP method, JSON params,
 * retry policy and the two listeners) and leaves subclasses to construct the client in buildBase.
 * Every setter returns this same builder, so calls chain, and build only delegates to buildBase.
 * The Context and RequestQueue are fixed at construction; every other setting stays optional until
 * a subclass checks it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/** Builds an {@link ApiClientBase}: a POST unless setMethod says otherwise. */
public abstract class BaseBuilder<C extends ApiClientBase<C, T>, T> {
    protected final Context context;
    protected final RequestQueue requestQueue;
    protected String url;
    /**
     * Defaults to Volley's POST, so a request with a JSON body needs no setMethod call.
     */
    protected int method = Request.Method.POST;
    protected JSONObject params;
    protected JSONArray body;
    protected Callbacks.SuccessListener<T> successListener;
    protected Callbacks.ErrorListener errorListener;
    protected DefaultRetryPolicy retryPolicy;

    public BaseBuilder(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    public BaseBuilder<C, T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public BaseBuilder<C, T> setMethod(int method) {
        this.method = method;
        return this;
    }

    public BaseBuilder<C, T> setJsonBody(JSONObject params) {
        this.params = params;
        return this;
    }

    public BaseBuilder<C, T> setSuccessListener(Callbacks.SuccessListener<T> successListener) {
        this.successListener = successListener;
        return this;
    }

    public BaseBuilder<C, T> setErrorListener(Callbacks.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public BaseBuilder<C, T> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public abstract ApiClientBase buildBase();

    /**
     * Adds nothing to buildBase; callers use build, while subclasses override buildBase.
     */
    public ApiClientBase build() {
        return buildBase();
    }
}
