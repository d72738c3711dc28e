package unnamed

import android.content.Context

/** Shows a short tip to the user as a toast, through [ToastUtils2]. */
object TipHelper {

    fun show(message: String, context: Context) = ToastUtils2.showToast(context, message)
}
