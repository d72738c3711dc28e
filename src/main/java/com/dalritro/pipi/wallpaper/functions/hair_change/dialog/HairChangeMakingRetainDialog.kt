/*
 * Shows a centered popup in the hair-change flow that asks the user to exit or stay. The companion
 * `show` builds the dialog, records it in a shared weak reference and hands it to PopupBuilder,
 * while `dismissRetained` lets other code close whichever dialog that reference still points to.
 * Showing the dialog and clicking either button each log a tracking event built from paramsBean
 * fields and AppSession.gender. Only the exit button reports a result (`true`) to resultCallback;
 * the retain button just closes the popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val resultCallback: ResultCallback<Boolean>
) : BaseCenterPopupView(context) {

    companion object {

        /** 当前展示的留存弹窗 */
        private var retainedDialog: WeakReference<HairChangeMakingRetainDialog>? = null

        fun show(context: Context, paramsBean: HairChangeMakingLoading.ParamsBean, resultCallback: ResultCallback<Boolean>) {
            val dialog = HairChangeMakingRetainDialog(context, paramsBean, resultCallback)
            // Each call replaces the stored reference, so dismissRetained can reach only the most
            // recently shown dialog.
            retainedDialog = WeakReference(dialog)
            PopupBuilder.Builder(context)
                .setPopupView(dialog)
                .show()
        }

        /** 关闭当前展示的留存弹窗 */
        fun dismissRetained() {
            // If the reference was never set, was already cleared, or its dialog has been
            // collected, get() yields null and nothing is dismissed.
            retainedDialog?.get()?.dismiss()
            retainedDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the shared reference once this dialog is torn down, so a later
        // dismissRetained finds nothing to close.
        retainedDialog = null
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_retain
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                AppSession.gender.code,
                fromPage = paramsBean.fromPageTag.info,
                hairGender = paramsBean.gender.toString()
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    gender = AppSession.gender.code,
                    fromPage = paramsBean.fromPageTag.info
                )
            )
            // The callback runs before dismiss is requested, and `true` is the only value this
            // dialog ever delivers.
            resultCallback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            // The label depends on paramsBean.isFree and is computed once per click, before the
            // event is built.
            val entry = StringDecoder.decode(if (paramsBean.isFree) "" else "")
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    entry,
                    AppSession.gender.code,
                    fromPage = paramsBean.fromPageTag.info,
                    hairGender = paramsBean.gender.toString()
                )
            )
            // No callback is made on this path, so the caller receives no result when the user
            // chooses to stay.
            dismiss()
        }
    }

}
