package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog

/** One loading popup at a time over the top activity. */
object LoadingHelper {

    private var dialog: LoadingDialog? = null

    fun show(text: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        hide()
        dialog = PopupBuilder.Builder(activity).asCustom(LoadingDialog(activity, text))
        dialog?.show()
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
