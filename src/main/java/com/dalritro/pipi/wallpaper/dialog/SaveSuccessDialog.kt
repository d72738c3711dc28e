/*
 * Centered popup shown after a save, with three icons that each open an external app through
 * AppLinkHelper and a button that dismisses it; tapping a share icon leaves the dialog open.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.PopupBuilder

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {
    companion object {
        fun show(context: Context) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }
    /**
     * Adds nothing to the base class's dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success
    override fun onCreate() {
        super.onCreate()
        // Each findViewById result is used without a null check, so the layout must contain all
        // four ids.
        bindListeners()
    }

    private fun bindListeners() {
        // 微信
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.Wechat)
        }
        // 抖音
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.DouYin)
        }
        // 快手
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.KS)
        }
        // 知道了
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
    }
}
