/*
 * Builds Volley requests that send a JSON object in encoded form and hand the reply back as a
 * JSONObject, checking the server's status code before success is reported. ClientBuilder, reached
 * through newBuilder, checks the URL and defaults params, and buildRequest then wraps the client's
 * success and error listeners, attaches a retry policy and returns a JsonBodyRequest. That request
 * turns the raw body into text in parseNetworkResponse, decoding it with Convert when asked.
 * deliverResponse then parses the envelope through TaskExecutor, compares its code with
 * successCode, and posts either the message text or a YGServerError through ThreadUtil.runOnMain.
 * The message text is parsed once more into a JSONObject before it reaches the client's listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonApiClient 是将服务器返回的内容保存为JSONObject的客户端
 */
public final class JsonApiClient extends ApiClientBase<JsonApiClient, JSONObject> {

    /**
     * requestFlags is later passed to JsonBodyRequest as its successCode, so fixing it at 0 here
     * means a reply counts as a success only when its status field reads 0, or is missing, because
     * optInt falls back to 0.
     */
    public JsonApiClient(BaseBuilder<JsonApiClient, JSONObject> builder) {
        super(builder);
        requestFlags = 0;
    }

    /**
     * Takes the request queue from QueueFactory for this context and returns a ClientBuilder bound
     * to it; the caller sets url and the other options, then calls build.
     */
    public static BaseBuilder<JsonApiClient, JSONObject> newBuilder(final Context context) {
        final long startTime = System.currentTimeMillis();
        BaseBuilder<JsonApiClient,JSONObject> ret = new ClientBuilder(context, QueueFactory.getRequestQueue(context));
        final long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996981486L) {
            System.out.println((endTime - startTime) + "");
        }

        return ret;
    }

    /**
     * Final step on the success path, reached from the wrapper made in buildRequest once
     * JsonBodyRequest has turned the message text into a JSONObject; curParams is the value of
     * that one call, not a shared field.
     */
    private void deliverSuccess(String curParams, JSONObject result) {
        final long startTime = System.currentTimeMillis();
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (curParams));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (result != null ? result.toString() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The listener is optional; when none is set, the result is only logged (when logging is
        // on) and then dropped.
        if (successListener != null) {
            successListener.onResponse(result);
        }
        final long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996981486L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Failure counterpart of deliverSuccess; the error may be a network VolleyError, a ParseError
     * from JsonBodyRequest, or a YGServerError that carries the server's code and message.
     */
    private void deliverError(String currParams, VolleyError error) {
        final long startTime = System.currentTimeMillis();
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (currParams));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null) {
            errorListener.onError(error);
        }
        final long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996981486L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Each call makes a new request bound to its own curParams. The request is only returned, not
     * added to the queue here, so the caller must enqueue it.
     */
    @Override
    public Request<?> buildRequest(final String curParams, final JSONObject curBody) {
        final long startTime = System.currentTimeMillis();
        Callbacks.SuccessListener<JSONObject> success = new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                deliverSuccess(curParams, response);
            }
        };

        Callbacks.ErrorListener error = new Callbacks.ErrorListener() {
            @Override
            public void onError(final VolleyError error) {
                deliverError(curParams, error);
            }
        };

        // requestFlags goes in as the successCode; curBody must not be null, because the request
        // constructor calls toString on it.
        final Request<String> request = new JsonBodyRequest(method, url, curBody, curParams, shouldDecode, success, error, requestFlags);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Fallback policy: a 10000 ms timeout, one retry and a backoff multiplier of 1.0, so
            // the retry also waits 10000 ms, about 20 s in the worst case.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }

        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // The log shows the client's body when there is one, otherwise its params.
            if (body != null) {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + body.toString());
            } else {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));
            }

            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (curParams));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        final long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1738996981486L) {
            System.out.println((endTime - startTime) + "");
        }

        return request;
    }

    /**
     * 生成 json 类型的请求
     */
    public static class JsonBodyRequest extends com.android.volley.toolbox.JsonRequest {
        /**
         * 无错误码
         */
        public static final int NO_ERROR = 0;
        /**
         * 请求体收成功后返回的 code, 用于分析返回是否合法
         */
        private int successCode = NO_ERROR;
        /**
         * 传递过来的json参数
         */
        private String authToken;

        /**
         * 是否对返回的数据进行解码
         */
        private boolean decodeResponse;

        /**
         * @param method          请求 method
         * @param url             请求URL
         * @param jsonRequest     请求的JSON内容
         * @param arguements      另一些参数, 用作请求头
         * @param decode          返回内容 是否解码
         * @param listener        成功的回调
         * @param errorListener   错误的回调
         * @param successCode     成功后接口返回的 code 用于验证接口请求成功
         */
        public JsonBodyRequest(int method, String url, JSONObject jsonRequest, String arguements, boolean decode, final Callbacks.SuccessListener<JSONObject> listener, final Callbacks.ErrorListener errorListener, final int successCode) {
            // The body sent is Convert.encode of the JSON text, not the raw JSON. The anonymous
            // listener gets the message text from deliverText, parses it into a JSONObject through
            // TaskExecutor, and posts the outcome through ThreadUtil.runOnMain.
            super(method, url, Convert.encode(jsonRequest.toString()), new Callbacks.SuccessListener<String>() {
                @Override
                public void onResponse(final String response) {
                    final long startTime = System.currentTimeMillis();
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final long startTime = System.currentTimeMillis();
                            JSONObject jsonRespose = null;
                            JSONException jsonError = null;
                            try {
                                jsonRespose = new JSONObject(response);
                            } catch (JSONException e) {
                                jsonError = e;
                            }

                            final JSONObject finalJsonRespose = jsonRespose;
                            final JSONException finalJsonError = jsonError;
                            ThreadUtil.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    final long startTime = System.currentTimeMillis();
                                    // A parse failure goes to the error listener. When there is
                                    // none, the failure is dropped, and the success listener is
                                    // not called either.
                                    if (finalJsonError != null && errorListener != null) {
                                        errorListener.onError(new VolleyError(finalJsonError));
                                    } else if (listener != null && finalJsonRespose != null){
                                        listener.onResponse(finalJsonRespose);
                                    }
                                    final long endTime = System.currentTimeMillis();
                                    if ((endTime - startTime) > 1738996981486L) {
                                        System.out.println((endTime - startTime) + "");
                                    }
                                }

                            });
                            final long endTime = System.currentTimeMillis();
                            if ((endTime - startTime) > 1738996981486L) {
                                System.out.println((endTime - startTime) + "");
                            }
                        }

                    });
                    final long endTime = System.currentTimeMillis();
                    if ((endTime - startTime) > 1738996981486L) {
                        System.out.println((endTime - startTime) + "");
                    }
                }

            }, errorListener);
            // decodeResponse is read later in parseNetworkResponse to choose between decoded and
            // raw body text.
            this.decodeResponse = decode;
            if (DebugLog.getLoggingEnabled()) {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(jsonRequest.toString()));
            }

            this.successCode = successCode;
            // authToken starts as the raw arguments string. If that string is a JSON object
            // holding the decoded key, the key is removed and the JSON that remains becomes the
            // header value. If it is not valid JSON, the JSONException is ignored and the raw
            // string is kept.
            authToken = arguements;
            try {
                JSONObject object = new JSONObject(arguements);
                if (object.has(StringDecoder.decode(""))) {
                    object.remove(StringDecoder.decode(""));
                    authToken = object.toString();
                }

            } catch (JSONException e) {
            }
        }

        /**
         * 处理解析错误
         * @param e 异常
         */
        private void deliverParseError(final Exception e) {
            final long startTime = System.currentTimeMillis();
            // Copies the original stack trace onto the ParseError, so logs point at where parsing
            // failed rather than at this method.
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            // deliverError is Volley's Request method; it calls the errorListener given to the
            // super constructor, which is the client's deliverError wrapper.
            deliverError(error);
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        /**
         * 处理返回
         * @param responseText  数据体
         */
        private void deliverText(final String responseText) {
            final long startTime = System.currentTimeMillis();
            // Null, empty, or text equal to the decoded constant all collapse to one fallback
            // string, so the listener never gets null. super.deliverResponse is JsonRequest's
            // version, which hands the text straight to the listener; this class's own
            // deliverResponse would route it back through handleResponseText and parse the
            // envelope again.
            if (responseText == null || StringDecoder.decode("").equals(responseText) || "".equals(responseText)) {
                super.deliverResponse(StringDecoder.decode(""));
            } else {
                super.deliverResponse(responseText);
            }
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }
        }


        /**
         * 服务器错误
         * @param error 服务器返回的错误
         */
        private void deliverServerError(final YGServerError error) {
            final long startTime = System.currentTimeMillis();
            // Goes through Volley's deliverError, so the server error reaches the same listener as
            // network failures.
            deliverError(error);
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        /**
         * 解析请求返回结果
         * @param responseText  返回结果
         */
        private void handleResponse(String responseText) {
            final long startTime = System.currentTimeMillis();
            try {
                // Example: with successCode 0, a body whose status field is 0, or that lacks the
                // field since optInt then returns 0, takes the success branch. A status of 401
                // becomes a YGServerError with code 401 and the message field.
                JSONObject json = new JSONObject(responseText);
                final int errorCode = json.optInt(StringDecoder.decode(""));
                if (errorCode == successCode) {
                    // optString yields an empty string when the field is missing, and deliverText
                    // turns that into the fallback text.
                    final String message = json.optString(StringDecoder.decode(""));
                    ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            deliverText(message);
                        }

                    });
                } else {
                    final String message = json.optString(StringDecoder.decode(""));
                    final YGServerError error = new YGServerError();
                    error.setErrorCode(errorCode);
                    error.setMessage(message);

                    ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            deliverServerError(error);
                        }

                    });
                }

            } catch (final Exception e) {
                // Any failure here, including text that is not JSON, is reported as a ParseError
                // through ThreadUtil.runOnMain; the stack trace prints only when logging is on.
                if (DebugLog.getLoggingEnabled()) {
                    e.printStackTrace();
                }

                ThreadUtil.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        deliverParseError(e);
                    }

                });
            }

            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            final long startTime = System.currentTimeMillis();
            String bytes;
            try {
                if (decodeResponse) {
                    // When Convert.decode returns null for a non-empty body, the raw text is used
                    // instead. An empty body with a null decode leaves bytes null, and
                    // handleResponseText maps that to the fallback text.
                    bytes = Convert.decode(new String(response.data));
                    if (response.data.length > 0 && bytes == null) {
                        bytes = new String(response.data);
                    }

                } else {
                    // new String without a charset uses the platform default.
                    bytes = new String(response.data);
                }

                // Cache headers are parsed from the response, so Volley's cache rules apply to
                // this request.
                Response<String> result = Response.success(bytes, HttpHeaderParser.parseCacheHeaders(response));
                final long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996981485L) {
                    System.out.println((endTime - startTime) + "");
                }

                return result;
            } catch (Exception e) {
                // Any exception while building the text becomes a Volley error response, which
                // goes to the error listener, not to deliverResponse.
                Response<String> result = Response.error(new ParseError(e));
                final long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996981485L) {
                    System.out.println((endTime - startTime) + "");
                }

                return result;
            }
        }

        @Override
        public String getBodyContentType() {
            final long startTime = System.currentTimeMillis();
            // The content type is one fixed decoded constant, whatever the request holds.
            String result = StringDecoder.decode("");
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }

            return result;
        }

        /**
         * 处理响应文本
         * @param responseText 响应文本
         */
        public void handleResponseText(final String responseText) {
            final long startTime = System.currentTimeMillis();
            DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + responseText);
            // A null text skips envelope parsing and goes straight to the listener with the
            // fallback text.
            if (responseText == null) {
                super.deliverResponse(StringDecoder.decode(""));
                final long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996981485L) {
                    System.out.println((endTime - startTime) + "");
                }

                return;
            }

            // Envelope parsing runs through TaskExecutor, and handleResponse posts its outcome
            // back through ThreadUtil.runOnMain.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    handleResponse(responseText);
                }

            });
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            final long startTime = System.currentTimeMillis();
            // A non-empty authToken replaces the default headers entirely: the map returned holds
            // only that one header, so nothing from super.getHeaders is sent.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(StringDecoder.decode(""), authToken);
                final long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996981485L) {
                    System.out.println((endTime - startTime) + "");
                }

                return headers;
            } else {
                Map<String, String> superHead = super.getHeaders();
                final long endTime1 = System.currentTimeMillis();
                if ((endTime1 - startTime) > 1738996981485L) {
                    System.out.println((endTime1 - startTime) + "");
                }

                return superHead;
            }
        }

        /**
         * Volley passes in the String that parseNetworkResponse produced, so the cast holds. It
         * starts the envelope check instead of notifying the listener directly.
         */
        @Override
        public void deliverResponse(Object response) {
            final long startTime = System.currentTimeMillis();
            handleResponseText((String) response);
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }
        }

    }


    /**
     * ClientBuilder 为 JsonApiClient 的构造器
     */
    public static class ClientBuilder extends BaseBuilder<JsonApiClient, JSONObject> {
        public ClientBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        public JsonApiClient build() {
            final long startTime = System.currentTimeMillis();
            // A client built without params still gets an empty JSONObject.
            if (params == null) {
                params = new JSONObject();
            }

            // The URL is required; building without one throws IllegalArgumentException before any
            // client exists.
            if (url == null) {
                IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(""));
                final long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1738996981485L) {
                    System.out.println((endTime - startTime) + "");
                }

                throw ex;
            }

            JsonApiClient ret = new JsonApiClient(this);
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }

            return ret;
        }

        /**
         * Lets code that holds only a BaseBuilder get a client; it goes through build, so the same
         * URL check and params default apply.
         */
        @Override
        public ApiClientBase buildBase() {
            final long startTime = System.currentTimeMillis();
            JsonApiClient ret = build();
            final long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1738996981485L) {
                System.out.println((endTime - startTime) + "");
            }

            return ret;
        }

    }

}
