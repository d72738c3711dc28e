/*
 * Shows each material as a rounded cover image, with a selection mask on at most one row and a
 * leading spacer only on the first row. setSelectedPosition stores the chosen index and refreshes
 * just the old and new rows, and convert compares that index with each holder's position when it
 * rebinds.
 */
package com.zentavo.xiu.imagematting.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentavo.xiu.R
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingMaterial
import unnamed.ImageLoader
import unnamed.dpIntToPxInt

class ZentaVoImageMattingDetailImageAdapter :
    BaseQuickAdapter<ZentaVoImageMattingMaterial, BaseViewHolder>(
        R.layout.zentavo_item_image_matting_detail_image, mutableListOf()
    ), LoadMoreModule {
    /**
     * -1 means nothing is selected, so no mask shows until a valid position is set.
     */
    private var selectedPosition: Int = -1
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule = super.addLoadMoreModule(baseQuickAdapter)

    fun setSelectedPosition(position: Int) {
        if (position in 0..itemCount - 1) {
            val lastPosition = selectedPosition
            selectedPosition = position
            if (lastPosition != position) {
                notifyItemChanged(lastPosition)
                notifyItemChanged(selectedPosition)
            }
        } else if (selectedPosition in 0 until itemCount) {
            val lastPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(lastPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ZentaVoImageMattingMaterial) {
        val position = holder.layoutPosition

        // The spacer is hidden for every row except position 0.
        holder.setGone(R.id.space_first, position != 0)
        holder.setVisible(R.id.iv_selected_mask, selectedPosition == position)
        ImageLoader.loadRoundedImage(holder.getView<ImageView>(R.id.iv_image), item.coverUrl, 8.dpIntToPxInt(holder.itemView.context))
    }
}
