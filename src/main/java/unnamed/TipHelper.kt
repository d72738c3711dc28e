package unnamed

import android.content.Context
import com.luck.picture.lib.utils.ToastUtils

/** Shows a short tip to the user as a toast, through [ToastUtils]. */
object TipHelper {

    fun show(message: String, context: Context) = ToastUtils.showToast(context, message)
}
