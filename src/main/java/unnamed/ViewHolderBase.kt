package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Holds one view of a given type laid over a picture (WaterMarkHolder): makes it once with [createView], keeps its
 * measured height and layout params, and applies them to the view.
 */
abstract class ViewHolderBase(private val context: Context, val type: String) : Cloneable {
    var measuredHeight: Int = 0
    private var params: ViewGroup.LayoutParams? = null
    private var holderView: View? = null

    abstract fun createView(): View

    fun getView(): View = holderView ?: createView().also { holderView = it }

    fun layoutParams(): ViewGroup.LayoutParams =
        params ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .also { params = it }

    fun extraHeight(): Float = measuredHeight.toFloat()

    fun applyLayout() {
        getView().layoutParams = layoutParams()
    }
}
