/*
 * Sends an HTTP request through the OkHttp client from HttpClientProvider, builds the body from
 * JSON parameters, and reports the outcome to success and error listeners. A subclass of the
 * nested builder sets the flags for plain body, JSON body, gzip, the extra header and the
 * listener, and the constructor copies them into final fields. execute keeps the work off the main
 * thread and calls send. send gets wrapped listeners from createCallbacks, assembles the body,
 * headers and retry tags, and enqueues the call asynchronously. When DebugLog is enabled the
 * wrapped listeners log timing and request details, then forward to the successListener and
 * errorListener fields inherited from ApiClientBase.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * A request whose body format and headers are fixed when it is built; the type parameter T is the
 * result type passed to the success listener.
 */
public class JsonRequest<T> extends ApiClientBase<JsonRequest<T>, T> {

    /**
     * When true and jsonBody is false, the body is the raw JSON text; when false, the text is
     * passed through Convert.encode first.
     */
    public final boolean plainBody;
    /**
     * When false, send adds the value from buildHeaderValue as an extra header with
     * addUnsafeNonAscii; when true, that header is left out.
     */
    public final boolean unsafeHeaders;
    /**
     * When true, send takes params directly and posts its JSON text as is, skipping both the
     * plainBody choice and gzip.
     */
    public final boolean jsonBody;
    /**
     * Gzip compresses the UTF-8 body bytes and adds one more header; it only matters for bodies
     * sent without jsonBody.
     */
    public final boolean gzip;
    public final Callbacks.SuccessListener<T> listener;

    /**
     * The flags are copied once, so changing the builder after construction does not change this
     * request.
     */
    public JsonRequest(JsonRequestBuilder<T, ?> builder) {
        super(builder);
        this.plainBody = JsonRequestBuilder.isPlainBody(builder);
        this.unsafeHeaders = JsonRequestBuilder.isUnsafeHeaders(builder);
        this.jsonBody = JsonRequestBuilder.isJsonBody(builder);
        this.gzip = JsonRequestBuilder.isGzip(builder);
        this.listener = JsonRequestBuilder.getListener(builder);
    }

    /**
     * Runs inside the wrapped error listener: the log lines and the elapsed time, measured from
     * the moment createCallbacks ran, appear only when DebugLog logging is on, and a null error
     * logs an empty message instead of throwing.
     */
    private void logError(final long time, final String urlHash, final String curlBody, final VolleyError error) {
        final long start = System.currentTimeMillis();
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - time));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method + StringDecoder.decode("") + urlHash);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + curlBody);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The error is forwarded even when logging is off, and it is silently dropped if no
        // errorListener was set.
        if (errorListener != null) {
            errorListener.onError(error);
        }
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981494L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Mirrors logError for the success path and logs the result's toString, or an empty string
     * when the result is null.
     */
    private void logSuccess(final long time, final String urlHash, final String curlBody, final Object mResultData) {
        final long start = System.currentTimeMillis();
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - time));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method + StringDecoder.decode("") + urlHash);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + curlBody);
            DebugLog.verbose(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(mResultData != null ? mResultData.toString() : "").toString());
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (successListener != null) {
            // Unchecked cast: mResultData comes from the wrapped listener as a T, so the cast only
            // fails if some other caller passes another type.
            successListener.onResponse((T) mResultData);
        }
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981494L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Static accessor on the raw type; the anonymous OkHttp callback in send uses it to reach the
     * inherited errorListener field directly, bypassing the logging wrapper.
     */
    public static Callbacks.ErrorListener getErrorListener(JsonRequest request) {
        final long start = System.currentTimeMillis();
        Callbacks.ErrorListener result = request.errorListener;
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981494L) {
            System.out.println(end - start + "");
        }
        return result;
    }

    @Override
    public void execute() {
        final long start = System.currentTimeMillis();
        // On a thread with no Looper, or with a Looper other than the main one, send runs on the
        // calling thread; only main-thread callers are moved onto TaskExecutor, which matches
        // send's @WorkerThread requirement.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            send();
        } else {
            TaskExecutor.execute(this::send);
        }
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981493L) {
            System.out.println(end - start + "");
        }
    }

    public void parseResponse(@NonNull ResponseBody body, JSONObject params, Callbacks.SuccessListener<T> successListener, Callbacks.ErrorListener errorListener) throws Throwable {
        final long start = System.currentTimeMillis();
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981494L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public Request<?> buildRequest(final String url, final JSONObject params) {
        final long start = System.currentTimeMillis();
        final JsonObjectRequest res = new JsonObjectRequest(method, this.url, getParams(), null, errorListener);
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981494L) {
            System.out.println(end - start + "");
        }
        return res;
    }

    /**
     * Builds the pair of logging listeners used by send: first wraps success, second wraps error,
     * and both route through logSuccess or logError and then the inherited listeners.
     */
    public Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> createCallbacks(final String curl, final String urlHash) {
        final long start = System.currentTimeMillis();
        // Captured once and shared by both lambdas, so the logged duration is the time from here
        // to the response; for example, 10,000 ms now and a reply at 10,350 ms logs 350.
        final long now = SystemClock.elapsedRealtime();
        Callbacks.SuccessListener<T> successListener = (t) -> logSuccess(now, urlHash, curl, t);
        Callbacks.ErrorListener errorListener = (v) -> logError(now, urlHash, curl, v);

        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method + StringDecoder.decode("") + urlHash);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // If a body object is set it is logged; otherwise the params are logged, with an empty
            // string when they are null.
            if (null != body) {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + body.toString());
            } else {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));
            }
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + curl);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> p = new Pair<>(successListener, errorListener);
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981494L) {
            System.out.println(end - start + "");
        }
        return p;
    }

    @WorkerThread
    public void send() {
        final long start = System.currentTimeMillis();
        try {
            // curl is reused twice: as the value of the optional extra header and as a logged
            // detail in the wrapped listeners.
            String curl = buildHeaderValue(false);
            // urlHash is the string from HttpClientProvider.toHttpMethod(method); it is passed to
            // OkHttp as the method name and also shows up in the log lines.
            String urlHash = HttpClientProvider.toHttpMethod(method);
            Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> callbacks = createCallbacks(curl, urlHash);
            Callbacks.SuccessListener<T> successListener = callbacks.first;
            Callbacks.ErrorListener errorListener = callbacks.second;

            // In JSON-body mode the raw params field is used; otherwise the value comes from
            // getParams(). validate replaces a null params with an empty object, so toString below
            // is safe after validation.
            JSONObject jsonBody = this.jsonBody ? JsonRequest.this.params : getParams();

            okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
            // Only POST, PUT and PATCH get a body; every other method is built with a null body.
            if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH) {
                MediaType mediaType = MediaType.parse(StringDecoder.decode(""));
                if (this.jsonBody) {
                    b.method(urlHash, RequestBody.create(mediaType, jsonBody.toString()));
                } else {
                    // The body text is the JSON itself when plainBody is set, otherwise
                    // Convert.encode of that JSON.
                    String bodyRaw = this.plainBody ? jsonBody.toString() : Convert.encode(jsonBody.toString());
                    // out stays null unless gzip is set, and the ternary on the next line only
                    // reads out in that case.
                    byte[] out = this.gzip ? GzipUtils.compressGzip(bodyRaw.getBytes(StandardCharsets.UTF_8)) : null;
                    b.method(urlHash, gzip ? RequestBody.create(mediaType, out) : RequestBody.create(mediaType, bodyRaw));
                }
            } else {
                // A null body is passed here because OkHttp rejects a body on methods such as GET.
                b.method(urlHash, null);
            }

            // Two fixed headers are always sent; the optional extra header and the gzip header are
            // added after them.
            Headers.Builder headers = new Headers.Builder().add(StringDecoder.decode(""), StringDecoder.decode("")).add(StringDecoder.decode(""), StringDecoder.decode(""));
            // addUnsafeNonAscii lets the curl value contain non-ASCII characters without OkHttp
            // rejecting it.
            if (!this.unsafeHeaders) headers.addUnsafeNonAscii(StringDecoder.decode(""), curl);
            if (this.gzip) headers.add(StringDecoder.decode(""), StringDecoder.decode(""));

            // Retry data is attached as request tags for HttpClientProvider's client to read; with
            // no retryPolicy no tags are added.
            if (retryPolicy != null) {
                // The request id tag is added only on a retry, when the current retry count is
                // above zero.
                if (retryPolicy.getCurrentRetryCount() > 0) {
                    b.tag(HttpClientProvider.RequestIdTag.class, new HttpClientProvider.RequestIdTag(retryPolicy.getCurrentRetryCount()));
                }
                // maxRetries defaults to 1, so if the reflective read below throws, a RetryTag
                // with 1 retry and the policy's backoff multiplier is still added.
                Integer maxRetries = 1;
                try {
                    // The value is read by reflection from a field of the retry policy; any
                    // failure is ignored and the default above is kept.
                    maxRetries = (Integer) ReflectUtils.reflect(retryPolicy).field(StringDecoder.decode("")).get();
                } catch (Throwable ignored) {
                }
                // If reflection returns null, or a count of zero or less, no RetryTag is added.
                if (maxRetries != null && maxRetries.intValue() > 0) {
                    b.tag(HttpClientProvider.RetryTag.class, new HttpClientProvider.RetryTag(maxRetries.intValue(), retryPolicy.getBackoffMultiplier()));
                }
            }

            b.headers(headers.build());

            // A final copy of the chosen JSON so the anonymous callback can capture it for
            // parseResponse.
            final JSONObject params = jsonBody;
            Call call = HttpClientProvider.getClient().newCall(b.build());
            // enqueue returns at once; the callbacks below run later on OkHttp's dispatcher
            // threads, not on the thread that called send.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    final long start = System.currentTimeMillis();
                    // Network failures go through the wrapped listener, so they are logged by
                    // logError before reaching the inherited errorListener.
                    HttpClientProvider.reportError(errorListener, e);
                    final long end = System.currentTimeMillis();
                    if (end - start > 1738996981493L) {
                        System.out.println(end - start + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    final long start = System.currentTimeMillis();
                    ResponseBody body = response.body();
                    // A response without a body is reported as a server error with code -1, and
                    // parseResponse is not called.
                    if (body == null) {
                        HttpClientProvider.reportServerError(errorListener, -1, StringDecoder.decode(""));
                        final long end = System.currentTimeMillis();
                        if (end - start > 1738996981493L) {
                            System.out.println(end - start + "");
                        }
                        return;
                    }
                    try {
                        // parseResponse receives the wrapped listeners and the params chosen for
                        // this request.
                        parseResponse(body, params, successListener, errorListener);
                    } catch (Throwable t) {
                        // Exceptions thrown by parseResponse go straight to the inherited
                        // errorListener, so logError does not log them.
                        HttpClientProvider.reportError(getErrorListener(JsonRequest.this), t);
                    }
                    final long end = System.currentTimeMillis();
                    if (end - start > 1738996981493L) {
                        System.out.println(end - start + "");
                    }
                }
            });
        } catch (Throwable t) {
            // The locals from the try block are out of scope here, so this errorListener is the
            // inherited field, not the logging wrapper.
            HttpClientProvider.reportError(errorListener, t);
        }
        final long end = System.currentTimeMillis();
        if (end - start > 1738996981494L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Self-typed builder: InstBuilder is the concrete subclass, so each fluent setter returns that
     * subclass type for chaining.
     */
    public static abstract class JsonRequestBuilder<T, InstBuilder extends JsonRequestBuilder<T, InstBuilder>>
            extends BaseBuilder<JsonRequest<T>, T> {

        /**
         * All flags start false, which gives an encoded, uncompressed body with the extra header
         * added.
         */
        private boolean plainBody = false;
        private boolean unsafeHeaders = false;
        private boolean gzip = false;
        private boolean jsonBody = false;
        private Callbacks.SuccessListener<T> listener;

        public JsonRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Static accessors like this one are what the JsonRequest constructor uses to copy the
         * builder's private state.
         */
        public static boolean isJsonBody(JsonRequestBuilder builder) {
            final long start = System.currentTimeMillis();
            boolean temp = builder.jsonBody;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return temp;
        }

        public static boolean isUnsafeHeaders(JsonRequestBuilder builder) {
            final long start = System.currentTimeMillis();
            boolean temp = builder.unsafeHeaders;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return temp;
        }

        public static boolean isPlainBody(JsonRequestBuilder builder) {
            final long start = System.currentTimeMillis();
            boolean temp = builder.plainBody;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return temp;
        }

        public static Callbacks.SuccessListener getListener(JsonRequestBuilder builder) {
            final long start = System.currentTimeMillis();
            Callbacks.SuccessListener temp = builder.listener;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return temp;
        }

        public static boolean isGzip(JsonRequestBuilder builder) {
            final long start = System.currentTimeMillis();
            boolean temp = builder.gzip;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return temp;
        }

        /**
         * Setting this flag removes the buildHeaderValue header from the request.
         */
        public InstBuilder allowUnsafeHeaders() {
            final long start = System.currentTimeMillis();
            this.unsafeHeaders = true;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            // The unchecked cast holds as long as each subclass declares itself as InstBuilder.
            return (InstBuilder) this;
        }

        public InstBuilder setListener(Callbacks.SuccessListener<T> listener) {
            final long start = System.currentTimeMillis();
            this.listener = listener;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return (InstBuilder) this;
        }

        public InstBuilder withJsonBody() {
            final long start = System.currentTimeMillis();
            this.jsonBody = true;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return (InstBuilder) this;
        }

        public InstBuilder withGzip() {
            final long start = System.currentTimeMillis();
            this.gzip = true;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return (InstBuilder) this;
        }

        public InstBuilder withPlainBody() {
            final long start = System.currentTimeMillis();
            this.plainBody = true;
            final long end = System.currentTimeMillis();
            if (end - start > 1738996981493L) {
                System.out.println(end - start + "");
            }
            return (InstBuilder) this;
        }

        /**
         * Checks the builder before a request is made: a null params becomes an empty JSONObject,
         * and a missing url throws IllegalArgumentException.
         */
        public void validate() {
            final long start = System.currentTimeMillis();
            try {
                // This default keeps params.toString from throwing in send when jsonBody is set.
                if (params == null) {
                    params = new JSONObject();
                }

                // The finally block below still runs when this throws, so the timing check happens
                // on both paths.
                if (null == url) {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }
            } finally {
                final long end = System.currentTimeMillis();
                if (end - start > 1738996981493L) {
                    System.out.println(end - start + "");
                }
            }
        }
    }
}
