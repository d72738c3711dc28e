/*
 * Binds AgeChangeBean items into a list whose two row layouts are chosen by itemType, and
 * highlights the row whose position matches selectedPosition. Type 1 rows also get their icon and
 * description, and every row has its info background and check mark set on each bind.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class AgeListAdapter : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>(null) {
    /**
     * Compared with the holder's layout position in convert; changing it does not rebind rows, so
     * visible rows keep their old highlight until they are bound again.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)
    }

    override fun convert(holder: BaseViewHolder, item: AgeChangeBean) {
        val position = holder.layoutPosition
        if (item.itemType == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.des
        }
        // Highlight the selected item and show its check mark
        if (position == selectedPosition) {
            // This branch runs for both item types, so the type 0 layout also needs tvInfo and
            // imgSelect views.
            holder.itemView.findViewById<TextView>(R.id.tvInfo)
                .setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvInfo)
                .setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }

}
