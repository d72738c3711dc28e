/*
 * Declares the purchase operations the SDK offers: paying, querying orders and purchase status,
 * and verifying a code, plus the user id they work for. Results come back through a
 * SuccessCallback typed by the result, and every callback method except queryBuyStatus also takes
 * an ErrorCallback.
 */
package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.BuyStatus;
import unnamed.ErrorCallback;
import unnamed.OrderStatus;
import unnamed.PayParams;
import unnamed.PayResult;
import unnamed.SuccessCallback;

/** The in-app purchase function of the SDK (implemented by unnamed.InnerBuyManager). */
public interface FunctionInnerBuy {
    String getUserId();

    void setUserId(String userId);

    void pay(PayParams params, SuccessCallback<PayResult> onSuccess, ErrorCallback onError);

    /**
     * Needs an Activity and a numeric payType besides the params, unlike pay and
     * requestAccountPay.
     */
    void payByType(Activity activity, int payType, PayParams params, SuccessCallback<PayResult> onSuccess, ErrorCallback onError);

    void requestAccountPay(PayParams params, SuccessCallback<PayResult> onSuccess, ErrorCallback onError);

    void queryOrder(String orderId, SuccessCallback<OrderStatus> onSuccess, ErrorCallback onError);

    void verifyCode(String code, SuccessCallback<String> onSuccess, ErrorCallback onError);

    /**
     * Takes no ErrorCallback, so its signature gives the caller no failure path.
     */
    void queryBuyStatus(SuccessCallback<BuyStatus> onSuccess);

    void queryOrders(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError);

    void queryDefaultOrders(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError);

    void queryOrdersByUser(String userId, SuccessCallback<JSONArray> onSuccess, ErrorCallback onError);
}
