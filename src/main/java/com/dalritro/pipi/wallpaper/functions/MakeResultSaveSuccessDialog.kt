/*
 * Shows a centered popup confirming a saved result, with an ad slot, and reports to a
 * ResultCallback<Int>: 1 when the tvKnow button is tapped and 0 from onDismiss.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.ResultCallback

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, private val callback: ResultCallback<Int>) :
    BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reports 0 whenever the popup's onDismiss runs.
        callback.call(0)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            // Reports 1 before calling dismiss(), so the caller receives the button choice first.
            callback.call(1)
            dismiss()
        }
        showAd()
    }

    private fun showAd() {
        // Without an Activity context the ad is skipped, but the popup still works.
        val act = context as? Activity ?: return
        //展示广告
        AdController.Builder(AdTag.AD_33004).autoShow().adContainer(
            AdContainer().also {
                it.setContainer(findViewById<FrameLayout>(R.id.flAd))
            }
        ).build().loadAndShow(act)
    }

}
