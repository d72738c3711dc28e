/*
 * Shows a centred popup after a payment fails, reports an analytics event when it appears and when
 * either button is tapped, and reports the outcome to the caller through PayFailedCallback. The
 * retry text sets dismissReason to 1 before dismissing, while the close icon leaves it at 0.
 * onDismiss reads that flag, so each dismissal ends in exactly one callback: onRetry after a retry
 * tap, and close for any other dismissal.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PayTask2
import unnamed.StringDecoder

class PayFailedDialog(
    var payTask: PayTask2,
    var callback: PayFailedCallback
) : BaseCenterPopupView(payTask.activity) {
    /**
     * The caller gets onRetry only when the retry text closed the dialog, and close for every
     * other dismissal.
     */
    interface PayFailedCallback {
        fun onRetry()
        fun close()
    }

    // 1 when the dialog was closed through the retry button
    private var dismissReason: Int = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed
    }

    override fun onCreate() {
        super.onCreate()
        // The retry event carries the full order, product, page and channel details. contentItem
        // fields and showGoodsName fall back to "" when null.
        popupImplView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker2.report(
                source = StringDecoder.decode(""),
                event = EventTracker2.buildEvent(
                    action = StringDecoder.decode(""),
                    elementType = StringDecoder.decode(""),
                    elementTitle = StringDecoder.decode(""),
                    elementHref = StringDecoder.decode(""),
                    pageMode = AppSession.gender.code,
                    pageId = payTask.contentItem?.execId ?: "",
                    orderId = payTask.orderId,
                    productType = payTask.payType.des,
                    productName = payTask.productBean.showGoodsName ?: "",
                    fromChannel = payTask.contentItem?.extName ?: "",
                    payChannel = payTask.payChannel
                )
            )
            // The flag is set before dismiss() so it is already in place when onDismiss reads it
            // to choose onRetry.
            dismissReason = 1
            dismiss()
        }
        // The close icon leaves dismissReason at 0, so onDismiss routes to close(). Its event
        // sends only the order and channel fields.
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.report(
                source = StringDecoder.decode(""),
                event = EventTracker2.buildEvent(
                    action = StringDecoder.decode(""),
                    elementType = StringDecoder.decode(""),
                    elementTitle = StringDecoder.decode(""),
                    elementHref = StringDecoder.decode(""),
                    orderId = payTask.orderId,
                    fromChannel = payTask.contentItem?.extName ?: "",
                    payChannel = payTask.payChannel
                )
            )
            dismiss()
        }
    }

    /**
     * Keeps a 64dp total margin. For example, a 1080 px screen at density 3 gives 1080 − 192 = 888
     * px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * The parent teardown runs first, then exactly one callback chosen by the flag. Back presses
     * and outside taps also land in the else branch.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (dismissReason == 1) {
            callback.onRetry()
        } else {
            callback.close()
        }
    }

    /**
     * Logs an impression each time the popup is shown, with the same order and product fields as
     * the retry event.
     */
    override fun onShow() {
        super.onShow()
        EventTracker2.report(
            source = StringDecoder.decode(""),
            event = EventTracker2.buildEvent(
                action = StringDecoder.decode(""),
                elementType = StringDecoder.decode(""),
                elementHref = StringDecoder.decode(""),
                pageMode = AppSession.gender.code,
                pageId = payTask.contentItem?.execId ?: "",
                orderId = payTask.orderId,
                productType = payTask.payType.des,
                productName = payTask.productBean.showGoodsName ?: "",
                fromChannel = payTask.contentItem?.extName ?: "",
                payChannel = payTask.payChannel
            )
        )
    }
}
