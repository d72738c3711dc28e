/*
 * Binds one VIP product row: name, amount and an optional struck-through original price. It then
 * styles the row as selected or unselected by comparing its layout position with selectedPosition
 * from BaseVipProductAdapter. Only the selected row shows the showDoc tag. Both branches set tag
 * visibility, text colors and background, so a recycled view does not carry over the other row's
 * state.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(helper: BaseViewHolder, item: VipProductBean) {
        val view = helper.itemView
        // A row is restyled only when it is bound again, so a changed selectedPosition appears
        // once the adapter is notified.
        val position = helper.layoutPosition
        view.findViewById<TextView>(R.id.tvTime).run {
            this.text = "${item.showGoodsName}"
        }
        view.findViewById<TextView>(R.id.tvPrice).apply {
            this.text = "${item.showAmount}"
        }
        view.findViewById<TextView>(R.id.tvOriginPrice).apply {
            if(!TextUtils.isEmpty(item.originAmountDoc)){
                // The strike-through flag is OR-ed in and not removed in the else branch, so a
                // recycled view keeps the flag while its text is set empty.
                this.paintFlags =
                    this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                this.text = item.originAmountDoc
            }else{
                this.text = ""
            }
        }
        if (selectedPosition == position){
            //填充tag
            var tag = item.showDoc
            if(!TextUtils.isEmpty(tag)){
                view.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvTag).text = tag
            }else{
                view.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }
            view.findViewById<ConstraintLayout>(R.id.root).apply {
                this.findViewById<TextView>(R.id.tvPre).setTextColor(
                    Color.parseColor(StringDecoder.decode(""))
                )
                this.findViewById<TextView>(R.id.tvPrice)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                this.setBackgroundResource(R.drawable.bg_vip_product_item_sel)
            }
        }else{
            view.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.root).apply {
                this.findViewById<TextView>(R.id.tvPre).setTextColor(
                    Color.parseColor(StringDecoder.decode(""))
                )
                this.findViewById<TextView>(R.id.tvPrice)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                this.setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
            }
        }
    }
}
