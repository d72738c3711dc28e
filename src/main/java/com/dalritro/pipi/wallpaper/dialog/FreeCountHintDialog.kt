/*
 * Shows a full-screen hint popup opened through Launcher.show. It sends a tracking event when it
 * appears. Tapping the close icon or the confirm area sends another event and then dismisses it.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringDecoder

class FreeCountHintDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_free_count_hint

    /**
     * Lets callers open the hint with only an activity; each call builds a new dialog instance.
     */
    companion object Launcher {
        fun show(activity: Activity) {
            PopupBuilder.Builder(activity).asCustom(FreeCountHintDialog(activity)).show()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.sendEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""))
        )
    }
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.sendEvent(StringDecoder.decode(""),
                EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            dismiss()
        }
        // Confirm sends its own event and dismisses, like close; no other action follows.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            EventTracker2.sendEvent(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismiss()
        }
    }
}
