/*
 * Shows play-way item types as tiles in a list and tracks one selected row by its layout position.
 * convert binds each row. It picks the highlighted or plain background by comparing the holder's
 * position with selectedPosition, sets the name, and gives row 0 a colored corner block while the
 * other rows get a placeholder image for their type. setSelectedPosition moves the highlight and
 * refreshes only the old and new rows, so convert redraws just those two backgrounds.
 */
package com.zentavo.xiu.playway.adapter

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoItemPlayWayEditBinding
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType

import unnamed.SelectedItemDrawable
import unnamed.StringDecoder
import unnamed.dpIntToPxFloat

class ZentaVoPlayWayEditItemAdapter :
    BaseQuickAdapter<ZentaVoPlayWayItemType, BaseViewHolder>(
        R.layout.zentavo_item_play_way_edit, null
    ) {

    /**
     * Starts at 0, so the first row is highlighted before setSelectedPosition is ever called.
     */
    private var selectedPosition = 0

    public override fun convert(holder: BaseViewHolder, item: ZentaVoPlayWayItemType) {
        // Binds to the recycled itemView on every call instead of keeping a binding in the holder.
        val binding = ZentavoItemPlayWayEditBinding.bind(holder.itemView)
        // Both branches assign a background, so a recycled view never keeps the highlight of the
        // row it last showed.
        if (selectedPosition == holder.layoutPosition) {
            binding.selectedBg.background = SelectedItemDrawable(true)
        } else {
            binding.selectedBg.background = SelectedItemDrawable(false)
        }
        binding.itemName.text = item.itemName
        // Row 0 gets this treatment whatever its item type is. It shows cornerBar, clears the
        // image and paints a solid color with two corners rounded by 4 dp and two left square.
        if (holder.layoutPosition == 0) {
            binding.cornerBar.visibility = View.VISIBLE
            binding.itemImage.setImageDrawable(null)
            binding.itemImage.background = DrawableCreator.Builder().setSolidColor(
                Color.parseColor(StringDecoder.decode(""))
            ).setCornersRadius(
                0f,
                0f,
                4.dpIntToPxFloat(holder.itemView.context),
                4.dpIntToPxFloat(holder.itemView.context)
            ).build()
        } else {
            // Each field set in the row-0 branch is reset here, because a recycled view may have
            // last shown row 0.
            binding.cornerBar.visibility = View.GONE
            binding.itemImage.setImageResource(getPlaceholderRes(item))
            binding.itemImage.background = null
        }
    }

    /**
     * Maps each listed type to its mipmap placeholder. Any other type returns 0, which is not a
     * real resource id.
     */
    private fun getPlaceholderRes(item: ZentaVoPlayWayItemType): Int {
        return when (item) {
            ZentaVoPlayWayItemType.CHILD -> R.mipmap.zentavo_img_play_way_edit_child_placeholder
            ZentaVoPlayWayItemType.YOUTH -> R.mipmap.zentavo_img_play_way_edit_youth_placeholder
            ZentaVoPlayWayItemType.MIDDLE_AGED -> R.mipmap.zentavo_img_play_way_edit_middle_aged_placeholder
            ZentaVoPlayWayItemType.MIDDLE_AGED_AND_ELDERLY -> R.mipmap.zentavo_img_play_way_edit_middle_aged_and_elderly_placeholder
            ZentaVoPlayWayItemType.ELDER -> R.mipmap.zentavo_img_play_way_edit_elder_placeholder
            ZentaVoPlayWayItemType.PHOTO_RESTORATION -> R.mipmap.zentavo_img_play_way_edit_photo_restoration_placeholder
            ZentaVoPlayWayItemType.JPCARTOON_HEAD -> R.mipmap.zentavo_img_play_way_edit_jpcartoon_head_placeholder
            ZentaVoPlayWayItemType.JPCARTOON -> R.mipmap.zentavo_img_play_way_edit_jpcartoon_placeholder
            ZentaVoPlayWayItemType.HKCARTOON -> R.mipmap.zentavo_img_play_way_edit_hkcartoon_placeholder
            ZentaVoPlayWayItemType.CLASSIC_CARTOON -> R.mipmap.zentavo_img_play_way_edit_classic_placeholder
            ZentaVoPlayWayItemType.TCCARTOON -> R.mipmap.zentavo_img_play_way_edit_tccartoon_placeholder
            ZentaVoPlayWayItemType.MASCULINE -> R.mipmap.zentavo_img_play_way_edit_masculine_placeholder
            ZentaVoPlayWayItemType.FEMININE -> R.mipmap.zentavo_img_play_way_edit_feminine_placeholder
            else -> 0
        }
    }

    /**
     * Example: with row 0 selected, a call with 3 notifies rows 0 and 3. Row 0 loses the highlight
     * and row 3 gains it. A call with the current position returns early, with no redraw.
     */
    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) {
            return
        }
        // The old position must be saved before it is overwritten, or the previous row would never
        // be refreshed and would stay highlighted.
        val lastSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(selectedPosition)
    }
}
