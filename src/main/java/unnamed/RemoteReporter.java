/*
 * Builds a JSON HTTP request through Volley and adds it to a shared request queue, attaching a
 * signed device-information envelope to a body taken from either a JSON array or a JSON object. A
 * caller gets a Builder from newBuilder, sets at least the URL, and calls build to copy the
 * builder's values into a RemoteReporter. The caller then calls sendEncrypted or sendUnencrypted,
 * which run encodePayload, buildPayload and createRequest in that order and queue the result.
 * Volley later invokes handleResponse or handleError, which log the exchange and forward to the
 * optional listeners. Most methods also time themselves and print the elapsed milliseconds only
 * past a fixed threshold.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to do a remote call to a resource.
 */
public class RemoteReporter {

    /**
     * Shared tag for every DebugLog call in this class, including calls from request callbacks.
     */
    public static final String logTag = StringDecoder.decode("");

    /**
     * Non-null when the object comes from Builder.build, which throws on a null URL; the field
     * stays public and writable afterwards.
     */
    @NonNull
    public String url;
    /**
     * Volley request method code, forwarded unchanged into the request; the builder defaults it to
     * 1, which Volley's Request.Method defines as POST.
     */
    public int method;
    /**
     * build turns a null payload into an empty JSONObject, so it is non-null after build. It
     * becomes the body only when items is null or empty.
     */
    public JSONObject payload;
    /**
     * When non-null and non-empty, takes precedence over payload as the request body in
     * buildPayload.
     */
    public JSONArray items;
    public Callbacks.SuccessListener<JSONObject> successListener;
    public Callbacks.ErrorListener errorListener;
    /**
     * Passed to RequestParams.buildDeviceInfo on every encodePayload call.
     */
    public Context context;
    /**
     * Null means createRequest installs its own default policy instead.
     */
    public DefaultRetryPolicy retryPolicy;
    public RequestQueue requestQueue;
    /**
     * Forwarded unchanged as the last argument of JsonBodyRequest.
     */
    public int extraFlags;

    /**
     * Copies each builder value through the static getters with no checks of its own, so calling
     * this directly skips build's URL check and empty-payload default. The object fields are
     * shared by reference with the builder, not copied.
     */
    public RemoteReporter(Builder builder) {
        // Move all builder fields into member variables
        this.payload = Builder.getPayload(builder);
        this.items = Builder.getItems(builder);
        this.url = Builder.getUrl(builder);
        this.successListener = Builder.getSuccessListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getRequestQueue(builder);
        this.method = Builder.getMethod(builder);
        this.extraFlags = Builder.getExtraFlags(builder);
    }

    /**
     * Error callback bound in createRequest. It logs the method, URL, original payload, the
     * encoded envelope and the error message, using an empty string for a null payload or error.
     * Only after that logging does it notify errorListener.
     */
    private void handleError(String encodedPayload, VolleyError error) {
        long startTime = System.currentTimeMillis();
        String tag = logTag;
        DebugLog.log(tag, StringDecoder.decode(""));
        DebugLog.log(tag, StringDecoder.decode(""));
        DebugLog.log(tag, StringDecoder.decode("") + method);
        DebugLog.log(tag, StringDecoder.decode("") + url);
        DebugLog.log(tag, StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        DebugLog.log(tag, StringDecoder.decode("") + encodedPayload);
        DebugLog.log(tag, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        DebugLog.log(tag, StringDecoder.decode(""));
        // The listener is optional, so a failed request with no listener ends after logging.
        if (errorListener != null) {
            errorListener.onError(error);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        // Elapsed time is printed only when it exceeds this fixed threshold; the same check ends
        // most methods below.
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Create a new RemoteReporter builder.
     */
    public static Builder newBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        // The queue comes from QueueFactory for this context and cannot be changed later, because
        // Builder has no setter for it.
        Builder builder = Builder.createBuilder(context, QueueFactory.getRequestQueue(context));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * Success counterpart of handleError, with the same log sequence except that the response JSON
     * replaces the error message before successListener is notified.
     */
    private void handleResponse(String encodedPayload, JSONObject response) {
        long startTime = System.currentTimeMillis();
        String tag = logTag;
        DebugLog.log(tag, StringDecoder.decode(""));
        DebugLog.log(tag, StringDecoder.decode(""));
        DebugLog.log(tag, StringDecoder.decode("") + method);
        DebugLog.log(tag, StringDecoder.decode("") + url);
        DebugLog.log(tag, StringDecoder.decode("") + (payload != null ? payload.toString() : ""));
        DebugLog.log(tag, StringDecoder.decode("") + encodedPayload);
        DebugLog.log(tag, StringDecoder.decode("") + (response != null ? response.toString() : ""));
        DebugLog.log(tag, StringDecoder.decode(""));
        if (successListener != null) {
            successListener.onResponse(response);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Arguments are evaluated left to right, so encodePayload runs before buildPayload. If it
     * throws JSONException, nothing is built or queued, the trace is printed, and no listener
     * hears about it.
     */
    public final void sendUnencrypted() {
        long startTime = System.currentTimeMillis();
        try {
            Request<?> jsonRequest;
            // Passing false makes encodePayload use Convert.encode rather than Convert.encrypt.
            jsonRequest = createRequest(encodePayload(false), buildPayload());
            requestQueue.add(jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Identical to sendUnencrypted except that true selects Convert.encrypt for the envelope.
     */
    public final void sendEncrypted() {
        long startTime = System.currentTimeMillis();
        try {
            Request<?> jsonRequest;
            jsonRequest = createRequest(encodePayload(true), buildPayload());
            requestQueue.add(jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The request carries both the body object and the encoded envelope string. The lambdas
     * capture that same string, so the callback logs show exactly the envelope that was sent. The
     * request is returned without being queued.
     */
    public Request<?> createRequest(final String encodedPayload, JSONObject payload) {
        long startTime = System.currentTimeMillis();
        Request<?> jsonRequest = new JsonApiClient.JsonBodyRequest(method, url,
                payload,
                encodedPayload, false,
                response -> handleResponse(encodedPayload, response),
                error -> handleError(encodedPayload, error),
                extraFlags);
        if (retryPolicy != null) {
            jsonRequest.setRetryPolicy(retryPolicy);
        } else {
            // Volley's DefaultRetryPolicy grows the timeout by timeout times the multiplier on
            // each retry. With a 10000 ms initial timeout, one retry and a multiplier of 1.0, the
            // retry waits 10000 + 10000 * 1.0 = 20000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        String tag = logTag;
        DebugLog.log(tag, StringDecoder.decode(""));
        DebugLog.log(tag, StringDecoder.decode(""));
        DebugLog.log(tag, StringDecoder.decode("") + method);
        DebugLog.log(tag, StringDecoder.decode("") + url);
        // The log checks only for null, while buildPayload also needs a non-empty array. With an
        // empty array the log shows "[]" although the body was built from payload.
        if (items != null) {
            DebugLog.log(tag, StringDecoder.decode("") + items.toString());
        } else {
            DebugLog.log(tag, StringDecoder.decode("") + (this.payload != null ? this.payload.toString() : ""));
        }
        DebugLog.log(tag, StringDecoder.decode("") + encodedPayload);
        DebugLog.log(tag, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
        return jsonRequest;
    }

    /**
     * Chooses the request body. A non-empty items array goes through RequestParams.wrapArray, and
     * otherwise payload goes through wrapInObject. For example, an array of two objects wins even
     * when payload also holds fields.
     */
    public JSONObject buildPayload() {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject;
        if (items != null && items.length() > 0) {
            jsonObject = RequestParams.wrapArray(items);
        } else {
            jsonObject = RequestParams.wrapInObject(payload);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
        return jsonObject;
    }

    /**
     * Builds the envelope from the device information returned for context. It adds the current
     * time, encodes or encrypts that whole object, stores the result back into the same object
     * under a second key, signs it and serializes it. Any JSONException from put propagates to the
     * send methods.
     */
    public String encodePayload(boolean preferEncryption) throws JSONException {
        long startTime = System.currentTimeMillis();
        JSONObject payloadData = RequestParams.buildDeviceInfo(context);
        // Added before encoding, so the timestamp is inside the encoded value as well as beside
        // it.
        payloadData.put(StringDecoder.decode(""), System.currentTimeMillis());
        String encodedData;
        if (preferEncryption) {
            encodedData = Convert.encrypt(payloadData);
        } else {
            encodedData = Convert.encode(payloadData);
        }
        // Added after encoding, so the encoded value never contains itself.
        payloadData.put(StringDecoder.decode(""), encodedData);
        // Runs after both puts, so it operates on the object holding the device data, the
        // timestamp and the encoded value.
        Signer.sign(payloadData);
        // Serialized only after Signer.sign has run on the object.
        String result = payloadData.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996981480L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * A builder for the 'RemoteReporter'. Used to fluently create a class.
     */
    public static class Builder {

        /**
         * Mutable state collected by the setters and copied by RemoteReporter's constructor
         * through the static getters.
         */
        private Context context;
        private RequestQueue requestQueue;
        private JSONObject payload;
        private JSONArray items;
        private String url;
        private Callbacks.SuccessListener<JSONObject> successListener;
        private Callbacks.ErrorListener errorListener;
        private DefaultRetryPolicy retryPolicy;
        private int method;
        private int extraFlags;

        {
            // The instance initializer runs before the constructor body, giving every builder
            // method 1 and no extra flags unless the setters change them.
            method = 1;
            extraFlags = 0;
        }

        /**
         * Private, so createBuilder is the only way to obtain an instance, and it always supplies
         * the queue.
         */
        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Static getters like this one take the builder explicitly and return the field as is.
         * RemoteReporter's constructor reads all ten values through them.
         */
        public static Context getContext(Builder builder) {
            long startTime = System.currentTimeMillis();
            Context context = builder.context;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return context;
        }

        public static Callbacks.ErrorListener getErrorListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Callbacks.ErrorListener errorListener = builder.errorListener;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return errorListener;
        }

        public static int getExtraFlags(Builder builder) {
            long startTime = System.currentTimeMillis();
            int extraFlags = builder.extraFlags;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return extraFlags;
        }

        /**
         * This is the only place the queue is assigned, so it is fixed for the builder's lifetime.
         */
        public static Builder createBuilder(Context context, RequestQueue requestQueue) {
            long startTime = System.currentTimeMillis();
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return builder;
        }

        public static JSONObject getPayload(Builder builder) {
            long startTime = System.currentTimeMillis();
            JSONObject payload = builder.payload;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return payload;
        }

        public static Callbacks.SuccessListener<JSONObject> getSuccessListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Callbacks.SuccessListener<JSONObject> successListener = builder.successListener;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return successListener;
        }

        public static String getUrl(Builder builder) {
            long startTime = System.currentTimeMillis();
            String url = builder.url;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return url;
        }

        public static int getMethod(Builder builder) {
            long startTime = System.currentTimeMillis();
            int method = builder.method;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return method;
        }

        public static JSONArray getItems(Builder builder) {
            long startTime = System.currentTimeMillis();
            JSONArray items = builder.items;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return items;
        }

        public static RequestQueue getRequestQueue(Builder builder) {
            long startTime = System.currentTimeMillis();
            RequestQueue requestQueue = builder.requestQueue;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return requestQueue;
        }

        public static DefaultRetryPolicy getRetryPolicy(Builder builder) {
            long startTime = System.currentTimeMillis();
            DefaultRetryPolicy retryPolicy = builder.retryPolicy;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return retryPolicy;
        }

        /**
         * A null payload is replaced before the URL check, so even a call that then throws leaves
         * the builder holding an empty object. The builder can be reused: each call creates a new
         * reporter that shares the same payload and items objects.
         */
        public RemoteReporter build() {
            long startTime = System.currentTimeMillis();
            if (this.payload == null) {
                this.payload = new JSONObject();
            }
            if (this.url == null) {
                // A null URL is the only condition that rejects a build; an empty string passes.
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1738996981480L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            }
            RemoteReporter reporter = new RemoteReporter(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return reporter;
        }

        /**
         * Passing null clears a previous policy, so createRequest falls back to its 10000 ms,
         * one-retry default.
         */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long startTime = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Only a non-empty array overrides the payload as the body, although any non-null array
         * changes what createRequest logs.
         */
        public Builder setItems(JSONArray items) {
            long startTime = System.currentTimeMillis();
            this.items = items;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        public Builder setExtraFlags(int flags) {
            long startTime = System.currentTimeMillis();
            this.extraFlags = flags;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        public Builder setSuccessListener(Callbacks.SuccessListener<JSONObject> successListener) {
            long startTime = System.currentTimeMillis();
            this.successListener = successListener;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * The value is not checked here and reaches Volley as given.
         */
        public Builder setMethod(int requestCode) {
            long startTime = System.currentTimeMillis();
            this.method = requestCode;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        public Builder setErrorListener(Callbacks.ErrorListener errorListener) {
            long startTime = System.currentTimeMillis();
            this.errorListener = errorListener;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Leaving this unset or passing null makes build throw IllegalArgumentException.
         */
        public Builder setUrl(String url) {
            long startTime = System.currentTimeMillis();
            this.url = url;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * A null here is replaced by an empty JSONObject in build.
         */
        public Builder setPayload(JSONObject payload) {
            long startTime = System.currentTimeMillis();
            this.payload = payload;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996981480L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

    }
}
