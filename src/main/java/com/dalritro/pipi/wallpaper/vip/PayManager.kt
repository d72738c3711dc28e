/*
 * Drives the VIP purchase flow: fetching the product list from the server, launching payments
 * through the SDK's buy function, and confirming sign-and-pay orders with the server. A payment
 * enters through pay2, which fires a profile upload and then routes either to the common payment
 * path or, for products whose commodityProperty matches a decoded marker, to dispatchPay, which
 * chooses by signType. The common path reports an analytics event and calls payByType. On success
 * it queues a delayed device login on the main-thread handler and shows a success dialog before
 * invoking the task's callback. The sign-and-pay path stores a CheckTask on the task's helper, and
 * checkOrder4Ali later posts that order id to the server to confirm the result. The only shared
 * state is the lazily created handler, whose pending login cancelPendingMessages can drop.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import org.json.JSONObject
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.AppSession
import unnamed.BuyError
import unnamed.EventTracker2
import unnamed.PayCallback
import unnamed.PayParams
import unnamed.PayResult
import unnamed.PayTask2
import unnamed.PopupBuilder
import unnamed.SdkFacade
import unnamed.StringDecoder

object PayManager {

    /**
     * Created on first use and bound to the main looper, so handleMessage runs on the UI thread;
     * it ignores the message contents and triggers a device login for any message it receives.
     */
    private val postLoginHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                AppSession.requestDeviceLogin()
            }
        }
    }

    /**
     * 取消消息队列中的消息
     */
    fun cancelPendingMessages() {
        // Passing null removes every pending callback and message, including the delayed login
        // queued after a successful common payment; calling this before any payment creates the
        // handler just to clear it.
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 获取商品列表
     */
    fun getProductList(l: () -> Unit = {}, s: (ArrayList<VipProductBean>) -> Unit = {}) {
        val jsonObject = JSONObject()
        // The request tells the server whether the target app is installed, under a decoded key.
        jsonObject.put(StringDecoder.decodeString(""), isTargetAppInstalled())
        ApiRequests().postRegister(jsonObject, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // The product array comes as a JSON string in one response field and is parsed
                // with Gson into a list; a null response leaves listBeans null.
                val listBeans = response?.let {
                    GsonUtils.fromJson<ArrayList<VipProductBean>>(
                        it.optString(StringDecoder.decodeString("")),
                        GsonUtils.getListType(VipProductBean::class.java)
                    )
                }
                // The failure callback l runs both when the request fails and when parsing yields
                // null, so callers see a single path for "no products".
                listBeans?.let {
                    s(it)
                } ?: l()
            }

            override fun onFailure(response: JSONObject?) {
                l()
            }
        })
    }

    /**
     * 支付接口
     */
    fun pay2(payTask: PayTask2) {
        Tag.log(StringDecoder.decodeString("") + payTask.payType.des)
        // The profile upload below is started without waiting for its response, so the payment
        // proceeds whatever the upload's outcome.
        if (!isPayable(payTask)) return
        uploadUserInfo()
        if (isSpecialCommodity(payTask.productBean)) {
            dispatchPay(payTask)
        } else execCommonPayTask(payTask)
    }

    private fun uploadUserInfo() {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""))
        jsonObject.put(StringDecoder.decodeString(""), 1)
        ApiRequests().postProfile(jsonObject, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
            }

            override fun onFailure(response: JSONObject?) {
            }
        })
    }

    /**
     * 支付唤起
     */
    private fun execCommonPayTask(payTask: PayTask2) {
        // isAutoRenew decides below whether a failure offers a retry dialog or only a toast.
        val payCallback = payTask.payCallback
        val banner = payTask.productBean
        val activity = payTask.activity
        val payType = payTask.payType
        val isAutoRenew = payTask.autoRenew
        val launchOrderRequest = buildBuyRequest(payTask)
        // A start event is reported before the SDK call, with fallbacks when contentItem or
        // showGoodsName is null.
        EventTracker2.report(
            StringDecoder.decodeString(""),
            EventTracker2.copy(
                event_type = StringDecoder.decodeString(""),
                push_id = StringDecoder.decodeString(""),
                source = StringDecoder.decodeString(""),
                sensors_traffic_source = StringDecoder.decodeString(""),
                prefer_category = AppSession.gender.code,
                studioabtest_id = payTask.contentItem?.execId ?: "",
                master_merchant_order_number = payTask.orderId,
                master_channel = payType.des,
                sensors_goods_name = banner.showGoodsName ?: "",
                vip_source_related_content = payTask.contentItem?.extName ?: "",
                pay_type = payTask.payMode
            )
        )
        // If the SDK returns no buy function, the ?. call does nothing, and neither the result
        // lambdas nor payCallback ever run.
        SdkFacade.getInnerBuyFunction()?.payByType(activity,
            payType.code, launchOrderRequest, { result ->
                EventTracker2.report(StringDecoder.decodeString(""),
                    EventTracker2.copy(
                        event_type = StringDecoder.decodeString(""),
                        push_id = StringDecoder.decodeString(""),
                        sensors_traffic_source = StringDecoder.decodeString(""),
                        prefer_category = AppSession.gender.code,
                        studioabtest_id = payTask.contentItem?.execId ?: "",
                        master_merchant_order_number = payTask.orderId,
                        master_channel = payTask.payType.des,
                        sensors_goods_name = payTask.productBean.showGoodsName ?: "",
                        vip_source_related_content = payTask.contentItem?.extName ?: "",
                        pay_type = payTask.payMode
                    ))
                Tag.log(StringDecoder.decodeString("") + result.orderId)
                // The login is deferred by 1000 ms through the handler rather than called
                // directly, so cancelPendingMessages can still remove it; handleMessage ignores
                // the what value 4096.
                postLoginHandler.sendEmptyMessageDelayed(4096, 1000L)
                // payCallback.onSuccess runs only after the user closes the success dialog, not at
                // the moment the SDK reports success.
                showPaySuccessDialog(payTask) {
                    payCallback?.onSuccess(Unit)
                }
            }, { buyError ->
                if (isAutoRenew) {
                    // For auto-renew failures the dialog's close maps to 0 and reports UNKNOWN,
                    // while retry maps to 1; other values do nothing.
                    showPayFailedDialog(payTask) { result ->
                        when (result) {
                            0 -> {
                                payCallback?.onError(PayFailScene.UNKNOWN)
                            }
                            1 -> {
                                // processing is cleared before the same task is resubmitted
                                // through this method, which reports a new start event with the
                                // same orderId and calls payByType again; each further failure can
                                // offer another retry.
                                payTask.processing = false
                                execCommonPayTask(payTask)
                            }
                            else -> {}
                        }
                    }
                } else {
                    // Without auto-renew, the SDK error message is shown in a toast and the caller
                    // gets UNKNOWN immediately.
                    ToastUtils.showShort(StringDecoder.decodeString("") + buyError.message)
                    payCallback?.onError(PayFailScene.UNKNOWN)
                }
            })
    }

    /**
     * 创建一个支付订单的请求。
     * @param payTask 包含支付任务相关信息的对象，用于获取商品ID等信息。
     * @return 返回一个 `PayParams` 对象，包含商品ID（支付通道由下单调用的支付类型参数给出）。
     */
    private fun buildBuyRequest(payTask: PayTask2): PayParams {
        return PayParams().apply {
            // 设置商品ID
            productId = resolveGoodsId(payTask.productBean)
        }
    }

    private fun resolveGoodsId(banner: VipProductBean): String {
        // When discounts exist, the first entry's actualGoodsId is charged: discountList [A, B]
        // sends A's id, while a null or empty list falls back to showGoodsId.
        return if (!banner.discountList.isNullOrEmpty()) {
            banner.discountList!![0].actualGoodsId
        } else {
            banner.showGoodsId
        }
    }

    private fun isPayable(payTask: PayTask2): Boolean {
        return true
    }

    /**
     * 特殊商品id
     */
    fun isSpecialCommodity(vipProductBean: VipProductBean): Boolean {
        // Products matching this marker are sent by pay2 to dispatchPay instead of the common
        // payment path.
        return vipProductBean.commodityProperty == StringDecoder.decodeString("")
    }

    /**
     *支付分发
     */
    private fun dispatchPay(payTask: PayTask2) {
        // signType 1 goes to sign-and-pay with any payType; signType 2 is accepted only with
        // PayType.ALI. Every other combination just shows a toast, and payCallback is never
        // called.
        if (payTask.productBean.signType == 1) {
            signAndPay(payTask)
        } else if (payTask.productBean.signType == 2 && payTask.payType == PayType.ALI) {
            startAliSignPay(payTask)
        } else ToastUtils.showShort(StringDecoder.decodeString(""))
    }

    private fun startAliSignPay(payTask: PayTask2) {
        // The signType 2 case with PayType.ALI reuses the common payment path unchanged, including
        // its retry and success-dialog handling.
        execCommonPayTask(payTask)
    }

    /**
     * 签约并支付
     */
    private fun signAndPay(payTask: PayTask2) {
        val event = StringDecoder.decodeString("")
        EventTracker2.report(
            event,
            EventTracker2.copy(
                event_type = StringDecoder.decodeString(""),
                push_id = StringDecoder.decodeString(""),
                source = StringDecoder.decodeString(""),
                sensors_traffic_source = StringDecoder.decodeString(""),
                prefer_category = AppSession.gender.code,
                studioabtest_id = payTask.contentItem?.execId ?: "",
                master_merchant_order_number = payTask.orderId,
                sensors_goods_name = payTask.productBean.showGoodsName ?: "",
                vip_source_related_content = payTask.contentItem?.extName ?: "",
                pay_type = payTask.payMode
            )
        )
        // requestAccountPay receives only the order request. Success hands the result to
        // dispatchCheckTask for later confirmation, and failure is only logged, so
        // payTask.payCallback is never invoked on this path.
        SdkFacade.getInnerBuyFunction()?.requestAccountPay(buildBuyRequest(payTask), { result ->
            dispatchCheckTask(payTask, result)
        }, { buyError ->
            logDismiss(buyError)
        })
    }

    private fun logDismiss(buyError: BuyError) {
        Tag.log(StringDecoder.decodeString(""))
    }

    private fun dispatchCheckTask(payTask: PayTask2, result: PayResult) {
        Tag.log(StringDecoder.decodeString("") + result.orderId)
        // The CheckTask pairs the task with the SDK result so checkOrder4Ali can later read
        // orderResult.orderId; with a null helper nothing is stored and no confirmation follows.
        payTask.helper?.setCheckTask(CheckTask(payTask, result))
    }

    fun checkOrder4Ali(activity: Activity, checkTask: CheckTask, commonCallBack: PayCallback<Int, Int>?) {
        val payTask = checkTask.payTask
        val orderId = checkTask.orderResult.orderId
        // An empty or null order id ends the check silently, without any callback.
        if (TextUtils.isEmpty(orderId)) return
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decodeString(""), orderId)
        ApiRequests().postUpload(jsonObject, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // onSuccess(0) fires as soon as the server answers, before the status is read. A
                // confirmed order later adds onSuccess(200) and an unconfirmed one onError(0); if
                // no bean can be parsed, only the 0 is delivered.
                commonCallBack?.onSuccess(0)
                val checkOrderBean = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoder.decodeString("")), CheckOrderBean::class.java
                    )
                }
                checkOrderBean?.let {
                    if (it.checkStatus) {
                        val event = StringDecoder.decodeString("")
                        EventTracker2.report(
                            event,
                            EventTracker2.copy(
                                event_type = StringDecoder.decodeString(""),
                                push_id = StringDecoder.decodeString(""),
                                sensors_traffic_source = StringDecoder.decodeString(""),
                                prefer_category = AppSession.gender.code,
                                studioabtest_id = payTask.contentItem?.execId ?: "",
                                master_merchant_order_number = payTask.orderId,
                                sensors_goods_name = payTask.productBean.showGoodsName ?: "",
                                vip_source_related_content = payTask.contentItem?.extName ?: "",
                                pay_type = payTask.payMode
                            )
                        )
                        showPaySuccessDialog(payTask) {
                            commonCallBack?.onSuccess(200)
                        }
                        // This login is immediate, unlike the delayed handler message on the
                        // common path, and does not wait for the dialog to close.
                        AppSession.requestDeviceLogin()
                    } else {
                        commonCallBack?.onError(0)
                    }
                }
            }

            override fun onFailure(response: JSONObject?) {
                commonCallBack?.onError(0)
            }
        })
    }

    private fun showPayFailedDialog(
        payTask: PayTask2, et: (Int) -> Unit
    ) {
        // Touches outside do not dismiss the dialog; close feeds 0 to et and retry feeds 1.
        PopupBuilder.Builder(payTask.activity).dismissOnTouchOutside(false).asCustom(
            PayFailedDialog(payTask, object : PayFailedDialog.PayFailedCallback {
                override fun close() {
                    et(0)
                }

                override fun onRetry() {
                    et(1)
                }
            })
        ).show()
    }

    private fun showPaySuccessDialog(payTask: PayTask2, ts: () -> Unit) {
        // The continuation ts runs only from the dialog's close callback, so callers are notified
        // after the user dismisses it.
        PopupBuilder.Builder(payTask.activity).dismissOnTouchOutside(false).asCustom(
            PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.PaySuccessfulCallback {
                override fun close() {
                    ts()
                }
            })
        ).show()
    }

    /**
     * 检测指定应用是否安装
     */
    fun isTargetAppInstalled(): Boolean {
        // Checks a package name supplied by the decoder; getProductList sends this flag along with
        // the product request.
        return AppUtils.isAppInstalled(StringDecoder.decodeString(""))
    }

}
