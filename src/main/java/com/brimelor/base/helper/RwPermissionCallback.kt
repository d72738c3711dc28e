/*
 * Receives the read/write permission result and either passes it on or escalates. Both outcomes
 * first dismiss the hint dialog, and a denial also increments the stored denial count.
 */
package com.brimelor.base.helper

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils

/**
 * 读写权限申请结果：拒绝次数达到上限后引导去设置页开启
 */
class RwPermissionCallback(
    private val callback: NaturePermissionHelper.ResultCallback,
    private val activity: Activity,
    private val requestTitle: String,
    private val requestInfo: String,
) : PermissionUtils.SimpleCallback {

    override fun onGranted() {
        NaturePermissionHelper.dismissPermissionHintDialog()
        callback.onGranted()
    }

    override fun onDenied() {
        NaturePermissionHelper.dismissPermissionHintDialog()
        NaturePermissionHelper.increaseRwRequestCount()
        val count = NaturePermissionHelper.getRwRequestCount()
        // The count is read after incrementing, so a first denial (count 1) goes straight to the
        // caller. From the second denial on, the settings dialog is shown instead.
        if (count == 0 || count == 1) {
            callback.onDenied()
        } else {
            NaturePermissionHelper.showRequestPermissionDialog(
                activity,
                requestTitle,
                requestInfo,
                NaturePermissionHelper.RequestCodes.rwRequestCode,
                callback
            )
        }
    }
}
