package unnamed

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils

/** Soft keyboard control, through utilcode's KeyboardUtils. */
object KeyboardHelper {

    /** Focuses [view] and opens the soft keyboard for it. */
    fun showSoftInput(view: View) = KeyboardUtils.showSoftInput(view)
}
