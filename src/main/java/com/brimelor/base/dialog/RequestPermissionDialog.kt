/*
 * Shows a centred permission prompt with a title, a message, a cancel button and a settings
 * button, and reports the outcome through Callback2 when it is dismissed. Both buttons only call
 * dismiss(). The settings button sets settingOpened first, and onDismiss reads that flag to choose
 * onConfirm or onCancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PopupBuilder

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: Callback2
) :
    BaseCenterPopupView(context) {


    interface Callback2 {
        fun onCancel()
        fun onConfirm()
    }


    companion object {

        fun show(context: Context, title: String, info: String, callback: Callback2) {
            PopupBuilder.Builder(context)
                .asCustom(
                    RequestPermissionDialog(
                        context, title, info, callback
                    )
                ).show()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    /**
     * The width cap is the screen width minus 64dp. For example, a 1080px screen at density 3
     * gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    // Set when the user taps the settings button; decides which callback runs on dismiss
    private var settingOpened = false

    /**
     * Each dismissal triggers exactly one of the two callback methods. Any dismissal that does not
     * come from the settings button ends in onCancel.
     */
    override fun onDismiss() {
        super.onDismiss()

        if (settingOpened) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {

            // This flag must be set before dismiss(), because onDismiss reads it to decide on
            // onConfirm.
            settingOpened = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }
}
