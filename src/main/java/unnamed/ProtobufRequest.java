/*
 * Sends a protobuf message as an HTTP request body through OkHttp and turns the reply into a typed
 * protobuf message for the caller. A Builder collects the request message, the response prototype
 * and two flags, and the constructor copies them into final fields. execute picks the thread, and
 * performRequest builds the call and enqueues it. Its callback either parses the whole body with
 * the prototype (raw mode) or first unwraps a NetProtobuf.Response envelope and checks its code.
 * Results reach the caller through the listener pair from makeListeners, which logs timing and
 * details before calling the stored listeners, while buildRequest offers the same data as a Volley
 * request instead.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * T is the response type, built from the prototype. The request message is held as a plain
 * Message, so it may be of any protobuf type.
 */
public class ProtobufRequest<T extends Message> extends ApiClientBase<ProtobufRequest<T>, T> {
    /**
     * Serialized as the request body in performRequest. If it is null, toByteArray throws, and the
     * outer catch there reports the failure to errorListener.
     */
    private final Message requestMessage;
    /**
     * Used only for newBuilderForType, which starts from an empty builder, so the prototype's own
     * field values never reach a parsed result.
     */
    private final T prototype;
    /**
     * When true, the whole HTTP body is the response message. Otherwise the body is a
     * NetProtobuf.Response envelope whose data field holds it.
     */
    private final boolean raw;
    /**
     * When true, performRequest sets no headers of its own on the OkHttp request.
     */
    private final boolean skipHeaders;

    /**
     * Copies the builder's references once, so later setter calls on the same builder do not
     * change this request. The cast to T is unchecked.
     */
    public ProtobufRequest(Builder<T> builder) {
        super(builder);
        this.requestMessage = Builder.getMessage(builder);
        this.prototype = (T) Builder.getPrototype(builder);
        this.raw = Builder.isRawResponse(builder);
        this.skipHeaders = Builder.isSkipHeaders(builder);
    }

    /**
     * Error half of the makeListeners pair. nanoTime receives the elapsedRealtime millisecond
     * value captured in makeListeners, so the logged duration spans the whole request. Logging
     * happens only when enabled, but errorListener is called whenever it is set, even when error
     * is null.
     */
    private void deliverError(long nanoTime, final String encryptedParams, final VolleyError error) {
        final long startTime = System.currentTimeMillis();


if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));


            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ((android.os.SystemClock.elapsedRealtime() - nanoTime)));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + encryptedParams);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ((error != null) ? error.getMessage() : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
// 执行错误回调
        if (errorListener != null) {
            errorListener.onError(error);
        }
        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L) {
            System.out.println(diff + "");
        }
    }
    /**
     * 处理成功响应字节流数据
     */
    public static void deliverBytes(ProtobufRequest protobufRequest,
                                    final Callbacks.SuccessListener listener,
                                    final ByteString data) throws InvalidProtocolBufferException {
        final long startTime = System.currentTimeMillis();
        // Static entry point that lets the anonymous OkHttp callback reach the private
        // parseResponse. A parse failure propagates as InvalidProtocolBufferException to that
        // callback, whose catch reports it as an error.
        protobufRequest.parseResponse(listener, data);

        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L) {
            System.out.println(diff + "");
        }
    }
    /**
     * 处理成功响应 log输出
     */
    private void reportSuccess(
            final long startMs,
            final String plainTextParams,
            final Message responseObject) {
        final long startTime = System.currentTimeMillis();
        // When reached through parseResponse, this runs on the main thread. startMs comes from
        // makeListeners, so the elapsed value covers setup, network and parsing.
        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - startMs));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + plainTextParams);
            // The response is printed as JSON unless it is null or its simple class name matches
            // either of two names. Those cases print a fixed line instead.
            if ((responseObject != null) && (!responseObject.getClass().getSimpleName().equals(StringDecoder.decode("")))&& (!responseObject.getClass().getSimpleName().equals(StringDecoder.decode("")))){
                DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("")+JsonFormat.printToString(responseObject));

            }else{
                DebugLog.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
            }
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // This is where the wrapping listener from makeListeners hands the result to the caller's
        // own listener, through a raw cast.
        if (successListener != null){
            ((Callbacks.SuccessListener) successListener).onResponse(responseObject);
        }
        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L){
            System.out.println(diff + "");
        }
    }
    /**
     * Creates a builder with no RequestQueue and records message only as the response prototype.
     * The request body must still be supplied with setMessage, or performRequest has nothing to
     * serialize.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T message) {
        final long startTime = System.currentTimeMillis();
        Builder<T> tBuilder = Builder.withMessage(new Builder<T>(context, null), message);
        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981488L){
            System.out.println(diff + "");
        }
        return tBuilder;
    }

    /**
     * 是否是原始数据包数据
     */
    public static boolean isRaw(ProtobufRequest  protobufRequest) {
        final long startTime = System.currentTimeMillis();
        // Static accessor so the anonymous callback in performRequest can read the flag through
        // ProtobufRequest.this.
        boolean raw = protobufRequest.raw;

        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L){
            System.out.println(diff + "");
        }

        return raw;
    }
    /**
     * 按原型解析响应数据, 并在主线程回调
     */
    private void parseResponse(
            final Callbacks.SuccessListener<T> listener,
            final ByteString data) throws InvalidProtocolBufferException {
        final long startTime = System.currentTimeMillis();
        // Parsing is skipped entirely when listener is null, so no parse error can arise in that
        // case. The listener supplied by makeListeners is a lambda and is never null.
        if (listener != null) {
             // Builds a fresh message of the prototype's type from the bytes. A null prototype
             // throws NullPointerException and bad bytes throw InvalidProtocolBufferException,
             // both on the calling thread before anything is posted.
             T responseObject = (T)prototype.newBuilderForType().mergeFrom(data).build();

            // Only the callback moves to the main thread; parsing stays on the network callback
            // thread.
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final long startTime = System.currentTimeMillis();
                    listener.onResponse(responseObject);
                    final long endTime = System.currentTimeMillis();
                    long diff = endTime - startTime;
                    if (diff > 1738996981489L){
                        System.out.println(diff + "");
                    }
                }
            });
        }

        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L){
            System.out.println(diff + "");
        }
    }

    /**
     * Must not run on the main thread, which execute arranges. It returns as soon as the call is
     * enqueued, so results arrive later through the OkHttp callback.
     */
    @WorkerThread
    public void performRequest() {
        final long startTime = System.currentTimeMillis();

        try {
            // Computed once per call and used twice: as the header value and as a logged field in
            // the listeners.
            final String encryptedParams = buildHeaderValue(false);
            // params is null because this path sends no JSON parameters.
            final Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> listeners = makeListeners(encryptedParams, null);
            final Callbacks.SuccessListener<T> successCallback = listeners.first;
            final Callbacks.ErrorListener errorCallback = listeners.second;

            RequestBody body = RequestBody.create(
                    MediaType.parse(StringDecoder.decode("")), requestMessage.toByteArray()
            );

            // The base-class method value is mapped to an OkHttp method name. OkHttp rejects a
            // body for methods such as GET by throwing, which the outer catch reports.
            final Request.Builder builder = new Request.Builder()
                    .url(url)
                    .method(HttpClientProvider.toHttpMethod(method), body);
            if (!skipHeaders) {
        // headers() replaces every header on the builder with this single one. addUnsafeNonAscii
        // allows non-ASCII characters in the value, which Headers.Builder would otherwise reject.
        Headers header=new Headers.Builder().addUnsafeNonAscii(StringDecoder.decode(""), encryptedParams).build();
        builder.headers(header);
    }
            if (retryPolicy != null) {
                // The request-id tag carries the current retry count and is attached only when
                // that count is above zero, so a first attempt carries none.
                if (retryPolicy.getCurrentRetryCount() > 0) {
                    builder.tag(HttpClientProvider.RequestIdTag.class, new HttpClientProvider.RequestIdTag(retryPolicy.getCurrentRetryCount()));
                }
        // Defaults to 1 and stays 1 if the reflective read throws, for example when the field is
        // missing or is not an Integer. If the field holds null, retries becomes null and no retry
        // tag is added.
        Integer retries = 1;
        try{
                    retries = (Integer)ReflectUtils.reflect(retryPolicy).field(StringDecoder.decode("")).get();
                } catch (Throwable ignored) {
                }
                if (retries != null && retries.intValue() > 0) {
                    // Hands the retry count and the Volley backoff multiplier to the OkHttp side
                    // as a typed tag.
                    builder.tag(HttpClientProvider.RetryTag.class, new HttpClientProvider.RetryTag(retries.intValue(), retryPolicy.getBackoffMultiplier()));
                }

            }
            // enqueue runs these callbacks later on OkHttp's dispatcher threads, not on the thread
            // that called performRequest.
            HttpClientProvider.getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    final long startTime = System.currentTimeMillis();

                    // Transport failures such as timeouts or refused connections go to the wrapped
                    // errorCallback, so deliverError logs them.
                    HttpClientProvider.reportError(errorCallback, e);
                    final long endTime = System.currentTimeMillis();
                    long diff = endTime - startTime;
                    if (diff > 1738996981488L){
                        System.out.println(diff + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    final long startTime = System.currentTimeMillis();

                    // A missing body is reported as server error -1, and the method returns before
                    // any parsing.
                    if (response.body() == null) {
                        HttpClientProvider.reportServerError(errorCallback, -1, StringDecoder.decode(""));
                        final long endTime = System.currentTimeMillis();
                        long diff = endTime - startTime;
                        if (diff > 1738996981488L){
                            System.out.println(diff + "");
                        }
                        return;
                    }
                    try {


                        // Reading the body consumes it, so each branch reads it exactly once.
                        // ByteString.copyFrom then copies those bytes.
                        if (ProtobufRequest.isRaw(ProtobufRequest.this)) {
                            deliverBytes(ProtobufRequest.this, successCallback, ByteString.copyFrom(response.body().bytes()));
                        } else {
                            // A body that is not a valid envelope throws here, and the failure
                            // lands in the catch below.
                            final NetProtobuf.Response rs = NetProtobuf.Response.parseFrom(response.body().bytes());

                            if (DebugLog.getLoggingEnabled()) {
                                final int dataLen = rs.getData().size();
                                // Integer division by 1000 sets the cutoff. For example, 7999
                                // bytes gives 7 and prints the whole envelope as JSON, while 8000
                                // bytes gives 8 and logs only that count.
                                final int logLen = dataLen / 1000;
                                if (logLen <= 7) {
                                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(rs));
                                } else {
                                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + logLen + StringDecoder.decode(""));
                                }
                            }

                            // Code 0 means success and passes the envelope's data on for parsing.
                            // Any other code sends the envelope's code and message to the error
                            // path, and data is not parsed.
                            if (rs.getCode() == 0) {
                                deliverBytes(ProtobufRequest.this, successCallback, rs.getData());
                            } else {
                                DebugLog.info(StringDecoder.decode(""),StringDecoder.decode(""));
                                HttpClientProvider.reportServerError(errorCallback, rs.getCode(), rs.getMsg());
                            }
                        }





                    } catch (Throwable e) {
                        // Catches anything thrown while reading or parsing, including parse
                        // failures in deliverBytes, and reports it through the wrapped error
                        // listener.
                        HttpClientProvider.reportError(errorCallback, e);
                    }

                    final long endTime = System.currentTimeMillis();
                    long diff = endTime - startTime;
                    if (diff > 1738996981488L){
                        System.out.println(diff + "");
                    }
                }
            });
        } catch (Throwable e) {
            // Setup failures, such as a null request message or a body on a GET, go straight to
            // errorListener rather than to the wrapper, so deliverError does not log them.
            HttpClientProvider.reportError(errorListener, e);

        }

        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L){
            System.out.println(diff + "");
        }
    }

    @Override
    public void execute() {
        final long startTime = System.currentTimeMillis();
        // 如果当前在主线线程则在子线程请求
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, including on threads with no Looper, setup runs directly on the
            // calling thread.
            performRequest();
        } else {
            // On the main thread, setup moves to TaskExecutor, since it serializes the message and
            // may use reflection.
            TaskExecutor.submit(this::performRequest);
        }
        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981488L){
            System.out.println(diff + "");
        }
    }

    @Override
    public com.android.volley.Request<?> buildRequest(String encryptedParams, JSONObject params) {
        // Volley alternative to performRequest. params is ignored and the stored listeners are
        // passed unwrapped, so the logging in reportSuccess and deliverError does not apply on
        // this path.
        final long startTime = System.currentTimeMillis();
        ProtobufCall.ProtoRequest<T> protoRequest = new ProtobufCall.ProtoRequest<>(
                method, url, encryptedParams, requestMessage, prototype,
                raw, successListener, errorListener);

        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L){
            System.out.println(diff + "");
        }

        return protoRequest;
    }

    public Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> makeListeners(
            final String encryptedParams,
            final JSONObject params
    ) {
        final long startTime = System.currentTimeMillis();


        // Captured once when the listeners are made, so both logged durations run from setup to
        // result. elapsedRealtime is used, which does not jump when the wall clock changes.
        final long startMs = android.os.SystemClock.elapsedRealtime();

        // Typed on Message rather than T. The raw Pair constructed below lets it pass as
        // SuccessListener<T> without a compile error.
        final Callbacks.SuccessListener<Message> built = (responseObject) ->
                reportSuccess(startMs, encryptedParams, responseObject);

        final Callbacks.ErrorListener error = (volleyError) ->
                deliverError(startMs, encryptedParams, volleyError);

        if (DebugLog.getLoggingEnabled()) {
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
           DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
           DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // Logs the base-class body if it is set; otherwise it logs the request message as
            // JSON.
            if (body != null) {
               DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + body.toString());
            } else {
              DebugLog.verbose(StringDecoder.decode(""),StringDecoder.decode("") + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
                }
          DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode("") + encryptedParams);
           DebugLog.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Raw Pair construction, so the generic types are not checked here.
        final Pair<Callbacks.SuccessListener<T>, Callbacks.ErrorListener> pair = new Pair(built, error);
        final long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1738996981489L){
            System.out.println(diff + "");
        }
        return pair;
    }


    /**
     * Mutable and unsynchronized. Each setter returns this for chaining, and buildRequest may be
     * called more than once.
     */
    public static class Builder<T extends Message> extends BaseBuilder {
        /**
         * Defaults to false, which selects the envelope path.
         */
        private boolean raw = false;
        private Message message;
        private T prototype;
        private boolean skipHeaders; //  是否跳过请求头中额外字段

        /**
         * Private constructor, so callers obtain instances through newBuilder.
         */
        private Builder(final Context context, final RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Stores the given message as the response prototype and leaves the request message unset.
         * The raw types bypass the generic check, so any Message is accepted here.
         */
        public static Builder withMessage(Builder builder, Message message) {
            final long startTime = System.currentTimeMillis();
            Builder builder1 = builder.setPrototype(message);
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return builder1;
        }

        private Builder<T> setPrototype(T message) {
            final long startTime = System.currentTimeMillis();
            this.prototype = message;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * 是否跳过请求头中额外字段
         *
         * @return true or false
         */
        public static boolean isSkipHeaders(Builder builder) {
            // These static accessors let the ProtobufRequest constructor read the private fields
            // of a raw Builder.
            final long startTime = System.currentTimeMillis();
            boolean skipHeaders = builder.skipHeaders;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return skipHeaders;
        }

        /**
         * 请求的数据为原始数据包
         *
         * @return true or false
         */
        public static boolean isRawResponse(Builder builder) {
            final long startTime = System.currentTimeMillis();
            boolean raw = builder.raw;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return raw;
        }

        /**
         * 获取数据实体类型
         */
        public static Message getPrototype(Builder builder) {
            final long startTime = System.currentTimeMillis();
            Message prototype = builder.prototype;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return prototype;
        }

        /**
         * 原始请求数据
         */
        public static Message getMessage(Builder builder) {
            final long startTime = System.currentTimeMillis();
            Message message = builder.message;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return message;
        }

        public ProtobufRequest<T> buildRequest() {
            final long startTime = System.currentTimeMillis();
            // Fills in an empty JSONObject when no params were set.
            if (params == null) {
                params = new JSONObject();
            }

            // A missing url fails here, when the request is built, rather than later when it is
            // sent.
            if (url == null) {
                IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(""
                ));
               final long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
         if (diff > 1738996981488L){
                    System.out.println(diff + "");
                }
                throw ex;
            }

            ProtobufRequest tProtobufRequest = new ProtobufRequest<>(this);
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
         if (diff > 1738996981488L){
               System.out.println(diff + "");
            }
            return tProtobufRequest;
        }

        /**
         * 是否跳过请求头中额外字段(默认false)
         */
        public Builder<T> skipHeaders() {
            final long startTime = System.currentTimeMillis();
            // The flag can only be turned on; no method in the builder clears it.
            this.skipHeaders = true;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * 请求的数据是原始数据包(跳过外层响应解析)
         */
        public Builder<T> rawResponse() {
            final long startTime = System.currentTimeMillis();
            // Switches the response path to raw parsing. As with skipHeaders, the flag cannot be
            // turned off again.
            this.raw = true;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * 原始请求数据
         */
        public <M extends Message> Builder<T> setMessage(M message) {
            final long startTime = System.currentTimeMillis();
            // Accepts any Message type, independent of T. This is the message performRequest
            // serializes as the body.
            this.message = message;
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return this;
        }
    /**
         * {@inheritDoc}
         */
        @Override
        public ProtobufRequest<T> buildBase() {
            final long startTime = System.currentTimeMillis();
            // Delegates, so callers using the base builder API get the same url check and params
            // default.
            ProtobufRequest<T> tProtobufRequest = buildRequest();
            final long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1738996981488L){
                System.out.println(diff + "");
            }
            return tProtobufRequest;
        }
    }



}
