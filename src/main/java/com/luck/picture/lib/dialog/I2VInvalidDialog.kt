package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationType
import unnamed.EventTracker
import unnamed.PopupAnimHelper
import unnamed.StringDecoder
import java.util.Locale

class I2VInvalidDialog(context: Context, private val results: List<Boolean>) :
    BasePopupWindow(context) {

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            渆垜嚫曓嚫()
        }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜嚫曓渆渆(view: View) {
        super.垜嚫曓渆渆(view)

        EventTracker.track(
            "",
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )

        if (results.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }

        view.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        view.findViewById<TextView>(R.id.tv_check_result_1).text = String.format(
            Locale.CHINA,
            if (results.first()) selectedTextFormat else unselectedTextFormat,
            1
        )
        if (results.size < 2) {
            view.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }

        view.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        view.findViewById<TextView>(R.id.tv_check_result_2).text = String.format(
            Locale.CHINA,
            if (results[1]) selectedTextFormat else unselectedTextFormat,
            2
        )
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).showAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).dismissAnimator()
    }

    fun getResults(): List<Boolean> {
        return results
    }

    companion object Launcher {
        private val selectedTextFormat =
            StringDecoder.decode("")
        private val unselectedTextFormat =
            StringDecoder.decode("")

        fun show(context: Context, results: List<Boolean>, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            val dialog = I2VInvalidDialog(context, results)
            dialog.曓曓垜垜曓(listener)
            dialog.垜曓嚫渆渆渆渆()
        }
    }
}
