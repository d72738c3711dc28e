/*
 * Every overload does the same thing, passing the context and message to ToastUtils.showToast;
 * they differ only in argument order and name.
 */
package unnamed

import android.content.Context
import com.luck.picture.lib.utils.ToastUtils

/** Short toasts, shown through [ToastUtils]. */
object ToastHelper {

    fun show(message: String?, context: Context) = ToastUtils.showToast(context, message)

    fun show(context: Context, message: String?) = ToastUtils.showToast(context, message)

    fun showToast(message: String?, context: Context) = ToastUtils.showToast(context, message)
}
