/*
 * Shows a centred popup after a payment succeeds, reports an analytics event when it appears and
 * when either button is tapped, and hands control back through PaySuccessfulCallback. Both the
 * finish text and the close icon report the same order and channel fields and then dismiss. No
 * reason flag is kept, because onDismiss calls close for every dismissal.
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

class PaySuccessfulDialog(var payTask: PayTask2, var callback: PaySuccessfulCallback) : BaseCenterPopupView(payTask.activity) {
    /**
     * There is a single exit path: close runs once per dismissal, whatever triggered it.
     */
    interface PaySuccessfulCallback {
        fun close()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }

    override fun onCreate() {
        super.onCreate()
        // The finish text only reports and dismisses. The callback comes from onDismiss, not from
        // this listener.
        popupImplView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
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
        // The close icon sends the same fields as the finish text, so the two buttons differ only
        // in the event names they report.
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
     * Matches the failure dialog: screen width minus 64dp. On a 720 px screen at density 2 this
     * gives 592 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Calls close after the parent teardown for every dismissal, including ones not started by
     * either button.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.close()
    }

    /**
     * Logs an impression on each show. Unlike the failure dialog, it passes payType.des as
     * productDesc rather than productType.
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
                productName = payTask.productBean.showGoodsName ?: "",
                productDesc = payTask.payType.des,
                fromChannel = payTask.contentItem?.extName ?: "",
                payChannel = payTask.payChannel
            )
        )
    }
}
