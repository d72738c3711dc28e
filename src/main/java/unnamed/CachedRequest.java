/*
 * Builds a Volley JSON request on top of RemoteReporter and, on success, hands the payload it last
 * built to an optional cache listener before passing the server response to an optional response
 * listener. The Builder collects settings into a RemoteReporter.Builder and keeps the two success
 * listeners itself. build() passes the Builder to the constructor, which replaces the inherited
 * successListener with its own callback. buildPayload() records each payload it returns in params,
 * which that callback reads later, so the cache listener gets null unless buildPayload() has run
 * first. createRequest() routes Volley's callbacks to handleResponse and handleError, which log
 * and then forward to the success or error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedRequest extends RemoteReporter {
    /**
     * Holds the payload most recently returned by buildPayload(). It stays null until that method
     * runs, and each later call overwrites it.
     */
    private JSONObject params;
    /**
     * Copied from the Builder once, in the constructor, and final, so changing the Builder's
     * listeners after build() does not reach this request. Either may be null, and the success
     * callback then skips it.
     */
    private final ResponseCallbacks.ResponseSuccessCallback<JSONObject> cacheListener,responseListener;

    public CachedRequest(final Builder builder) {
        super(Builder.getHelper(builder));
        this.responseListener = Builder.getResponseListener(builder);
        this.cacheListener = Builder.getCacheListener(builder);
        // Hands the last built payload to the cache listener before passing the response on
        super.successListener = new ResponseCallbacks.ResponseSuccessCallback() {
            // The order matters. The cache listener receives the stored request payload, not the
            // response, and finishes before the response listener is called.
            public void onSuccess(JSONObject response) {
                long startTime=System.currentTimeMillis();
                {

                    // If buildPayload() has not run on this instance, getParams returns null and
                    // the cache listener is still called with null.
                    if (getCacheListener(CachedRequest.this) != null)
                        getCacheListener(CachedRequest.this).onResponse(getParams(CachedRequest.this));
                    if (getResponseListener(CachedRequest.this) != null)
                        getResponseListener(CachedRequest.this).onResponse(response);
                }
                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1738996980660L){
                    System.out.println(endTime-startTime+"");
                }

            }

            @Override
            public void onResponse(Object o) {
                long startTime=System.currentTimeMillis();
                {

                    onSuccess((JSONObject) o);
                }
                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1738996980660L){
                    System.out.println(endTime-startTime+"");
                }
            }
        };
    }

    /**
     * Most setters forward to the wrapped RemoteReporter.Builder under a different name: setValues
     * sets items, setMaxSize sets extra flags, setLimit sets the method, setTag sets the URL and
     * setParams sets the payload.
     */
    public static class Builder {
        /**
         * Created once per Builder from the context. The same reference is passed to
         * RemoteReporter's constructor each time build() is called.
         */
        private final RemoteReporter.Builder helper;
        /**
         * Not forwarded to helper; only the CachedRequest constructor reads them, once, through
         * the static getters below.
         */
        private ResponseCallbacks.ResponseSuccessCallback<JSONObject> cacheListener, responseListener;

        public Builder(Context context) {
            this.helper = RemoteReporter
                    .newBuilder(context);
        }

        /**
         * Used by the CachedRequest constructor before any field is set. It returns the field
         * unchanged.
         */
        public static RemoteReporter.Builder getHelper(Builder builder) {
            long startTime=System.currentTimeMillis();
            RemoteReporter.Builder helper = builder.helper;
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return helper;
        }

        /**
         * Returns null if setCacheListener was never called.
         */
        public static ResponseCallbacks.ResponseSuccessCallback getCacheListener(Builder builder) {
            long startTime=System.currentTimeMillis();
            ResponseCallbacks.ResponseSuccessCallback<JSONObject> listener = builder.cacheListener;
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return listener;
        }

        public static ResponseCallbacks.ResponseSuccessCallback getResponseListener(Builder builder) {
            long startTime=System.currentTimeMillis();
            ResponseCallbacks.ResponseSuccessCallback<JSONObject> listener = builder.responseListener;
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return listener;
        }

        /**
         * Passing null clears an earlier listener, and the last call before build() wins.
         */
        public Builder setCacheListener(ResponseCallbacks.ResponseSuccessCallback<JSONObject> listener) {
            long startTime=System.currentTimeMillis();
            {

                this.cacheListener = listener;
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * When the request's retryPolicy is null, createRequest uses its own 30-second, no-retry
         * policy instead.
         */
        public Builder setRetryPolicy(DefaultRetryPolicy policy) {
            long startTime=System.currentTimeMillis();
            {

                this.helper.setRetryPolicy(policy);
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * Forwards to helper.setItems. When items are non-null, createRequest logs them in place
         * of the payload.
         */
        public Builder setValues(JSONArray items) {
            long startTime=System.currentTimeMillis();
            {

                this.helper.setItems(items);
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * Forwards the int to helper.setExtraFlags; no size check is made here.
         */
        public Builder setMaxSize(int extraFlags) {
            long startTime=System.currentTimeMillis();
            {

                this.helper.setExtraFlags(extraFlags);
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * Like the cache listener, this is stored only in the Builder and copied at build().
         */
        public Builder setResponseListener(ResponseCallbacks.ResponseSuccessCallback<JSONObject> listener) {
            long startTime=System.currentTimeMillis();
            {

                this.responseListener = listener;
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * Forwards the int to helper.setMethod, so it selects the request method rather than a
         * limit.
         */
        public Builder setLimit(final int method) {
            long startTime=System.currentTimeMillis();
            {

                this.helper.setMethod(method);
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * Each call creates a new CachedRequest over the same helper, with the listeners set at
         * that moment.
         */
        public CachedRequest build() {
            long startTime=System.currentTimeMillis();
            CachedRequest request = new CachedRequest(this);

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return request;
        }

        /**
         * Unlike the success listeners, this one is stored through helper. handleError calls it
         * after logging.
         */
        public Builder setErrorListener(ResponseCallbacks.ResponseErrorCallback listener) {
            long startTime=System.currentTimeMillis();
            {

                this.helper.setErrorListener(listener);
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * Sets the URL through helper.setUrl. The tag that createRequest receives is a separate
         * argument.
         */
        public Builder setTag(String url){
            long startTime=System.currentTimeMillis();
            {

                this.helper.setUrl(url);
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }

        /**
         * Hands the payload to helper; what buildPayload() returns from it is decided by the
         * superclass.
         */
        public Builder setParams(JSONObject payload) {
            long startTime=System.currentTimeMillis();
            {

                this.helper.setPayload(payload);
            }

            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1738996980661L){
                System.out.println(endTime-startTime+"");
            }
            return this;
        }
    }

    @Override
    public JSONObject buildPayload(){
        long startTime=System.currentTimeMillis();
        // The chained assignment stores the payload in params as a side effect, which the success
        // callback later gives to the cache listener. A second call replaces the stored value.
        JSONObject result = params = super.buildPayload();

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1738996980661L){
            System.out.println(endTime-startTime+"");
        }
        return result;
    }

    @Override
    public Request<?> createRequest(final String tag, JSONObject params) {
        long startTime=System.currentTimeMillis();

        // The false flag and extraFlags are passed straight through. Volley's success and error
        // callbacks go to handleResponse and handleError with the same tag.
        final Request<JSONObject> request=new JsonApiClient.JsonBodyRequest(method, url, params, tag, false,
                response -> handleResponse(tag, response), error -> handleError(tag, error), extraFlags);

        // DefaultRetryPolicy(30000, 0, 1.0F) means a 30000 ms timeout, no retries and a backoff
        // multiplier of 1, so a slow server produces one error and no resend.
        if (retryPolicy != null) request.setRetryPolicy(retryPolicy);
        else request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1.0F));

        // Unlike handleResponse and handleError, these log calls are not guarded by
        // DebugLog.getLoggingEnabled(). Items, when non-null, are logged instead of the payload.
        DebugLog.verbose(StringDecoder.decode(""),
        StringDecoder.decode(""));
        DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(method).toString());
        DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(url).toString());
        if(items!=null)DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(items.toString()).toString());
        else DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(payload != null ? payload.toString() : "").toString());
        DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(tag).toString());
        DebugLog.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1738996980661L){
            System.out.println(endTime-startTime+"");
        }
        return request;
    }

    /**
     * Logs method, url, payload, tag and the error message only when logging is enabled, then
     * passes the error to errorListener if one is set. A null error is logged with an empty
     * message but still forwarded.
     */
    private void handleError(String tag, VolleyError error) {
        long startTime=System.currentTimeMillis();
        {

            if(DebugLog.getLoggingEnabled()) {
                DebugLog.verbose(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                DebugLog.verbose(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(method).toString());
                DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(url).toString());
                DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(payload != null ? payload.toString() : "").toString());
                DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(tag).toString());
                DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(error != null ? error.getMessage() : "").toString());
                DebugLog.verbose(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            if (errorListener != null)
                errorListener.onError(error);
        }

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1738996980661L){
            System.out.println(endTime-startTime+"");
        }
    }

    /**
     * Here successListener is the callback installed by the constructor, so a success runs the
     * cache listener and then the response listener. A null response is logged as empty and still
     * forwarded.
     */
    private void handleResponse(String tag, JSONObject response) {
        long startTime=System.currentTimeMillis();
        {

            if(DebugLog.getLoggingEnabled()) {
                DebugLog.verbose(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                DebugLog.verbose(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                DebugLog.verbose(StringDecoder.decode(""),
                        new StringBuilder().append(StringDecoder.decode("")).append(method).toString());
                DebugLog.verbose(StringDecoder.decode(""),
                        new StringBuilder().append(StringDecoder.decode("")).append(url).toString());
                DebugLog.verbose(StringDecoder.decode(""),
                        new StringBuilder().append(StringDecoder.decode("")).append(payload != null ? payload.toString() : "").toString());
                DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(tag).toString());
                DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(response != null ? response.toString() : "").toString());
                DebugLog.verbose(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            if (successListener != null)
                successListener.onResponse(response);
        }

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1738996980661L){
            System.out.println(endTime-startTime+"");
        }
    }

    /**
     * This getter and the next are the static accessors used by the anonymous success callback.
     * They return the final fields as set at construction, possibly null.
     */
    public static ResponseCallbacks.ResponseSuccessCallback getCacheListener(CachedRequest pfpCachedRequest) {
        long startTime=System.currentTimeMillis();
        ResponseCallbacks.ResponseSuccessCallback<JSONObject> listener = pfpCachedRequest.cacheListener;

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1738996980661L){
            System.out.println(endTime-startTime+"");
        }
        return listener;
    }

    public static ResponseCallbacks.ResponseSuccessCallback getResponseListener(CachedRequest pfpCachedRequest) {
        long startTime=System.currentTimeMillis();
        ResponseCallbacks.ResponseSuccessCallback<JSONObject> listener = pfpCachedRequest.responseListener;

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1738996980661L){
            System.out.println(endTime-startTime+"");
        }
        return listener;
    }

    /**
     * Returns null until buildPayload() has run on this instance, and afterwards the latest
     * payload it built.
     */
    public static JSONObject getParams(CachedRequest pfpCachedRequest) {
        long startTime=System.currentTimeMillis();
        JSONObject result = pfpCachedRequest.params;

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1738996980661L){
            System.out.println(endTime-startTime+"");
        }
        return result;
    }

}
