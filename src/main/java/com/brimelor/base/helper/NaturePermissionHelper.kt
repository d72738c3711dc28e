/*
 * Runs a staged runtime-permission request for two cases: a pair of permissions, the read/write
 * case, and a single camera permission. Each case has its own denial counter stored in SPUtils. A
 * request reports granted at once if the permissions are already held. Once the counter reaches
 * maxRequestCount, it skips the system prompt and shows RequestPermissionDialog with that case's
 * request code. Otherwise it may first show a pre-request popup, then shows a hint popup while
 * PermissionUtils asks the system. The hint popup is held through one weak reference shared by
 * both cases and is dismissed when the result arrives.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.AppSession
import unnamed.PopupBuilder
import unnamed.StringDecoder

object NaturePermissionHelper {

    @JvmField
    val rwRequestCountKey: String = StringDecoder.base64Decode("")
    @JvmField
    val cameraRequestCountKey: String = StringDecoder.base64Decode("")

    /**
     * Denial limit: 1 on Vivo ROMs, otherwise 2. With 2, a third request after two stored denials
     * goes straight to the dialog instead of the system prompt.
     */
    private val maxRequestCount = if (RomUtils.isVivo()) 1 else 2

    /**
     * These codes are handed to RequestPermissionDialog through RequestPermissionCallback, so each
     * case can be told apart by its code.
     */
    object RequestCodes {
        var rwRequestCode = 65537
        var cameraRequestCode = 65538
    }

    interface ResultCallback {
        fun onGranted()
        fun onDenied()
    }

    fun requestPermission4RW(
        mActivity: Activity,
        callback: ResultCallback,
        requestTitle: String,
        requestInfo: String,
        retryTitle: String,
        retryInfo: String
    ) {
        // Both permissions must be granted to skip the flow. The denial counter is left untouched
        // in that case.
        if (PermissionUtils.isGranted(StringDecoder.base64Decode(""), StringDecoder.base64Decode(""))) {
            callback.onGranted()
            return
        }
        if (getRwRequestCount() >= maxRequestCount) {
            // 拒绝次数达到上限后，引导去设置页开启
            showRequestPermissionDialog(mActivity, retryTitle, retryInfo, RequestCodes.rwRequestCode, callback)
            return
        }
        // The system request and the hint popup start only from inside this continuation, after
        // the pre-request step calls back.
        doBefore2RequestPermission(mActivity, requestTitle, requestInfo) {
            showPermissionHintDialog(mActivity, requestInfo)
            // Result handling, including any counter update for this case, is delegated to
            // RwPermissionCallback, which receives the caller's callback and texts.
            PermissionUtils.permission(StringDecoder.base64Decode(""), StringDecoder.base64Decode(""))
                .callback(RwPermissionCallback(callback, mActivity, requestTitle, requestInfo))
                .request()
        }
    }

    fun requestPermission4Camera(
        mActivity: Activity,
        callback: ResultCallback
    ) {
        if (PermissionUtils.isGranted(StringDecoder.base64Decode(""))) {
            callback.onGranted()
            return
        }
        if (getCameraRequestCount() >= maxRequestCount) {
            // 拒绝次数达到上限后，引导去设置页开启
            showRequestPermissionDialog(
                mActivity,
                StringDecoder.base64Decode(""),
                StringDecoder.base64Decode(""),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }
        doBefore2RequestPermission(mActivity, StringDecoder.base64Decode(""), StringDecoder.base64Decode("")) {
            showPermissionHintDialog(mActivity, StringDecoder.base64Decode(""))
            PermissionUtils
                .permission(StringDecoder.base64Decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        dismissPermissionHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissPermissionHintDialog()
                        increaseCameraRequestCount()
                        val count = getCameraRequestCount()
                        if (count == 0 || count == 1) {
                            callback.onDenied()
                        } else {
                            showRequestPermissionDialog(
                                mActivity,
                                StringDecoder.base64Decode(""),
                                StringDecoder.base64Decode(""),
                                RequestCodes.cameraRequestCode,
                                callback
                            )
                        }
                    }

                }).request()
        }
    }


    /**
     * Reads 0 when nothing has been stored under the key yet.
     */
    fun getRwRequestCount(): Int {
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    /**
     * Read-then-write increment by one. Nothing in this object resets either counter.
     */
    fun increaseRwRequestCount() {
        val count = getRwRequestCount() + 1
        SPUtils.getInstance().put(rwRequestCountKey, count)
    }

    fun increaseCameraRequestCount() {
        val count = getCameraRequestCount() + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }

    /**
     * Builds an intent from the decoded action and a URI carrying this app's package name. Any
     * exception, such as no activity handling the intent, is printed and swallowed, so the caller
     * gets no result.
     */
    fun openAppSettingsForResult(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecoder.base64Decode(""))
            val uri = Uri.fromParts(StringDecoder.base64Decode(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When AppSession.isCompanyBody is false, the continuation runs immediately with true.
     * Otherwise Before2RequestPermissionDialog is shown and its flag is forwarded when it calls
     * back.
     */
    private fun doBefore2RequestPermission(activity: Activity, title: String, infoText: String, callback: (Boolean) -> Unit) {
        if (!AppSession.isCompanyBody) {
            callback.invoke(true)
            return
        }
        val popup =
            PopupBuilder.Builder(activity).asCustom(
                Before2RequestPermissionDialog(activity, title, infoText) { flag ->
                    callback.invoke(flag)
                }
            )
        popup.show()
    }

    /**
     * Internal so other classes in the module can open the same dialog. The request code and
     * callback travel inside RequestPermissionCallback.
     */
    internal fun showRequestPermissionDialog(
        activity: Activity,
        title: String,
        info: String,
        requestCode: Int,
        resultCallback: ResultCallback
    ) {

        RequestPermissionDialog.show(
            activity,
            title,
            info,
            RequestPermissionCallback(activity, requestCode, resultCallback)
        )
    }


    /**
     * Weak so this singleton does not keep the dialog or its Context alive. Once collected, get()
     * returns null and dismiss calls become no-ops.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    internal fun dismissPermissionHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    private fun showPermissionHintDialog(context: Context, text: String) {
        // Closes any earlier hint first, so this helper shows at most one hint at a time.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, text))
        val builder = PopupBuilder.Builder(context)
            .offsetX(0)
            .popupAnimation(PopupAnimation.NoAnimation)
        builder.asCustom(hintDialogRef!!.get()).show()

    }

}
