/*
 * Handles in-app purchases, card-code checks, order queries and a purchase-status lookup, sending
 * each request through an InnerBuyApi and answering through the caller's success and error
 * callbacks. Status results and verified codes are kept both in fields and in an MMKV store, and
 * the constructor loads them back so a new instance can answer without the network. A signature
 * built from device info, the SDK secret key and the config token is saved next to the timestamp;
 * queryBuyStatus compares it with a fresh one and wipes the cache when they differ. Calls that
 * send a user id read the field set by setUserId, so until it runs they pass null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内购功能实现
 */
public class InnerBuyManager implements InnerBuyService {

    // ========== 缓存相关常量 ==========
    private static final String storeName = StringDecoder.decode("");

    /**
     * saveTimestamp writes the order timestamp under this key and, beside it, a freshly built
     * signature under signatureKey, both in the store named by storeName.
     */
    private static final String timestampKey = StringDecoder.decode("");

    private static final String valueKey = StringDecoder.decode("");

    private static final String lastKey = StringDecoder.decode("");

    private static final String signatureKey = StringDecoder.decode("");

    // 用户ID
    private String userId;

    /**
     * Application context used for the device-info lookup in buildSignature, for the package check
     * in requestAccountPay and, through getApplication, for starting pay type 1.
     */
    private Application application;
    /**
     * Created in the constructor from the same application; every network request in this class
     * goes through it and comes back through Volley-style success and error callbacks.
     */
    private InnerBuyApi innerBuyApi;

    // 缓存的时间戳
    private long cachedTimestamp;

    // 最后刷新时间
    private long lastFetchTime;

    // 缓存的值
    private String cachedValue;

    // 缓存的签名
    private String storedSignature;

    /**
     * Restores the cached state before any query runs, so queryBuyStatus and verifyCode can answer
     * from memory right after construction.
     */
    public InnerBuyManager(Application application) {
        this.application = application;
        this.innerBuyApi = new InnerBuyApi(application);

        // 从本地缓存读取
        MMKV mmkv = KvStore.getStore(StringDecoder.decode(""));
        // A missing timestamp reads as 0, which queryBuyStatus treats as no cached purchase; a
        // missing value reads as an empty string, which makes verifyCode ask the server.
        this.cachedTimestamp = mmkv.decodeLong(StringDecoder.decode(""), 0L);
        // MMKV's decodeLong without a default gives 0 for an absent key, so a first run starts
        // with lastFetchTime 0 and skips the same-period shortcut in queryBuyStatus.
        this.lastFetchTime = mmkv.decodeLong(StringDecoder.decode(""));
        this.cachedValue = mmkv.decodeString(StringDecoder.decode(""), "");
        // Without a default this can be null on a first run; queryBuyStatus tests it with
        // TextUtils.isEmpty, so an absent signature never triggers the cache wipe.
        this.storedSignature = mmkv.decodeString(StringDecoder.decode(""));
    }

    /**
     * 构建签名信息，用于判断本地缓存是否仍然有效
     */
    private String buildSignature() {
        long startTime = System.currentTimeMillis();
        // The signature is a plain concatenation of three parts, so a change in any one of them,
        // for example a new config token, gives a string different from the stored one, and the
        // next queryBuyStatus clears the cache.
        String result = RequestParams.buildDeviceInfo(application).optString(StringDecoder.decode("")) + SdkFacade.getSecretKey() + SdkFacade.getConfig().getToken();
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return result;
    }

    /**
     * 统一上报事件
     */
    private void reportEvent(String orderId, int payType, int statusCode, String message) {
        long startTime = System.currentTimeMillis();
        // Builds one analytics event from the four arguments and dispatches it through
        // StatEventReporter. If a put throws, the exception is printed and the event is still
        // dispatched with the fields added before it.
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.decode(""), orderId);
            eventData.put(StringDecoder.decode(""), payType);
            eventData.put(StringDecoder.decode(""), statusCode);
            eventData.put(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatEventReporter.getInstance(application).dispatchEvent(StringDecoder.decode(""), eventData);
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 埋点日志 参数依次为：订单id，支付方式，状态码（200为支付成功事件），信息
     */
    public static void logEvent(InnerBuyManager manager, String orderId, int payType, int statusCode, String message) {
        // Static route to reportEvent for the anonymous payment callbacks in payByType, which pass
        // status 200 and an empty message on success, and the provider's code and message on
        // failure.
        long startTime = System.currentTimeMillis();
        manager.reportEvent(orderId, payType, statusCode, message);
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * Read by the queryBuyStatus response handler to persist the fetch time it has just set.
     */
    public static long getLastFetchTime(InnerBuyManager manager) {
        long startTime = System.currentTimeMillis();
        long result = manager.lastFetchTime;
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return result;
    }

    /**
     * Sets the in-memory value and returns the same string. Both a successful card-code check and
     * a status fetch call it, so whichever ran last is what verifyCode compares against.
     */
    public static String setCachedValue(InnerBuyManager manager, String value) {
        long startTime = System.currentTimeMillis();
        manager.cachedValue = value;
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return value;
    }

    /**
     * 本地缓存时间戳相关信息
     */
    private void saveTimestamp(long timestamp) {
        // Updates the field and the persisted copy together and stores a fresh signature beside
        // them, so the next construction loads a signature that matches the device and credentials
        // at order time.
        long startTime = System.currentTimeMillis();
        this.cachedTimestamp = timestamp;
        MMKV mmkv = KvStore.getStore(storeName);
        mmkv.encode(timestampKey, timestamp);
        mmkv.encode(signatureKey, buildSignature());
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * Memory-only setter: unlike saveTimestamp it writes nothing to MMKV and no signature, so the
     * caller has to persist separately, as the queryBuyStatus handler does.
     */
    public static long setCachedTimestamp(InnerBuyManager manager, long value) {
        long startTime = System.currentTimeMillis();
        manager.cachedTimestamp = value;
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return value;
    }

    /**
     * Called as soon as an order or account request returns, before payment completes, so a
     * positive timestamp makes queryBuyStatus answer from cache from then on. If the response
     * lacks the field, optLong gives 0, and cachedTimestamp is set to 0.
     */
    public static void persistTimestamp(InnerBuyManager manager, long value) {
        long startTime = System.currentTimeMillis();
        manager.saveTimestamp(value);
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 清理所有缓存
     */
    private void clearCache() {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = KvStore.getStore(storeName);
        // clearAll empties the whole store, not only the keys this class writes. The in-memory
        // fields stay as they are, which is why queryBuyStatus resets them itself right after
        // calling this.
        mmkv.clearAll();
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * Memory-only setter for the fetch time, returned unchanged; the status handler persists it
     * afterwards through getLastFetchTime.
     */
    public static long setLastFetchTime(InnerBuyManager manager, long value) {
        long startTime = System.currentTimeMillis();
        manager.lastFetchTime = value;
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return value;
    }

    /**
     * Lets the status handler persist a signature computed at the moment of the fetch.
     */
    public static String getSignature(InnerBuyManager manager) {
        long startTime = System.currentTimeMillis();
        String str = manager.buildSignature();
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return str;
    }

    /**
     * Gives the anonymous response handler in payByType the application it passes to
     * PayService.startPay.
     */
    public static Application getApplication(InnerBuyManager manager) {
        long startTime = System.currentTimeMillis();
        Application application = manager.application;
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return application;
    }

    @Override
    public String getUserId() {
        // Null until setUserId is called.
        long startTime = System.currentTimeMillis();
        String str = userId;
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
        return str;
    }

    @Override
    public void pay(final PayParams embeddedActivity, final SuccessCallback<PayResult> onSuccess, ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Uses pay type 1, the PayService path, with the activity ActivityUtils reports at the top
        // of the stack; that branch does not use the activity, only type 2 does.
        payByType(ActivityUtils.getTopActivity(), 1, embeddedActivity, onSuccess, errorCallback);
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 查询订单状态
     */
    @Override
    public void queryOrder(final String suffix, SuccessCallback<OrderStatus> onSuccess, ErrorCallback errorResponseCallback) {
        long startTime = System.currentTimeMillis();
        // Forwards the order suffix to the API; the caller's callbacks receive either the parsed
        // OrderStatus or a BuyError.
        innerBuyApi.queryOrder(suffix, new ResponseCallbacks.ResponseSuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long callbackStartTime = System.currentTimeMillis();
                // 解析订单状态
                OrderStatus orderStatus = JSON.parseObject(response.toString(), OrderStatus.class);
                // A null parse result is reported as error code -1 rather than passed on as a
                // status.
                if (orderStatus != null) {
                    onSuccess.onSuccess(orderStatus);
                } else {
                    errorResponseCallback.onError(new BuyError(-1, StringDecoder.decode("")));
                }
                if (System.currentTimeMillis() - callbackStartTime > 1738996986119L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        }, new ResponseCallbacks.ResponseErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long callbackStartTime = System.currentTimeMillis();
                // 处理请求错误
                BuyError buyError = BuyError.fromVolleyError(error);
                errorResponseCallback.onError(buyError);
                if (System.currentTimeMillis() - callbackStartTime > 1738996986120L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        });
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 发起支付
     *
     * @param payType        支付方式，只支持0、1、2，0按1处理
     * @param with           商品参数
     * @param onSuccess      成功回调
     * @param errorCallback  失败回调
     */
    @Override
    public void payByType(final Activity activity, int payType, PayParams with, final SuccessCallback<PayResult> onSuccess, ErrorCallback errorCallback) {
        // Example: payType 0 is treated as 1, an order is created, the response's sign field is
        // decoded by TextCodec and handed to PayService; payType 2 hands it to PaymentApi.pay with
        // the given activity; payType 5 ends at once with error -1 and no request.
        long startTime = System.currentTimeMillis();
        // 检查支付类型（无效则返回错误）
        if (payType != 0 && payType != 1 && payType != 2) {
            errorCallback.onError(new BuyError(-1, StringDecoder.decode("")));
            if (System.currentTimeMillis() - startTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - startTime) + "");
            }
            return;
        }
        // 0 按 1 处理
        if (payType == 0) {
            // Accepted values 1 and 2 pass unchanged, so from here payType is only 1 or 2.
            payType = 1;
        }
        // 保存经修改的支付类型信息
        final int finalPayType = payType;
        // finalPayType holds the mapped value because the anonymous callbacks can only capture
        // effectively final locals, and it is the pay type reported in analytics. The order is
        // created with the current userId, null until setUserId.
        innerBuyApi.createOrder(userId, with.getProductId(), with.getProductName(), payType, with.getExtra(), new ResponseCallbacks.ResponseSuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long callbackStartTime = System.currentTimeMillis();
                // 处理创建订单结果
                if (response == null) {
                    errorCallback.onError(new BuyError(-1, StringDecoder.decode("")));
                    if (System.currentTimeMillis() - callbackStartTime > 1738996986119L) {
                        System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                    }
                    return;
                }
                final String orderId = response.optString(StringDecoder.decode(""));
                String sign = response.optString(StringDecoder.decode(""));
                // optString and optLong return "" and 0 for missing fields, so an incomplete
                // response still goes on. The timestamp is persisted just below, before payment
                // starts, so a failed or cancelled payment still leaves it as cachedTimestamp.
                long timestamp = response.optLong(StringDecoder.decode(""));
                // 保存时间戳信息
                persistTimestamp(InnerBuyManager.this, timestamp);

                // The try covers decoding, service lookup and the synchronous start calls; a throw
                // there sends -1 to AdEventReporter and to errorCallback. Failures the providers
                // report later arrive through onFailure instead.
                try {
                    String payInfo = TextCodec.decode(sign);
                    // Type 1 starts the payment through PayService with the application context.
                    if (finalPayType == 1) {
                        // 方式1：通过支付服务发起支付
                        PayService payService = ServiceLocator.get(PayService.class);
                        // On success AdEventReporter.logMessage records the order id first, then
                        // the caller gets a PayResult carrying only the order id, then the 200
                        // event is reported. On failure, the provider's code and message go
                        // unchanged into both the BuyError and the analytics event.
                        payService.startPay(getApplication(InnerBuyManager.this), payInfo, new PayCallback2() {
                            @Override
                            public void onSuccess() {
                                long listenerStartTime = System.currentTimeMillis();
                                AdEventReporter.logMessage(orderId);

                                // 把支付结果返回给调用方
                                PayResult 内购 = new PayResult();
                                内购.setOrderId(orderId);
                                onSuccess.onSuccess(内购);

                                // 埋点记录成功事件
                                logEvent(InnerBuyManager.this, orderId, finalPayType, 200, "");
                                if (System.currentTimeMillis() - listenerStartTime > 1738996986118L) {
                                    System.out.println((System.currentTimeMillis() - listenerStartTime) + "ms)");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String message) {
                                long listenerStartTime = System.currentTimeMillis();
                                AdEventReporter.logStatusCode(statusCode, message);

                                // 通过失败回调返回给调用方
                                errorCallback.onError(new BuyError(statusCode, message));
                                // 上报埋点信息
                                logEvent(InnerBuyManager.this, orderId, finalPayType, statusCode, message);
                                if (System.currentTimeMillis() - listenerStartTime > 1738996986119L) {
                                    System.out.println((System.currentTimeMillis() - listenerStartTime) + "ms)");
                                }
                            }
                        });
                    } else if (finalPayType == 2) {
                        // 方式2：通过当前页面发起支付
                        PaymentApi localCacheService = ServiceLocator.get(PaymentApi.class);
                        // Type 2 passes the caller's activity and the order id to PaymentApi.pay;
                        // its callbacks do the same steps as type 1, differing only in the pay
                        // type reported.
                        localCacheService.pay(activity, payInfo, orderId, new PayCallback2() {
                            @Override
                            public void onSuccess() {
                                long listenerStartTime = System.currentTimeMillis();
                                AdEventReporter.logMessage(orderId);

                                // 把支付结果返回给调用方
                                PayResult 内购 = new PayResult();
                                内购.setOrderId(orderId);
                                onSuccess.onSuccess(内购);

                                // 埋点记录成功事件
                                logEvent(InnerBuyManager.this, orderId, finalPayType, 200, "");
                                if (System.currentTimeMillis() - listenerStartTime > 1738996986119L) {
                                    System.out.println((System.currentTimeMillis() - listenerStartTime) + "ms)");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String message) {
                                long listenerStartTime = System.currentTimeMillis();
                                AdEventReporter.logStatusCode(statusCode, message);

                                // 处理支付失败结果的回调，返回到调用方
                                errorCallback.onError(new BuyError(statusCode, message));
                                // 上报埋点信息
                                logEvent(InnerBuyManager.this, orderId, finalPayType, statusCode, message);
                                if (System.currentTimeMillis() - listenerStartTime > 1738996986119L) {
                                    System.out.println((System.currentTimeMillis() - listenerStartTime) + "ms)");
                                }
                            }
                        });
                    }
                } catch (Exception guardException) {
                    // The same fixed code -1 goes to analytics and to the caller whatever the
                    // exception was; the exception itself is neither printed nor passed on.
                    AdEventReporter.logStatusCode(-1, StringDecoder.decode(""));
                    errorCallback.onError(new BuyError(-1, StringDecoder.decode("")));
                }
                if (System.currentTimeMillis() - callbackStartTime > 1738996986119L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        }, error -> {
            long callbackStartTime = System.currentTimeMillis();
            // The converted code and a prefixed message go to AdEventReporter before the caller
            // receives the same BuyError; queryOrder's error path does no such logging.
            BuyError buyError = BuyError.fromVolleyError(error);
            // 错误统计
            AdEventReporter.logStatusCode(buyError.getCode(), StringDecoder.decode("") + buyError.getMessage());
            errorCallback.onError(buyError);
            if (System.currentTimeMillis() - callbackStartTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
            }
        });
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 校验卡密
     */
    @Override
    public void verifyCode(final String code, final SuccessCallback<String> onSuccess, final ErrorCallback errorResponseCallback) {
        // Checks run in order: an empty code fails at once; a non-empty cached code decides
        // locally without a request; only when no code is cached is the server asked.
        long startTime = System.currentTimeMillis();
        // 参数校验：卡密非空
        if (TextUtils.isEmpty(code)) {
            // Only this branch checks the error callback for null; the later branches call both
            // callbacks directly.
            if (errorResponseCallback != null) {
                errorResponseCallback.onError(new BuyError(-1, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - startTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - startTime) + "");
            }
            return;
        }

        // 优先使用缓存
        if (!TextUtils.isEmpty(cachedValue)) {
            // Example: with cachedValue "A1", code "A1" succeeds and "B2" fails with code 2, the
            // same code the server path gives for result 2, and no request is made. Because
            // queryBuyStatus also writes cachedValue, a value from the status fetch is compared
            // here too.
            if (cachedValue.equals(code)) {
                onSuccess.onSuccess(StringDecoder.decode(""));
            } else {
                errorResponseCallback.onError(new BuyError(2, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - startTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - startTime) + "");
            }
            return;
        }


        innerBuyApi.verifyCode(code, new ResponseCallbacks.ResponseSuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long callbackStartTime = System.currentTimeMillis();
                // A missing result field reads as 0 and falls to the default branch, which reports
                // code 0.
                int result = response.optInt(StringDecoder.decode(""));
                switch (result) {
                    case 1:
                        // 校验成功：缓存结果 + 存储到本地
                        setCachedValue(InnerBuyManager.this, code);
                        // Only result 1 is cached, in memory and in MMKV, so later checks of this
                        // code skip the network.
                        MMKV mmkv = KvStore.getStore(StringDecoder.decode(""));
                        mmkv.encode(StringDecoder.decode(""), code);
                        onSuccess.onSuccess(StringDecoder.decode(""));
                        break;
                    // Results 2 and 3 keep their numbers as BuyError codes and store nothing, so
                    // the next call for that code asks the server again.
                    case 2:
                        errorResponseCallback.onError(new BuyError(2, StringDecoder.decode("")));
                        break;
                    case 3:
                        errorResponseCallback.onError(new BuyError(3, StringDecoder.decode("")));
                        break;
                    default:
                        // 其他错误
                        errorResponseCallback.onError(new BuyError(0, StringDecoder.decode("")));
                        break;
                }
                if (System.currentTimeMillis() - callbackStartTime > 1738996986120L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        }, new ResponseCallbacks.ResponseErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long callbackStartTime = System.currentTimeMillis();
                // Network failures use the fixed code 500 with Volley's message, whereas the other
                // paths convert through BuyError.fromVolleyError.
                errorResponseCallback.onError(new BuyError(500, error.getMessage()));
                if (System.currentTimeMillis() - callbackStartTime > 1738996986121L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        });
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 查询内购状态，优先使用本地缓存
     */
    @Override
    public void queryBuyStatus(final SuccessCallback<BuyStatus> onSuccess) {
        // Order of checks: a signature mismatch wipes everything; a positive cached timestamp
        // answers at once; otherwise a fetch made in the same period, as
        // TimeStampHelper.isSamePeriod decides, answers from memory; only then is the server
        // asked.
        long startTime = System.currentTimeMillis();

        // 签名变化时清空缓存
        if (!TextUtils.isEmpty(storedSignature) && !buildSignature().equals(storedSignature)) {
            // Runs only when a signature was loaded at construction and a fresh one differs from
            // it. The store is emptied and the fields reset to 0, "" and 0, so the checks below
            // fall through to a fetch.
            clearCache();
            cachedTimestamp = 0;
            cachedValue = "";
            lastFetchTime = 0;
        }
        if (cachedTimestamp > 0) {
            BuyStatus response = new BuyStatus();
            response.setTimestamp(cachedTimestamp);
            response.setValue(cachedValue);

            // 成功回调返回缓存结果
            onSuccess.onSuccess(response);
            if (System.currentTimeMillis() - startTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - startTime) + "");
            }
            return;
        }
        // Reached only with a cachedTimestamp that is not positive, so the status returned here
        // carries that timestamp. Within one period this avoids a repeat fetch after the server
        // reported no timestamp.
        if (lastFetchTime > 0 && TimeStampHelper.isSamePeriod(System.currentTimeMillis(), lastFetchTime)) {
            BuyStatus response = new BuyStatus();
            response.setTimestamp(cachedTimestamp);
            response.setValue(cachedValue);
            // 成功回调返回缓存结果
            onSuccess.onSuccess(response);
            if (System.currentTimeMillis() - startTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - startTime) + "");
            }
            return;
        }

        // 无缓存或已过期：请求服务端
        innerBuyApi.fetchStatus(new ResponseCallbacks.ResponseSuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long callbackStartTime = System.currentTimeMillis();
                // 处理返回数据
                String returnedValue = response.optString(StringDecoder.decode(""));
                // Missing fields read as "" and 0; a 0 timestamp keeps later calls on the
                // same-period path rather than the early cache return.
                long returnedTimestamp = response.optLong(StringDecoder.decode(""));
                // 返回值为特定标记时置空
                if (StringDecoder.decode("").equals(returnedValue)) {
                    // A returned value equal to the decoded marker is stored and reported as an
                    // empty string.
                    returnedValue = "";
                }
                BuyStatus 数据 = new BuyStatus();
                数据.setTimestamp(returnedTimestamp);
                数据.setValue(returnedValue);
                // 保存到内存缓存
                setCachedTimestamp(InnerBuyManager.this, returnedTimestamp);
                setCachedValue(InnerBuyManager.this, returnedValue);
                // The fields are updated before persisting, so getLastFetchTime below reads the
                // time just set.
                setLastFetchTime(InnerBuyManager.this, System.currentTimeMillis());

                // 持久化到本地存储
                MMKV mmkv = KvStore.getStore(StringDecoder.decode(""));
                // The timestamp, value, fetch time and a fresh signature are written so that a new
                // instance's constructor restores the same state.
                mmkv.encode(StringDecoder.decode(""), returnedTimestamp);
                mmkv.encode(StringDecoder.decode(""), returnedValue);
                mmkv.encode(StringDecoder.decode(""), getLastFetchTime(InnerBuyManager.this));
                mmkv.encode(StringDecoder.decode(""), getSignature(InnerBuyManager.this));

                // 请求成功回调
                onSuccess.onSuccess(数据);
                if (System.currentTimeMillis() - callbackStartTime > 1738996986120L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        }, new ResponseCallbacks.ResponseErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long callbackStartTime = System.currentTimeMillis();
                // A request failure is still delivered through onSuccess, with timestamp 0 and an
                // empty value. No field or store entry changes, so the next call runs the same
                // checks and asks the server again.
                BuyStatus 数据 = new BuyStatus();
                数据.setTimestamp(0L);
                数据.setValue("");

                onSuccess.onSuccess(数据);
                if (System.currentTimeMillis() - callbackStartTime > 1738996986120L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        });
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 查询当前用户的订单列表
     */
    @Override
    public void queryOrders(SuccessCallback<JSONArray> onSuccess, ErrorCallback errorResponseCallback) {
        long startTime = System.currentTimeMillis();
        // Sends the current userId field, null before setUserId. A response without the list field
        // gives error -1; otherwise the array goes to onSuccess as returned.
        innerBuyApi.fetchOrders(userId, orderResponse -> {
            long callbackStartTime = System.currentTimeMillis();
            // 处理返回的订单列表
            JSONArray orderList = orderResponse.optJSONArray(StringDecoder.decode(""));
            if (orderList != null) {
                onSuccess.onSuccess(orderList);
            } else {
                errorResponseCallback.onError(new BuyError(-1, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - callbackStartTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
            }
        }, error -> {
            long callbackStartTime = System.currentTimeMillis();
            // 处理请求错误
            BuyError buyError = BuyError.fromVolleyError(error);
            errorResponseCallback.onError(buyError);
            if (System.currentTimeMillis() - callbackStartTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
            }
        });
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 设置用户ID
     */
    @Override
    public void setUserId(String userId) {
        long startTime = System.currentTimeMillis();
        // Only this field changes: cached status, fetch time and verified code are kept across a
        // change of user.
        this.userId = userId;
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 不指定用户查询订单
     */
    @Override
    public void queryDefaultOrders(SuccessCallback<JSONArray> onSuccess, ErrorCallback errorResponseCallback) {
        long startTime = System.currentTimeMillis();
        // Passes null as the user id, whereas queryOrders passes the userId field.
        queryOrdersByUser(null, onSuccess, errorResponseCallback);
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 按指定用户查询订单
     */
    @Override
    public void queryOrdersByUser(final String targetUserId, final SuccessCallback<JSONArray> onSuccess, final ErrorCallback errorResponseCallback) {
        long startTime = System.currentTimeMillis();
        // Same response handling as queryOrders, but through fetchOrdersByUser with the given id,
        // which may be null.
        innerBuyApi.fetchOrdersByUser(targetUserId, orderResponse -> {
            long callbackStartTime = System.currentTimeMillis();
            // 处理返回的订单列表
            JSONArray orderList = orderResponse.optJSONArray(StringDecoder.decode(""));
            if (orderList != null) {
                onSuccess.onSuccess(orderList);
            } else {
                errorResponseCallback.onError(new BuyError(-1, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - callbackStartTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
            }
        }, error -> {
            long callbackStartTime = System.currentTimeMillis();
            // 处理请求错误
            BuyError buyError = BuyError.fromVolleyError(error);
            errorResponseCallback.onError(buyError);
            if (System.currentTimeMillis() - callbackStartTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
            }
        });
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }

    /**
     * 请求账户支付
     */
    @Override
    public void requestAccountPay(final PayParams embeddedActivity, final SuccessCallback<PayResult> onSuccess, final ErrorCallback errorResponseCallback) {
        // Fails with -1 before any request when PackageChecker reports the required app as not
        // installed.
        long startTime = System.currentTimeMillis();
        // 检查应用是否安装
        if (!PackageChecker.isInstalled(application, StringDecoder.decode(""))) {
            errorResponseCallback.onError(new BuyError(-1, StringDecoder.decode("")));
            if (System.currentTimeMillis() - startTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - startTime) + "");
            }
            return;
        }

        // The request uses pay type 2 and the current userId; only the product id is taken from
        // the parameters.
        innerBuyApi.requestAccount(userId, embeddedActivity.getProductId(), 2, new ResponseCallbacks.ResponseSuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long callbackStartTime = System.currentTimeMillis();
                // 处理返回结果
                if (response == null) {
                    errorResponseCallback.onError(new BuyError(-1, StringDecoder.decode("")));
                    if (System.currentTimeMillis() - callbackStartTime > 1738996986119L) {
                        System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                    }
                    return;
                }
                // As in payByType, missing fields read as "" and 0, and the timestamp is persisted
                // before the URL is opened.
                String sign = response.optString(StringDecoder.decode(""));
                String orderId = response.optString(StringDecoder.decode(""));
                long timestamp = response.optLong(StringDecoder.decode(""));

                // 保存时间戳信息
                persistTimestamp(InnerBuyManager.this, timestamp);

                try {
                    String payInfo = TextCodec.decode(sign);
                    // 将解码结果交给服务保存
                    PaymentApi cacheService = ServiceLocator.get(PaymentApi.class);
                    cacheService.openUrl(SdkFacade.getApplication(), payInfo);
                    // 构建结果对象，带上订单ID
                    PayResult 内购 = new PayResult();
                    // onSuccess fires once openUrl returns without throwing; nothing here waits
                    // for the payment itself to finish.
                    内购.setOrderId(orderId);
                    // 成功回调
                    onSuccess.onSuccess(内购);

                } catch (Exception e) {
                    // Exceptions from decoding, lookup or openUrl are printed and reported to the
                    // caller as -1; unlike payByType, nothing is sent to AdEventReporter.
                    e.printStackTrace();
                    errorResponseCallback.onError(new BuyError(-1, StringDecoder.decode("")));
                }
                if (System.currentTimeMillis() - callbackStartTime > 1738996986119L) {
                    System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
                }
            }
        }, error -> {
            long callbackStartTime = System.currentTimeMillis();
            // 处理请求错误
            BuyError buyError = BuyError.fromVolleyError(error);
            // Request failures reach the caller converted by BuyError.fromVolleyError, without the
            // AdEventReporter logging done in payByType.
            errorResponseCallback.onError(buyError);
            if (System.currentTimeMillis() - callbackStartTime > 1738996986121L) {
                System.out.println((System.currentTimeMillis() - callbackStartTime) + "");
            }
        });
        if (System.currentTimeMillis() - startTime > 1738996986121L) {
            System.out.println((System.currentTimeMillis() - startTime) + "");
        }
    }
}
