/*
 * Holds a watermark view built from its bean and sizes the layout from that view's measured
 * content. createView builds and keeps the view, and updateLayout posts the resize to the view's
 * queue so it runs after measuring.
 */
package unnamed

import android.content.Context
import android.view.View

import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.quaronia.nature.imagematting.stickerview.utils.NatureWaterMarkStickerProviderFactory

class WaterMarkHolder(
    private val context: Context,
    val viewBean: WaterMarkViewBean
) :
    ViewHolderBase(context, StringDecoder.decode("")) {
    var waterMarkView: BaseWaterMarkView? = null
        private set

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    fun setWaterMarkView(waterMarkView: BaseWaterMarkView?) {
        this.waterMarkView = waterMarkView
    }

    override fun createView(): View {
        // The factory result is stored first, so a null result is kept and then throws on !!.
        return NatureWaterMarkStickerProviderFactory.createWaterMarkView(context, viewBean).also {
            waterMarkView = it
        }!!
    }

    fun updateLayout() {
        // Does nothing until createView or setWaterMarkView has stored a view.
        waterMarkView?.post(Runnable { adjustLayoutParams() })
    }

    // Runs after the view has been laid out, so its content is measured.
    private fun adjustLayoutParams() {
        val wv = waterMarkView!!
        measuredHeight = wv.viewContent.measuredHeight
        layoutParams().width = wv.viewContent.measuredWidth
        // The height comes from extraHeight(), not directly from the content's measured height.
        layoutParams().height = extraHeight().toInt()
        applyLayout()
    }
}
