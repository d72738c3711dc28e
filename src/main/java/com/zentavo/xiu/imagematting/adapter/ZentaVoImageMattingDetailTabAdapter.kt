/*
 * Shows each tab as a text label; the selected tab gets bold text and its own colour. Selection
 * starts at 0, and setSelectedPosition ignores out-of-range values, so one tab always stays
 * highlighted and the selection cannot be cleared. It refreshes only the two rows whose state
 * changed.
 */
package com.zentavo.xiu.imagematting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentavo.xiu.R
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingTabItem
import unnamed.StringDecoder

class ZentaVoImageMattingDetailTabAdapter :
    BaseQuickAdapter<ZentaVoImageMattingTabItem, BaseViewHolder>(
        R.layout.zentavo_item_image_matting_detail_classify, mutableListOf()
    ) {

    private var selectedPosition: Int = 0

    fun setSelectedPosition(position: Int) {
        if (position in 0..itemCount - 1) {
            val lastPosition = selectedPosition
            selectedPosition = position
            if (lastPosition != position) {
                notifyItemChanged(lastPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ZentaVoImageMattingTabItem) {
        val textView = holder.getView<TextView>(R.id.tv_classify_name)
        val isSelectedItem = selectedPosition == holder.layoutPosition
        // The decoded string must be in a format Color.parseColor accepts, because it is passed
        // straight to that call.
        val textColor = StringDecoder.decode(if (isSelectedItem) "" else "")
        textView.text = item.name
        textView.setTextColor(Color.parseColor(textColor))
        textView.setTypeface(null, if (isSelectedItem) Typeface.BOLD else Typeface.NORMAL)
    }
}
