/*
 * Shows a bottom popup that asks the user to pick boy or girl and returns the choice through a
 * ResultCallback. The companion show builds it through PopupBuilder, with cancelling off, outside
 * touches ignored and no shadow. Tapping either image reports a tracking event, passes the
 * matching GenderEnum to the callback, then dismisses, and dismissal reports one more event. Back
 * reports an event and finishes the host when the context is an Activity. Views are looked up once
 * and cached by id.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context,
    private val callback: ResultCallback<GenderEnum>
) : BaseBottomPopupView(context) {

    override val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object Launcher {
        fun show(
            context: Context,
            callback: ResultCallback<GenderEnum>
        ) {
            PopupBuilder.Builder(context)
                .setCancelable(false)
                .dismissOnTouchOutside(false)
                .hasShadow(false)
                .asCustom(GenderSelectDialog(context, callback))
                .show()
        }
    }

    private fun selectBoy() {
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        // The callback fires before dismiss(), whose onDismiss adds a second report after the one
        // above.
        callback.call(GenderEnum.BOY)
        dismiss()
    }

    private fun selectGirl() {
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        callback.call(GenderEnum.GIRL)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    // Pressing back finishes the hosting activity instead of only closing the dialog
    override fun onBackPressed(): Boolean {
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        return if (context is Activity) {
            (context as Activity).finish()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        reportEvent("", StringDecoder.decode(""))
    }

    /**
     * Every report uses the same decoded event name and two fixed decoded values, followed by the
     * caller's eventId and paramEnv.
     */
    private fun reportEvent(eventId: String, paramEnv: String) {
        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventId,
                paramEnv
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        (findViewCached(R.id.ivMan) as ImageView).setOnClickListener {
            selectBoy()
        }
        (findViewCached(R.id.ivWoman) as ImageView).setOnClickListener {
            selectGirl()
        }
    }

    /**
     * The lambda's return null leaves the whole method when findViewById finds nothing, so a
     * missing view is never cached and is looked up again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(
            id
        ) { findViewById(id) ?: return null }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
