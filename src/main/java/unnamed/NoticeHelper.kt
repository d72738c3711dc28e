package unnamed

import android.app.Activity
import com.luck.picture.lib.utils.ToastUtils

/** Shows a page's notice to the user as a toast on entering it; the text is hidden like the app's other strings. */
object NoticeHelper {

    fun show(activity: Activity) = ToastUtils.showToast(activity, StringDecoder.decode(""))
}
