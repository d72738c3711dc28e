/*
 * Binds each HomeItem to one row of item_nature_home_list_1, loading its image resource into ivImg
 * through ImageLoader2 and putting its title into tvTitle.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.HomeItem
import unnamed.ImageLoader2

class HomeListAdapter : BaseQuickAdapter<HomeItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {

    override fun convert(holder: BaseViewHolder, item: HomeItem) {
        // If either view is missing from the row layout, the row is left unbound instead of
        // throwing.
        val imgView = holder.getViewOrNull<ImageView>(R.id.ivImg) ?: return
        // This id comes from the utils module's R class, so the row layout must use that id.
        val tvTitle = holder.getViewOrNull<TextView>(com.dalritro.pipi.wallpaper.utils.R.id.tvTitle) ?: return
        ImageLoader2.with(context)
            .load(item.imageRes)
            .into(imgView)
        tvTitle.text = item.title

    }
}
