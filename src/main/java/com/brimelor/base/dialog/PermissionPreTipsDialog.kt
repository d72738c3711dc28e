/*
 * Shows a centred pre-permission tip through the companion show helper, which builds the popup
 * with PopupBuilder and turns off dismissal on an outside touch. Pressing the button runs
 * onConfirm and then dismisses. A non-empty tips string replaces the description text.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import unnamed.PopupBuilder

class PermissionPreTipsDialog private constructor(
    context: Context,
    private val onConfirm: () -> Unit,
    private val tips: String = ""
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * tips is passed by position after the named arguments, which matches its third place in
         * the constructor.
         */
        fun show(context: Context, tips: String = "", onConfirm: () -> Unit) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(
                    PermissionPreTipsDialog(
                        context = context,
                        onConfirm = onConfirm,
                        tips
                    )
                )
                .show()
        }
    }

    /**
     * This is bound from popupImplView in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogPermissionPreTipsBinding
    override fun getImplLayoutId() = R.layout.dialog_permission_pre_tips

    override fun onCreate() {
        super.onCreate()
        binding = DialogPermissionPreTipsBinding.bind(popupImplView)

        binding.tvBtnKnown.setOnClickListener {
            onConfirm()
            dismiss()
        }
        // An empty tips string keeps the description that the layout already provides.
        if(tips.isNotEmpty()){
            binding.tvDescription.text = tips
        }
    }
}
