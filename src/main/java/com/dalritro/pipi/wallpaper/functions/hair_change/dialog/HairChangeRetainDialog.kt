/*
 * Shows a centered two-button popup and reports the user's choice as an integer: 0 for the exit
 * button and 1 for the retain button. It then closes itself. Unlike the other retain dialog, it
 * keeps no static reference to itself and logs no events.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.PopupBuilder
import unnamed.ResultCallback

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(
    context: Context,
    private val resultCallback: ResultCallback<Int>
) : BaseCenterPopupView(context) {

    companion object {
        fun show(context: Context, resultCallback: ResultCallback<Int>) {
            PopupBuilder.Builder(context)
                .setPopupView(HairChangeRetainDialog(context, resultCallback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_retain
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // The choice is delivered before dismiss is requested.
            resultCallback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            resultCallback.call(1)
            dismiss()
        }
    }

}
