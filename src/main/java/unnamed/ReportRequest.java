/*
 * Sends one GET to a given URL through a Volley queue shared by every ReportRequest and hands the
 * response text or the error to the listeners. Build it with Builder (context, URL, listeners),
 * then call dispatch(); the queue is made on the first dispatch.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/** 竞价胜负等通知：向平台给出的地址发一个 GET 请求，回调返回的文本或出错原因 */
public class ReportRequest {

    /**
     * Kept apart from QueueFactory's queue and never cleared once made.
     */
    private static RequestQueue queue;

    private final Context context;
    private final String url;
    private final Response.Listener<String> successListener;
    private final Response.ErrorListener errorListener;

    private ReportRequest(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
    }

    public void dispatch() {
        // Each dispatch adds a fresh StringRequest, so the same ReportRequest can be sent again.
        queue(context).add(new StringRequest(Request.Method.GET, url, successListener, errorListener));
    }

    /**
     * Synchronized so that two first dispatches still create one queue; the application context
     * keeps the queue from holding an activity.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static final class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> successListener;
        private Response.ErrorListener errorListener;

        /**
         * Package-private, so only code in this package can start a builder.
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<String> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }
    }
}
