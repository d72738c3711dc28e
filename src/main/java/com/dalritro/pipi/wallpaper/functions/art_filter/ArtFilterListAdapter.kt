/*
 * Binds filter items into the strip by their itemType: type 0 has its own layout and gets no image
 * or title, while types 1 to 4 share one layout showing an image and a title. The single row whose
 * position equals selectedPosition shows both selection markers. The activity sets that index and
 * then refreshes the whole list.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.FilterItem

class ArtFilterListAdapter : BaseMultiItemQuickAdapter<FilterItem, BaseViewHolder>() {
    /**
     * Compared with layoutPosition, so the default 0 highlights the first row before any selection
     * is made.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        val position = holder.layoutPosition
        when (item.itemType) {
            0 -> {

            }

            else -> {
                holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.imageRes)
                holder.itemView.findViewById<TextView>(R.id.tvInfo).setText(item.title)
            }
        }
        // Both markers are looked up without null checks, so each registered layout needs both
        // ids.
        if (position == selectedPosition) {
            holder.itemView.findViewById<View>(R.id.imgSelect).setVisibility(View.VISIBLE)
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<View>(R.id.imgSelect).setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).setVisibility(View.GONE)
        }
    }
}
