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
        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            val popup = I2VUnFinishTipDialog(context)
            popup.曓曓垜垜曓(listener)
            popup.垜曓嚫渆渆渆渆()
        }
    }

    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
        val viewBind = DialogI2vUnfinishTipBinding.bind(contentView)
        viewBind.ivCloseDialog.setOnClickListener(this::onCloseClick)
    }

    override fun 垜曓垜曓嚫渆渆垜(w: Int, h: Int): Animator {
        return AnimatorProvider.get().animType(AnimType.ZOOM_IN_CENTER).showAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimatorProvider.get().animType(AnimType.ZOOM_IN_CENTER).dismissAnimator()
    }

    private fun onCloseClick(unUse: View) {
        EventTracker.trackExposure(StringDecoder.decode(""), StringDecoder.decode(""),)
        渆垜嚫曓嚫()
    }
}
