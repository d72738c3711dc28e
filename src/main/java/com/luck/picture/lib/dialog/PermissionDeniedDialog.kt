/*
 * Shows a centered popup explaining that a permission was denied. The message depends on the
 * DetainScene, and two buttons report the user's choice to a PermissionCallback. The companion
 * show method builds the popup through PopupBuilder and displays it. Each button calls its
 * callback method first and then dismisses the popup.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_permission_denied.view.*
import unnamed.PopupBuilder
import unnamed.StringDecoder

class PermissionDeniedDialog(
    context: Context,
    var scene: DetainScene,
    var callback: PermissionCallback
) : BaseCenterPopupView(context) {

    var mContext = context

    companion object {
        fun show(context: Context, scene: DetainScene, callback: PermissionCallback) {
            PopupBuilder.Builder(context).asCustom(PermissionDeniedDialog(context, scene, callback)).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_denied

    override fun onCreate() {
        super.onCreate()
        // This when has no else branch, so it must cover every DetainScene value; adding a value
        // requires a new branch here.
        tvInfo.text = when (scene) {
            DetainScene.IMAGE -> StringDecoder.decode("")
            DetainScene.CAMARE -> StringDecoder.decode("")
        }
        tvSet.setOnClickListener {
            callback.onConfirm()
            dismiss()
        }
        tvCancel.setOnClickListener {
            callback.onCancel()
            dismiss()
        }
    }


    /**
     * Only the two buttons call these methods, one per tap, so closing the popup any other way
     * calls neither.
     */
    interface PermissionCallback {
        fun onConfirm()
        fun onCancel()
    }
}
