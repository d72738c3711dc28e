package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationType
import unnamed.PopupAnimHelper

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_identifying)
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).showAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).dismissAnimator()
    }

    companion object Launcher {
        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab? = null) {
            val dialog = I2VIdentifyingDialog(context)
            listener?.let { dialog.曓曓垜垜曓(it) }
            dialog.垜曓嚫渆渆渆渆()
        }
    }
}
