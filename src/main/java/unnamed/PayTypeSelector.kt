/*
 * Tracks the chosen payment channel between two views and reports each change to a
 * PayTypeListener. setup must run first: it stores the views and listener in the lateinit fields
 * and then calls execute() from Action. Until then, any method that touches those fields throws.
 * bindProduct shows only the channels a product offers and picks a default, and setViewsVisible
 * adjusts constraints when one view stands alone.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class PayTypeSelector : Action {

    interface PayTypeListener {
        fun onPayTypeSelected(type: PayType)
    }

    private lateinit var wxView: View
    private lateinit var aliView: View
    private lateinit var listener: PayTypeListener

    /**
     * Starts as WX; only this class can change it.
     */
    var payType: PayType = PayType.WX
        private set

    fun setup(wxView: View, aliView: View, listener: PayTypeListener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        execute()
    }

    /**
     * Logs and notifies even when type equals the current value.
     */
    fun selectPayType(type: PayType) {
        payType = type
        notifyListener()
    }

    private fun notifyListener() {
        Tag.logWithTag("${StringDecoder.decode("")}${payType.des}")
        listener.onPayTypeSelected(payType)
    }

    override fun initListener() {
        aliView.setOnClickListener { selectPayType(PayType.ALI) }
        wxView.setOnClickListener { selectPayType(PayType.WX) }
    }

    override fun initView() = Unit
    /**
     * Reports the initial payType to the listener during Action's data step.
     */
    override fun initData() = notifyListener()

    fun bindProduct(bean: VipProductBean) {
        var flagWx = false
        var flagAli = false

        wxView.visibility = View.GONE
        aliView.visibility = View.GONE

        // Code 1 reveals wxView and code 2 reveals aliView; other codes are ignored, and a null
        // payChannel leaves both views hidden.
        bean.payChannel?.forEach { channel ->
            when (channel.channelCode) {
                1 -> {
                    wxView.visibility = View.VISIBLE
                    flagWx = true
                }
                2 -> {
                    aliView.visibility = View.VISIBLE
                    flagAli = true
                }
            }
        }

        // WX wins when both channels are offered. With neither, payType becomes NONE and the
        // listener is still told.
        payType = when {
            flagWx -> PayType.WX
            flagAli -> PayType.ALI
            else -> PayType.NONE
        }
        notifyListener()
    }

    fun setViewsVisible(showWx: Boolean, showAli: Boolean) {
        wxView.visibility = if (showWx) View.VISIBLE else View.GONE
        aliView.visibility = if (showAli) View.VISIBLE else View.GONE

        // A lone wxView is pinned to the parent's start with a 20dp margin and loses its right
        // constraint, and a lone aliView loses its rightToLeft link. When both or neither are
        // visible, the layout params stay unchanged. payType is not touched.
        if (showWx && !showAli) {
            val lp = wxView.layoutParams as ConstraintLayout.LayoutParams
            lp.marginStart = SizeUtils.dp2px(20f)
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            lp.rightToRight = ConstraintLayout.LayoutParams.UNSET
            wxView.layoutParams = lp
        } else if (!showWx && showAli) {
            val lp = aliView.layoutParams as ConstraintLayout.LayoutParams
            lp.rightToLeft = ConstraintLayout.LayoutParams.UNSET
            aliView.layoutParams = lp
        }
    }

    /**
     * Unlike selectPayType, this neither logs nor calls the listener.
     */
    fun setPayTypeSilently(type: PayType) {
        payType = type
    }
}
