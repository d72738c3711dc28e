/*
 * Shows a centered popup with one rounded image and two buttons, and reports the user's choice
 * through Callback2. show() builds it with outside taps turned off, so it ends only by a button or
 * a back press. onCreated binds the inflated layout, loads imageUrl and wires up the buttons.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogFreeTrialRetainBinding
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.dpIntToPxInt

class FreeTrialRetainDialog(
    context: Context,
    private val imageUrl: String,
    private val callback: Callback2,
) : CenterPopupView(context) {

    interface Callback2 {
        fun onClose()
        fun onConfirm()
    }

    companion object {
        /** 展示免费试用挽留对话框。 */
        fun show(
            activity: Context,
            imageUrl: String,
            callback: Callback2,
        ): BasePopupView =
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(FreeTrialRetainDialog(activity, imageUrl, callback))
                .showPopup()
    }

    private lateinit var binding: DialogFreeTrialRetainBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_trial_retain
    }

    /**
     * A back press reports onConfirm, not onClose, and then hands over to the default back
     * handling.
     */
    override fun consumeBackPress(): Boolean {
        callback.onConfirm()
        return super.consumeBackPress()
    }

    override fun onCreated() {
        binding = DialogFreeTrialRetainBinding.bind(popupImplView)

        ImageLoader.loadRoundedImage(
            binding.ivImage,
            imageUrl,
            22.dpIntToPxInt(context)
        )

        // Each button dismisses the popup first and runs its callback once the dismissal
        // completes, so the callback never runs while the popup is still showing.
        binding.btnConfirm.setOnClickListener {
            dismissWith {
                callback.onConfirm()
            }
        }

        binding.btnClose.setOnClickListener {
            dismissWith {
                callback.onClose()
            }
        }
    }
}
