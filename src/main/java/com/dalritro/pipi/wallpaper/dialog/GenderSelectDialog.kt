/*
 * Shows a bottom popup asking the user to pick boy or girl, storing the pick in AppSession.gender
 * and reporting it through tracking events. Showing the popup writes a preference flag that
 * isSelected reads. Every dismissal runs the caller's closeCallback, after an extra event when no
 * gender was picked.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringDecoder

class GenderSelectDialog(activity: Activity, var closeCallback: () -> Unit) :
    BaseBottomPopupView(activity) {

    /**
     * Stays 0 until a gender image is tapped, then becomes 1; onDismiss reads it to tell a pick
     * apart from a plain close.
     */
    private var hasSelected: Int = 0
    private var gender: GenderEnum = GenderEnum.UNKNOWN


    override fun getImplLayoutId(): Int = R.layout.dialog_gender_select
    override fun onDismiss() {
        super.onDismiss()
        // Reached through the close icon or any other dismissal before a pick, since both gender
        // handlers set hasSelected before dismissing.
        if (hasSelected == 0) {
            EventTracker2.sendEvent(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
        }
        val unselectedGender = GenderEnum.UNKNOWN
        // Runs on every dismissal, whether or not a gender was picked.
        closeCallback.invoke()
    }
    override fun onShow() {
        super.onShow()
        // The flag is written on display, so isSelected returns true once the popup has been
        // shown, even if the user closes it without choosing.
        GenderSelectHelper.persistSelected()
        EventTracker2.sendEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""))
        )
    }
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            // The last argument, 0 here and 1 for girl, tells the two choices apart in the event.
            EventTracker2.sendEvent(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null, null, 0)
            )
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            AppSession.gender = gender
            // Set before dismiss so that onDismiss sees the pick and skips the no-selection event.
            hasSelected = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {
            EventTracker2.sendEvent(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null, null, 1)
            )
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            AppSession.gender = gender
            hasSelected = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    companion object GenderSelectHelper {

        private val prefKey: String = StringDecoder.decode("")


        fun show(activity: Activity, closeCallback: () -> Unit) {
            PopupBuilder.Builder(activity).asCustom(GenderSelectDialog(activity, closeCallback)).show()
        }

        /**
         * Returns false when the key has never been written to the default SPUtils store.
         */
        fun isSelected(): Boolean {
            return SPUtils.getInstance().getBoolean(prefKey, false)
        }

        private fun persistSelected() {
            SPUtils.getInstance().put(prefKey, true)
        }
    }


}
