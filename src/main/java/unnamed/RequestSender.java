/*
 * Sends JSON requests to several endpoints of the service whose base URL comes from getBaseUrl.
 * Each method puts up to two string fields into a JSONObject. It then builds a signed URL from
 * RequestParams, using the current locale and one endpoint constant, and sends the request through
 * the builder inherited from AdSource with method code 1. Success and error callbacks come from
 * the caller, except in postJsonQuiet, whose own listeners do nothing. Each method prints its
 * elapsed time only above a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender extends AdSource {
    /**
     * Endpoint paths for buildSignature: getData uses fetchEndpoint, postJson uses postEndpoint,
     * postJsonQuiet uses submitEndpoint and postJsonAlt uses altEndpoint.
     */
    private static final String defaultEndpoint = StringDecoder.decode("");
    private static final String fetchEndpoint = StringDecoder.decode("");
    private static final String altEndpoint = StringDecoder.decode("");
    private static final String submitEndpoint = StringDecoder.decode("");
    private static final String postEndpoint = StringDecoder.decode("");

    public RequestSender(Context context) {
        super(context);
    }

    public void postJson(String key, String other, ResponseCallbacks.ResponseSuccessCallback<JSONObject> cc, ResponseCallbacks.ResponseErrorCallback ff) {
        long startMs = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // A put failure is only printed; the request still goes out with whatever fields were
        // already added.
        try {
            jsonObject.put(StringDecoder.decode(""), key);
            jsonObject.put(StringDecoder.decode(""), other);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = RequestParams.buildSignature(RequestParams.getLocale(), StringDecoder.decode(""), postEndpoint);
        // The cast requires newRequestBuilder to build a JsonRequest; any other type throws
        // ClassCastException here.
        JsonRequest jsonRequest = (JsonRequest) newRequestBuilder()
                .setUrl(url)
                .setJsonBody(jsonObject)
                .setSuccessListener(cc)
                .setErrorListener(ff)
                .setMethod(1)
                .build();
        // send returns without waiting for a reply; callbacks fire later, so the timing below
        // covers only building and the send call.
        jsonRequest.send();
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996986111L)
            System.out.println(dur + "");
    }

    public void getData(ResponseCallbacks.ResponseSuccessCallback<JSONObject> cc, ResponseCallbacks.ResponseErrorCallback ff) {
        long startMs = System.currentTimeMillis();
        // No body is attached here, unlike the other senders, though method code 1 is still used.
        String url = RequestParams.buildSignature(RequestParams.getLocale(), StringDecoder.decode(""), fetchEndpoint);
        JsonRequest jsonRequest = (JsonRequest) newRequestBuilder()
                .setUrl(url)
                .setJsonBody(null)
                .setSuccessListener(cc)
                .setErrorListener(ff)
                .setMethod(1)
                .build();
        jsonRequest.send();
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996986111L)
            System.out.println(dur + "");
    }

    /**
     * The base URL is decoded again on each call, not cached.
     */
    @Override
    public String getBaseUrl() {
        long startMs = System.currentTimeMillis();
        String s = StringDecoder.decode("");
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996986111L)
            System.out.println(dur + "");
        return s;
    }

    /**
     * Nothing about the outcome reaches the caller: no callbacks are taken and the listeners below
     * do nothing.
     */
    public void postJsonQuiet(String updated, String pid) {
        long startMs = System.currentTimeMillis();

        String url = RequestParams.buildSignature(RequestParams.getLocale(), StringDecoder.decode(""), submitEndpoint);
        JSONObject obj = new JSONObject();
        try {
            // A JSONException here is dropped without even printing, unlike in postJson and
            // postJsonAlt.
            obj.put(StringDecoder.decode(""), updated);
            obj.put(StringDecoder.decode(""), pid);
        } catch (JSONException e) {
        }

        JsonRequest jsonRequest = (JsonRequest) newRequestBuilder()
                .setUrl(url)
                .setJsonBody(obj)
                .setSuccessListener(new ResponseCallbacks.ResponseSuccessCallback<JSONObject>() {
                    // The bodies only time an empty block, so the response data and the error are
                    // discarded.
                    @Override
                    public void onResponse(JSONObject data) {
                        long startMs = System.currentTimeMillis();

                        long dur = System.currentTimeMillis() - startMs;
                        if (dur > 1738996986111L)
                            System.out.println(dur + "");
                    }
                })
                .setErrorListener(new ResponseCallbacks.ResponseErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        long startMs = System.currentTimeMillis();

                        long dur = System.currentTimeMillis() - startMs;
                        if (dur > 1738996986111L)
                            System.out.println(dur + "");
                    }
                })
                .setMethod(1)
                .build();
        jsonRequest.send();
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996986111L)
            System.out.println(dur + "");
    }

    /**
     * The url argument is sent as a body field; the request address is built from altEndpoint
     * instead.
     */
    public void postJsonAlt(String url, String deviceId, ResponseCallbacks.ResponseSuccessCallback<JSONObject> cc, ResponseCallbacks.ResponseErrorCallback ff) {
        long startMs = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), url);
            jsonObject.put(StringDecoder.decode(""), deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String requestUrl = RequestParams.buildSignature(RequestParams.getLocale(), StringDecoder.decode(""), altEndpoint);
        JsonRequest jsonRequest = (JsonRequest) newRequestBuilder()
                .setUrl(requestUrl)
                .setJsonBody(jsonObject)
                .setSuccessListener(cc)
                .setErrorListener(ff)
                .setMethod(1)
                .build();
        jsonRequest.send();
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996986111L)
            System.out.println(dur + "");
    }
}
