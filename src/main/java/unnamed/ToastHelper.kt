package unnamed

import android.content.Context

/** Short toasts, shown through [ToastUtils2]. */
object ToastHelper {

    fun show(message: String?, context: Context) = ToastUtils2.showToast(context, message)

    fun show(context: Context, message: String?) = ToastUtils2.showToast(context, message)

    fun showToast(message: String?, context: Context) = ToastUtils2.showToast(context, message)
}
