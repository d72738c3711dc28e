/*
 * Shows a new face-checking dialog on the top activity through PopupBuilder, non-dismissible,
 * after closing any dialog still held; dismiss closes the held one and forgets it.
 */
package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.luck.picture.lib.dialog.FaceCheckingDialog
import java.lang.ref.WeakReference

/**
 * 人脸 检测弹框
 */
object FaceCheckDialogManager {

    /**
     * Weak, so this singleton does not keep the dialog alive; get() may return null once it is
     * collected.
     */
    private var dialogRef: WeakReference<FaceCheckingDialog>? = null

    /**
     * 关闭弹窗
     */
    fun dismiss() {
        dialogRef?.let {
            it.get()?.dismiss()
        }
        dialogRef = null
    }

    /**
     * 显示弹窗
     */
    fun show() {
        dialogRef?.let {
            it.get()?.dismiss()
        }

        val activity = ActivityUtils.getTopActivity()
        dialogRef = WeakReference(FaceCheckingDialog(activity))

        PopupBuilder.Builder(activity)
            .setDismissible(false)
            .setContent(dialogRef?.get())
            .show()
    }

}
