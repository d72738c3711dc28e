/*
 * Runs a protobuf request and response over Volley, configured through a builder. The builder
 * holds a response prototype, an optional request message and a flag. build2 fills in empty params
 * and requires a url before it creates the call. buildRequest then makes a ProtoRequest whose
 * listeners log the exchange when debug logging is on and pass it to the base class's success and
 * error listeners. ProtoRequest sends the request message as its body and keeps the reply as raw
 * bytes off the main thread. On delivery it either parses the bytes straight into the prototype's
 * type or first unwraps an envelope that carries a status code, a message and a data payload.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufCall<T extends Message> extends ApiClientBase<ProtobufCall<T>, T> {

    /**
     * Serialized as the HTTP body and printed in debug logs; it may be null, and then getBody
     * returns null and no body is sent.
     */
    private final Message requestMessage;
    /**
     * Response prototype: its newBuilderForType parses every success payload, so it must be
     * non-null whenever a payload is delivered to a listener.
     */
    private final T message;
    /**
     * Reaches ProtoRequest as rawResponse; when true the payload is parsed directly as T, with no
     * envelope unwrapped first.
     */
    private boolean cacheable;

    public ProtobufCall(Builder<T> builder) {
        super(builder);
        requestMessage = Builder.getProtoMessage(builder);
        message = (T) Builder.getMessage(builder);
        cacheable = Builder.isCacheable(builder);
        // Sets the base cache mode to 0 after super(builder) has run, so it replaces any cache
        // mode the base builder set.
        super.cacheMode = 0;
    }

    /**
     * The new builder uses the shared request queue that QueueFactory gives for this context, and
     * the given message becomes the response prototype.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T message) {
        return Builder.message(
                new Builder<>(context, QueueFactory.getRequestQueue(context)),
                message);
    }

    public static class Builder<T extends Message> extends BaseBuilder {
        private T message;
        private boolean cacheable = false;
        private Message protoMessage;

        /**
         * Static so that newBuilder can call the private setMessage through a raw Builder; the
         * message stored here is the response prototype, not the request body.
         */
        public static Builder message(Builder builder, Message message) {
            return builder.setMessage(message);
        }

        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        private Builder<T> setMessage(T message) {
            this.message = message;
            return this;
        }

        public static Message getMessage(Builder builder) {
            return builder.message;
        }

        public static Message getProtoMessage(Builder builder) {
            return builder.protoMessage;
        }

        public static boolean isCacheable(Builder builder) {
            return builder.cacheable;
        }


        /**
         * Request body message; it has its own type parameter M because the body type does not
         * have to match the response type T.
         */
        public <M extends Message> Builder<T> setProtoMessage(M message) {
            this.protoMessage = message;
            return this;
        }

        /**
         * Can only turn the flag on; a builder has no way to clear it again.
         */
        public Builder<T> setCacheable() {
            cacheable = true;
            return this;
        }

        @Override
        public ApiClientBase buildBase() {
            return build2();
        }
        /**
         * Precondition: url must be set, or IllegalArgumentException is thrown; a missing params
         * object is replaced with an empty JSONObject first.
         */
        public ProtobufCall<T> build2() {
            if (params == null) {
                params = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new ProtobufCall<>(this);
        }
    }

    private void deliverSuccess(String tag, Message response) {
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            // Responses whose class simple name matches one of two names, and null responses, are
            // not printed as JSON; a fixed line is logged for them instead.
            if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decode(""))
                    && !response.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
            } else {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // If no success listener was set, the parsed response is dropped without a trace.
        if (successListener != null) {
            ((Callbacks.SuccessListener) successListener).onResponse(response);
        }
    }

    private void deliverError(String tag, VolleyError error) {
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            // error can be null here; logging then prints an empty message instead of throwing.
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    @Override
    public Request<?> buildRequest(String tag, JSONObject jsonObject) {
        // Both lambdas capture tag, so the logs for a reply name the request that caused it.
        Callbacks.SuccessListener<Message> listener = (Callbacks.SuccessListener<Message>) response -> deliverSuccess(tag, response);
        Callbacks.ErrorListener errorListener = error -> deliverError(tag, error);

        // By argument position, tag becomes the ProtoRequest's authToken, and so the header value,
        // and cacheable becomes rawResponse.
        Request l = new ProtoRequest(method,
                url,
                tag,
                requestMessage,
                message,
                cacheable,
                listener,
                errorListener);
        if (retryPolicy != null) {
            l.setRetryPolicy(retryPolicy);
        } else {
            // Default policy: 10000 ms timeout, 1 retry, backoff multiplier 1.0, so the retry also
            // waits 10 s, about 20 s in the worst case.
            l.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }

        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // This affects logging only: the base body is printed if set, but ProtoRequest always
            // takes its body from requestMessage.
            if (body != null) {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + body.toString());
            } else {
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return l;
    }

    /**
     * Keeps the reply as byte[] through parseNetworkResponse and parses it in deliverResponse,
     * which Volley runs on its delivery thread, the main thread by default.
     */
    public static class ProtoRequest<T extends Message> extends Request<byte[]> {
        private final String authToken;
        private final MessageLite liteMessage;
        private final Callbacks.SuccessListener<T> listener;
        public static final int FLAG_NONE = 0;
        private final T prototype;
        private final boolean rawResponse;

        public ProtoRequest(int method,
                            String path,
                            String authToken,
                            MessageLite liteMessage,
                            T prototype,
                            boolean rawResponse,
                            Callbacks.SuccessListener<T> listener,
                            @Nullable Callbacks.ErrorListener errorListener) {
            super(method, path, errorListener);
            this.authToken = authToken;
            this.liteMessage = liteMessage;
            this.listener = listener;
            this.prototype = prototype;
            this.rawResponse = rawResponse;
        }

        private final Object lock = new Object();

        /**
         * Builds a fresh message of the prototype's type from bytes; malformed data throws
         * InvalidProtocolBufferException, which parseResponseBytes turns into a ParseError. With
         * no listener the bytes are not parsed at all.
         */
        private void parseAndDeliver(ByteString bytes) throws InvalidProtocolBufferException {
            if (listener != null) {
                Callbacks.SuccessListener successListener;
                synchronized (lock) {
                    successListener = listener;
                }
                successListener.onResponse(prototype.newBuilderForType().mergeFrom(bytes).build());
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        @Override
        public byte[] getBody() {
            if (liteMessage != null) {
                // Serialized again on every call; Volley treats a null body as no body.
                return liteMessage.toByteArray();
            } else {
                return null;
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // With a non-empty token the map holds only that one header; otherwise the headers
            // from Volley's Request are used.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), authToken);
                return headers;
            } else {
                return super.getHeaders();
            }
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // No protobuf parsing happens here: the body bytes pass through along with a cache
                // entry built from the HTTP headers, and any exception becomes a ParseError.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        public void parseResponseBytes(byte[] payload) {
            try {
                if (rawResponse) {
                    parseAndDeliver(ByteString.copyFrom(payload));
                } else {
                    // Envelope path: the outer message is parsed first, and its data field holds
                    // the serialized T.
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(payload);

                    // print logging
                    if (DebugLog.getLoggingEnabled()) {
                        // Integer division by 1000: a 7999-byte payload gives 7, so the whole
                        // response is dumped; 8000 bytes gives 8, so only the size in thousands is
                        // logged.
                        int l = response.getData().size() / 1000;
                        if (l <= 7) {
                            DebugLog.info(StringDecoder.decode(""),
                                    StringDecoder.decode("") + JsonFormat.printToString(response));
                        } else {
                            DebugLog.info(StringDecoder.decode(""),
                                    StringDecoder.decode("") + l + StringDecoder.decode(""));
                        }
                    }

                    // Code 0 is success; any other code yields a YGServerError with the code and
                    // msg, sent through Volley's deliverError to the error listener passed to the
                    // constructor.
                    if (response.getCode() == 0) {  // OK
                        parseAndDeliver(response.getData());
                    } else {
                        YGServerError error = new YGServerError();
                        error.setErrorCode(response.getCode());
                        error.setMessage(response.getMsg());
                        deliverError(error);
                    }
                }
            } catch (Throwable ex) {
                if (DebugLog.getLoggingEnabled()) {
                    ex.printStackTrace();
                }
                // Any Throwable here is wrapped in a ParseError that keeps the original stack
                // trace, including one thrown by the success listener itself, since it runs inside
                // the try.
                ParseError error = new ParseError(ex);
                error.setStackTrace(ex.getStackTrace());
                deliverError(error);
            }
        }

        @Override
        public void deliverResponse(byte[] response) {
            // All parsing happens at delivery time, so a failed parse reaches the error listener
            // instead of Volley's retry or cache logic.
            parseResponseBytes(response);
        }
    }
}
