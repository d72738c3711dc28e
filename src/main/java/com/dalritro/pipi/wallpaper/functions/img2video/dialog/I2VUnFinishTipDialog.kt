/*
 * Shows a centered popup from dialog_i2v_unfinish_tip that users can close only through its close
 * icon. show builds it, attaches the caller's dismiss listener and displays it. onViewCreated
 * binds the layout, records an event and wires the icon to onCloseClick, which records another
 * event and dismisses, so the listener runs.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimType
import unnamed.AnimatorProvider
import unnamed.EventTracker
import unnamed.StringDecoder

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {
    companion object {
        /**
         * 打开弹窗时调用
         */
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener) {
            val popup = I2VUnFinishTipDialog(context)
            // The listener is attached before showing, so it is in place whenever dismissal
            // happens.
            popup.setOnDismissListener(listener)
            popup.showPopupWindow()
        }
    }

    init {
        // With outside taps and back press both disabled, ivCloseDialog is the only user route to
        // close the popup.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
        // bind wraps the already inflated contentView instead of inflating the layout again.
        val viewBind = DialogI2vUnfinishTipBinding.bind(contentView)
        viewBind.ivCloseDialog.setOnClickListener(this::onCloseClick)
    }

    override fun onCreateShowAnimator(w: Int, h: Int): Animator {
        return AnimatorProvider.get().animType(AnimType.ZOOM_IN_CENTER).showAnimator()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimatorProvider.get().animType(AnimType.ZOOM_IN_CENTER).dismissAnimator()
    }

    /**
     * The View parameter is unused; it exists so this method can serve as the click listener
     * through a method reference.
     */
    private fun onCloseClick(unUse: View) {
        EventTracker.trackExposure(StringDecoder.decode(""), StringDecoder.decode(""),)
        dismiss()
    }
}
