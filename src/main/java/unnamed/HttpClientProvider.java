/*
 * Holds one lazily built OkHttpClient shared by the SDK's requests, along with helpers that map
 * Volley method codes to HTTP method names and deliver errors to a listener on the main thread.
 * The client's interceptor reads a RetryTag from each request. It repeats the call after an
 * IOException until the tag's maxRetries extra attempts are used up, then rethrows. A request
 * without the tag gets a single attempt.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * The SDK's okhttp client. A request tagged with a {@link RetryTag} is tried again on an I/O failure, up to its count;
 * failures reach the error listener on the main thread.
 */
public final class HttpClientProvider {
    /**
     * Volatile so that the double-checked creation in getClient hands other threads a fully built
     * client.
     */
    private static volatile OkHttpClient client;

    private HttpClientProvider() {
    }

    /** The retry already made, carried by a request. */
    public static final class RequestIdTag {
        public final int retryCount;

        public RequestIdTag(int retryCount) {
            this.retryCount = retryCount;
        }
    }

    /** How many more times a failed request is tried. */
    public static final class RetryTag {
        public final int maxRetries;
        public final float backoff;

        public RetryTag(int maxRetries, float backoff) {
            this.maxRetries = maxRetries;
            this.backoff = backoff;
        }
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                // Checked again under the lock, so two threads that both passed the first check
                // still build only one client.
                if (client == null) {
                    client = new OkHttpClient.Builder().addInterceptor(chain -> {
                        RetryTag tag = chain.request().tag(RetryTag.class);
                        // Example: maxRetries 2 allows up to three proceed calls, while a missing
                        // tag allows exactly one.
                        int retries = tag == null ? 0 : tag.maxRetries;
                        for (int i = 0; ; i++) {
                            try {
                                return chain.proceed(chain.request());
                            } catch (IOException e) {
                                // i counts failed attempts, and once it reaches the allowed
                                // retries the last IOException propagates. Other exception types
                                // are never caught here and propagate at once.
                                if (i >= retries) throw e;
                            }
                        }
                    }).build();
                }
            }
        }
        return client;
    }

    public static String toHttpMethod(int method) {
        switch (method) {
            case Request.Method.POST: return "POST";
            case Request.Method.PUT: return "PUT";
            case Request.Method.DELETE: return "DELETE";
            case Request.Method.HEAD: return "HEAD";
            case Request.Method.OPTIONS: return "OPTIONS";
            case Request.Method.TRACE: return "TRACE";
            case Request.Method.PATCH: return "PATCH";
            // Codes not listed here map to GET, and that includes GET itself.
            default: return "GET";
        }
    }

    public static void reportError(Callbacks.ErrorListener listener, Throwable t) {
        if (listener != null) {
            // A null listener drops the error. Otherwise the Throwable is wrapped in a VolleyError
            // and delivered on the main thread.
            ThreadUtil.runOnMainThread(() -> listener.onError(new VolleyError(t)), true);
        }
    }

    public static void reportServerError(Callbacks.ErrorListener listener, int code, String message) {
        if (listener != null) {
            // Server-side failures reach the listener as a YGServerError that carries the code and
            // message, through the same main-thread delivery.
            YGServerError error = new YGServerError();
            error.setErrorCode(code);
            error.setMessage(message);
            ThreadUtil.runOnMainThread(() -> listener.onError(error), true);
        }
    }
}
