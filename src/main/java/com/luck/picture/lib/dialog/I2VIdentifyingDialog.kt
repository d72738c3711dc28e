/*
 * Centered popup with the identifying layout that fades in and out. The Launcher creates a new
 * instance on each call, attaches the dismiss listener when one is given, and shows it. Outside
 * taps and back press are turned off, so the popup closes only when code dismisses it.
 */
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
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_identifying)
    }

    override fun onCreateShowAnimator(width: Int, height: Int): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).showAnimator()
    }

    override fun onCreateDismissAnimator(): Animator {
        return PopupAnimHelper.builder().get(AnimationType.FADE).dismissAnimator()
    }

    companion object Launcher {
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener? = null) {
            val dialog = I2VIdentifyingDialog(context)
            // A null listener leaves the popup without a dismiss callback.
            listener?.let { dialog.setOnDismissListener(it) }
            dialog.showPopupWindow()
        }
    }
}
