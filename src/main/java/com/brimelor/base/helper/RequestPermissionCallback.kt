/*
 * Handles the two buttons of the go-to-settings permission dialog. Confirm opens the app settings
 * screen for a result under requestCode; cancel reports denial to resultCallback.
 */
package com.brimelor.base.helper

import android.app.Activity
import com.brimelor.base.dialog.RequestPermissionDialog

/**
 * 去设置页开启权限弹窗的回调：确认则打开应用设置页，取消则视为拒绝
 */
class RequestPermissionCallback(
    private val activity: Activity,
    private val requestCode: Int,
    private val resultCallback: NaturePermissionHelper.ResultCallback,
) : RequestPermissionDialog.Callback2 {

    override fun onConfirm() {
        NaturePermissionHelper.openAppSettingsForResult(activity, requestCode)
    }

    override fun onCancel() {
        resultCallback.onDenied()
    }
}
