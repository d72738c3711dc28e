/*
 * Shows a centered loading popup built from the dialog_loading layout. tvInfo is overwritten only
 * when a non-empty text is passed; otherwise the layout's own text stays.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class LoadingDialog(var activity: Activity, private val textStr: String = "") : BaseCenterPopupView(
    activity
) {

    override fun getImplLayoutId(): Int = R.layout.dialog_loading

    override fun onCreate() {
        super.onCreate()
        if (!TextUtils.isEmpty(textStr)) {
            findViewById<TextView>(R.id.tvInfo).text = textStr
        }
    }
}
