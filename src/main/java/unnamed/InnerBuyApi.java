/*
 * Offers billing server requests for orders, accounts, codes and status, each taking a success and
 * an error callback. Every request ends by calling its error callback with an empty VolleyError,
 * and no success callback is ever called, so callers always follow their failure path.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Stands in for the billing server API of in-app purchase (billing is not rebuilt): every request answers
 * with an error, so no order is made or found and InnerBuyManager reports the purchase as not paid.
 */
public class InnerBuyApi {

    /**
     * The context is accepted but not kept.
     */
    public InnerBuyApi(Context context) {
    }

    /**
     * Shared by every request. A null error callback means the request ends with no callback at
     * all, so callers must pass one to learn the outcome.
     */
    private static void fail(ResponseCallbacks.ResponseErrorCallback onError) {
        if (onError != null) {
            onError.onError(new VolleyError());
        }
    }

    /**
     * All arguments are ignored. The error callback runs on the caller's thread before createOrder
     * returns, so callers must not expect it to arrive later or on another thread.
     */
    public void createOrder(String userId, String productId, String productName, int payType, String extra,
                            ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        fail(onError);
    }

    public void requestAccount(String userId, String productId, int type,
                               ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        fail(onError);
    }

    public void queryOrder(String orderId, ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        fail(onError);
    }

    public void verifyCode(String code, ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        fail(onError);
    }

    public void fetchStatus(ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        fail(onError);
    }

    public void fetchOrders(String userId, ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        fail(onError);
    }

    public void fetchOrdersByUser(String userId, ResponseCallbacks.ResponseSuccessCallback<JSONObject> onSuccess, ResponseCallbacks.ResponseErrorCallback onError) {
        fail(onError);
    }
}
