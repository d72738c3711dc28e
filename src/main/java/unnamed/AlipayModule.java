/*
 * Drives Alipay account authorization and Alipay payments, reporting outcomes to callers through
 * callbacks and as events through SdkFacade. Authorization starts in authorize, which returns the
 * stored Ali user id when one is already bound. Otherwise it fetches parameters from the server,
 * runs AuthTask on TaskExecutor, then makes one or two more server calls before binding the
 * resulting code through UserService. Payment starts in pay, which runs PayTask off the caller's
 * thread and sends non-success results on to the server. apiClient is created in init, so init
 * must run before any path here makes a request.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付授权模块
 */
public class AlipayModule extends BaseModule implements PaymentApi {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Built in init from the inherited application field and null before that; fetchWithThrottle,
     * queryOrder, requestQuery and cacheIfValid all call it.
     */
    private RequestSender apiClient;
    /**
     * Wall-clock milliseconds at which fetchWithThrottle last started a getData request; zero
     * means none has been sent yet, which lets the first call through the throttle.
     */
    private long lastRequestTime;

    /**
     * Error path of the getData request in fetchWithThrottle; the VolleyError is not read, so the
     * callback and the report both get only a fixed message.
     */
    private void notifyRequestFailed(ResultCallback3 callback, VolleyError error) {
        long enterTime = System.currentTimeMillis();
        notifyFailure(StringDecoder.decode(""), callback);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Error path of the postJson call in queryOrder. The message is a fixed prefix plus the
     * VolleyError's toString, and it goes to the log, to the callback and to a failed
     * sendAnalytics event carrying the same two values queryOrder passed in.
     */
    private void onAuthRequestError(ResultCallback3 callback, String authCode, String orderNo, VolleyError error) {
        long enterTime = System.currentTimeMillis();
        String errMsg = StringDecoder.decode("") + error.toString();
        DebugLog.info(TAG, errMsg);
        callback.onFailure(errMsg);
        sendAnalytics(false, errMsg, authCode, orderNo);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Forwards to cacheIfValid so the UI-thread Runnable in runAlipayPay can reach it through
     * AlipayModule.this.
     */
    public static void cacheResultStatic(AlipayModule instance, String postBody, String orderNo) {
        long enterTime = System.currentTimeMillis();
        instance.cacheIfValid(postBody, orderNo);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Final step of a successful authorization. The response JSON is not read: the authCode
     * argument itself is bound through UserService and returned as the Ali user id. The callback
     * is notified before the success event is sent.
     */
    private void onAuthSuccess(String authCode, ResultCallback3 callback, String orderNo, JSONObject response) {
        long enterTime = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        userService.bindAliAccount(authCode);
        ResultData data = new ResultData();
        data.setAliUserId(authCode);
        callback.onSuccess(data);
        String successMsg = StringDecoder.decode("");
        DebugLog.info(TAG, successMsg);
        sendAnalytics(true, successMsg, authCode, orderNo);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Success path of requestQuery. A non-null response supplies two fields that become the
     * arguments of queryOrder, so this route makes a second server request before onAuthSuccess
     * can run. optString yields an empty string for a missing field rather than failing here; a
     * null response fails with report code 3.
     */
    private void handleOrderResponse(ResultCallback3 callback, JSONObject data) {
        long enterTime = System.currentTimeMillis();
        if (data != null) {
            String postBody = data.optString(StringDecoder.decode(""));
            String orderNo = data.optString(StringDecoder.decode(""));
            queryOrder(postBody, orderNo, callback);
        } else {
            String errMsg = StringDecoder.decode("");
            callback.onFailure(errMsg);
            sendReport(3, errMsg, null, null);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Forwards to queryOrder for the UI-thread Runnable in authWithAlipay.
     */
    public static void queryOrderStatic(AlipayModule instance, String authCode, String orderNo,
            ResultCallback3 callback) {
        long enterTime = System.currentTimeMillis();
        instance.queryOrder(authCode, orderNo, callback);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * authWithAlipay calls AuthTask.authV2, which returns its result map only after the Alipay
     * flow ends, so it is queued on TaskExecutor and this method returns at once.
     */
    private void runAuthInBackground(Activity activity, String payParams, String initialOrderNo,
            ResultCallback3 finalCallback) {
        long enterTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> authWithAlipay(activity, payParams, finalCallback, initialOrderNo));
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Error path of requestQuery; like notifyFailure with a fixed message, and the VolleyError
     * details are not used.
     */
    private void onOrderQueryError(ResultCallback3 callback, VolleyError error) {
        long enterTime = System.currentTimeMillis();
        String errMsg = StringDecoder.decode("");
        callback.onFailure(errMsg);
        sendReport(3, errMsg, null, null);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Success path of the getData request. An encoded parameter string is read from the response
     * and decoded with TextCodec, and the result becomes the payParams given to AuthTask. A null
     * response, a missing key or a JSONException ends in notifyFailure instead.
     */
    private void handlePayResponse(boolean isSales, Activity activity, ResultCallback3 callback,
            JSONObject data) {
        long enterTime = System.currentTimeMillis();
        try {
            String encodedParams;
            if ((data != null) && data.has(StringDecoder.decode(""))) {
                encodedParams = data.getString(StringDecoder.decode(""));
                String decodedParams = TextCodec.decode(encodedParams);
                // A suffix is appended only when the decoded text lacks the marker; isSales (the
                // trial flag from authorize) picks which of the two suffixes is used.
                if (!decodedParams.contains(StringDecoder.decode(""))) {
                    if (isSales) {
                        decodedParams += StringDecoder.decode("");
                    } else {
                        decodedParams += StringDecoder.decode("");
                    }
                }
                // A missing order number reads as an empty string, and the auth step still starts.
                String orderNo = data.optString(StringDecoder.decode(""));
                runAuthInBackground(activity, decodedParams, orderNo, callback);
            } else {
                String errMsg = StringDecoder.decode("");
                notifyFailure(errMsg, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String errMsg = StringDecoder.decode("");
            notifyFailure(errMsg, callback);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Builds an event from the operation code (1, 2 or 3 in this class), the message and one
     * constant field, adding postBody and phoneNum only when non-empty. A JSONException is printed
     * and the event is still sent with the fields put before it.
     */
    private void sendReport(int operationCode, String message, String postBody,
            String phoneNum) {
        long enterTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), operationCode);
            params.put(StringDecoder.decode(""), message);
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(postBody)) {
                params.put(StringDecoder.decode(""), postBody);
            }
            if (!TextUtils.isEmpty(phoneNum)) {
                params.put(StringDecoder.decode(""), phoneNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkFacade.reportEventWithParams(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Forwards to requestQuery for the UI-thread Runnable in authWithAlipay.
     */
    public static void requestQueryStatic(AlipayModule instance, String postBody, String orderNo,
            ResultCallback3 callback) {
        long enterTime = System.currentTimeMillis();
        instance.requestQuery(postBody, orderNo, callback);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Runs on TaskExecutor via pay. PayTask.payV2 returns its result map only when the payment
     * flow ends, and the outcome is then delivered to the PayCallback2 on the UI thread: a status
     * equal to the success constant calls onSuccess, a null map gives 502, and any other status
     * becomes an error code.
     */
    private void runAlipayPay(Activity activity, String payParams, PayCallback2 callback,
            String postBody) {
        long enterTime = System.currentTimeMillis();
        try {
            // Presence check: if this class cannot be loaded, PayTask is never created and the
            // catch below reports 501 on the thread running this method, without going through
            // runOnUiThread.
            Class.forName(StringDecoder.decode(""));
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payParams, true);
            final Map<String, String> payResult = result;
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long enterTime = System.currentTimeMillis();
                    if (payResult != null) {
                        String resultStatus = payResult.get(StringDecoder.decode(""));
                        String message =
                                payResult.get(StringDecoder.decode(""));
                        if (StringDecoder.decode("").equals(resultStatus)) {
                            callback.onSuccess();
                        } else {
                            // A numeric status such as "123" is passed on as code 123 with the
                            // result message; a null or non-numeric status makes parseInt throw
                            // and is reported as 500.
                            try {
                                int errorCode = Integer.parseInt(resultStatus);
                                callback.onFailure(errorCode, message);
                            } catch (Exception e) {
                                callback.onFailure(
                                        500, StringDecoder.decode(""));
                            }
                            // On each non-success result, one field of the result map goes to
                            // cacheIfValid with the postBody given to pay; any exception there is
                            // dropped, after the callback has already been called.
                            try {
                                String postBodys =
                                        payResult.get(StringDecoder.decode(""));
                                cacheResultStatic(AlipayModule.this, postBodys, postBody);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        callback.onFailure(
                                502,
                                StringDecoder.decode(""));
                    }
                    long endTime = System.currentTimeMillis();
                    if ((endTime - enterTime) > 1738996986108L) {
                        System.out.println((endTime - enterTime) + "");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            callback.onFailure(501,
                    StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Shared failure path for ResultCallback3: the callback gets the message first, then the same
     * message is reported with operation code 3 and no optional fields.
     */
    private void notifyFailure(String errMsg, ResultCallback3 callback) {
        long enterTime = System.currentTimeMillis();
        callback.onFailure(errMsg);
        sendReport(3, errMsg, null, null);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Counterpart of sendReport for authorization outcomes: a success flag and message, plus
     * authCode and orderNo when non-empty, sent through SdkFacade.reportEventWithParams. A
     * JSONException is handled the same way.
     */
    private void sendAnalytics(boolean success, String message, String authCode, String orderNo) {
        long enterTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), success);
            params.put(StringDecoder.decode(""), message);
            if (!TextUtils.isEmpty(authCode)) {
                params.put(StringDecoder.decode(""), authCode);
            }
            if (!TextUtils.isEmpty(orderNo)) {
                params.put(StringDecoder.decode(""), orderNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkFacade.reportEventWithParams(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Arguments are routed by position: orderNo fills sendReport's postBody slot and postBody its
     * phoneNum slot, and on success orderNo is the value onAuthSuccess binds. In the direct auth
     * path, orderNo holds AuthResult's auth code and postBody its user code.
     */
    private void queryOrder(String postBody, String orderNo, ResultCallback3 callback) {
        long enterTime = System.currentTimeMillis();
        sendReport(2, StringDecoder.decode(""), orderNo, postBody);
        apiClient.postJson(postBody, orderNo,
                (JSONObject data) -> {
                    onAuthSuccess(orderNo, callback, postBody, data);
                },
                (VolleyError error) -> {
                    onAuthRequestError(callback, orderNo, postBody, error);
                });
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Runs on TaskExecutor. After a class presence check it reports operation 1 with one of two
     * messages chosen by PackageUtils.isAppStoreAvailable, runs AuthTask.authV2 with the decoded
     * parameters, and hands the result to the UI thread.
     */
    private void authWithAlipay(Activity activity, String payParams, ResultCallback3 finalCallback,
            String initialOrderNo) {
        long enterTime = System.currentTimeMillis();
        try {
            Class.forName(StringDecoder.decode(""));
            if (PackageUtils
                    .isAppStoreAvailable(activity.getApplicationContext())) {
                sendReport(1,
                        StringDecoder.decode(""),
                        null, null);
            } else {
                sendReport(1, StringDecoder.decode(""), null,
                        null);
            }
            AuthTask authTask = new AuthTask(activity);
            final String initialOrderNos = initialOrderNo;
            Map<String, String> result = authTask.authV2(payParams, true);
            final Map<String, String> authResult = result;
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long enterTime = System.currentTimeMillis();
                    // Only a status equal to the success constant goes on to the server. Any other
                    // status fails the callback with a prefix plus the status, and reports a
                    // longer message formatted from the status and the result message.
                    AuthResult parsedResult = new AuthResult(authResult, true);
                    String resultStatus = parsedResult.getResultStatus();
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + resultStatus);
                    if (StringDecoder.decode("")
                            .equals(resultStatus)) {
                        String userCode = parsedResult.getUserCode();
                        String authCode = parsedResult.getAuthCode();
                        // With an auth code, queryOrder is called with the user code first and the
                        // auth code second, so the auth code is what gets bound. Without one,
                        // requestQuery first sends the initial response's order number and the raw
                        // result string, and its response supplies the values for queryOrder.
                        if (!TextUtils.isEmpty(authCode)) {
                            queryOrderStatic(AlipayModule.this, userCode, authCode, finalCallback);
                        } else {
                            requestQueryStatic(AlipayModule.this, initialOrderNos,
                                    parsedResult.getResult(), finalCallback);
                        }
                    } else {
                        String errorMsg = String.format(StringDecoder.decode("")
                                , resultStatus, parsedResult.getMessage());
                        finalCallback.onFailure(
                                StringDecoder.decode("") + resultStatus);
                        sendReportStatic(AlipayModule.this, 3, errorMsg, null,
                                null);
                    }
                    long endTime = System.currentTimeMillis();
                    if ((endTime - enterTime) > 1738996986108L) {
                        System.out.println((endTime - enterTime) + "");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // Unlike in runAlipayPay, the missing-class failure here is posted to the UI thread
            // before the callback runs.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long enterTime = System.currentTimeMillis();
                    String errMsg =
                            StringDecoder.decode("");
                    finalCallback.onFailure(errMsg);
                    sendReportStatic(AlipayModule.this, 3, errMsg, null,
                            null);
                    long endTime = System.currentTimeMillis();
                    if ((endTime - enterTime) > 1738996986108L) {
                        System.out.println((endTime - enterTime) + "");
                    }
                }
            });
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Drops calls made less than 1000 ms after the previous request, logging them without invoking
     * the callback. Example: a request at t=5000 stores 5000; a call at 5600 is dropped (600 <
     * 1000), while one at 6000 proceeds.
     */
    private void fetchWithThrottle(Activity activity, boolean trial, ResultCallback3 callback) {
        long enterTime = System.currentTimeMillis();
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 1000) {
            DebugLog.info(TAG, StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            if ((endTime - enterTime) > 1738996986109L) {
                System.out.println((endTime - enterTime) + "");
            }
            return;
        }
        // The time is stored before the request is sent, so even a request that fails blocks calls
        // for the next second.
        lastRequestTime = System.currentTimeMillis();
        apiClient.getData(
                (JSONObject data) -> {
                    handlePayResponse(trial, activity, callback, data);
                },
                (VolleyError error) -> {
                    notifyRequestFailed(callback, error);
                });
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Gets a raw result string from a non-success payment. Unless a code read from a nested object
     * equals a constant, the whole string and orderNo go through postJsonQuiet, which takes no
     * callbacks. Empty input does nothing; malformed JSON or a missing key throws JSONException,
     * which is printed and ignored.
     */
    private void cacheIfValid(String postBody, String orderNo) {
        long enterTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(postBody)) {
            try {
                JSONObject data = new JSONObject(postBody).getJSONObject(StringDecoder.decode(""));
                String code =
                        data.getString(StringDecoder.decode(""));
                if (!StringDecoder.decode("")
                        .equals(
                                code)) {
                    apiClient.postJsonQuiet(postBody, orderNo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Used when AuthResult has no auth code: posts through postJsonAlt, and handleOrderResponse
     * resolves the reply, going on to queryOrder.
     */
    private void requestQuery(String postBody, String orderNo, ResultCallback3 callback) {
        long enterTime = System.currentTimeMillis();
        apiClient.postJsonAlt(postBody, orderNo,
                (JSONObject data) -> {
                    handleOrderResponse(callback, data);
                },
                (VolleyError error) -> {
                    onOrderQueryError(callback, error);
                });
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Forwards to sendReport for the UI-thread Runnables in authWithAlipay.
     */
    public static void sendReportStatic(AlipayModule instance, int operationCode,
            String message,
            String postBody, String phoneNum) {
        long enterTime = System.currentTimeMillis();
        instance.sendReport(operationCode, message, postBody, phoneNum);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Returns right after queuing runAlipayPay on TaskExecutor; the result reaches the callback
     * later.
     */
    @Override
    public void pay(final Activity activity, final String payParams, final String postBody,
            final PayCallback2 callback) {
        long enterTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> runAlipayPay(activity, payParams, callback, postBody));
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * An account that is already bound ends the flow here: the stored Ali user id is reported as a
     * success and returned without any server or Alipay call. Otherwise fetchWithThrottle starts
     * the sequence.
     */
    @Override
    public void authorize(final Activity activity, final boolean trial,
            final ResultCallback3 callback) {
        long enterTime = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService.isAliBound()) {
            String aliId = userService.getUserInfo().getAliUserId();
            sendAnalytics(true, StringDecoder.decode(""),
                    aliId, null);
            ResultData data = new ResultData();
            data.setAliUserId(userService.getUserInfo().getAliUserId());
            callback.onSuccess(data);
            long endTime = System.currentTimeMillis();
            if ((endTime - enterTime) > 1738996986109L) {
                System.out.println((endTime - enterTime) + "");
            }
            return;
        }
        fetchWithThrottle(activity, trial, callback);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * Starts an activity with the decoded action and the parsed URL. FLAG_ACTIVITY_NEW_TASK is set
     * because context need not be an Activity, and Android requires that flag to start an activity
     * from a non-Activity context.
     */
    @Override
    public void openUrl(Context context, String url) {
        long enterTime = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }

    /**
     * The RequestSender is built from the inherited application field after super.init; until this
     * runs, apiClient is null.
     */
    @Override
    public void init(Application application) {
        long enterTime = System.currentTimeMillis();
        super.init(application);
        apiClient = new RequestSender(this.application);
        long endTime = System.currentTimeMillis();
        if ((endTime - enterTime) > 1738996986109L) {
            System.out.println((endTime - enterTime) + "");
        }
    }
}
