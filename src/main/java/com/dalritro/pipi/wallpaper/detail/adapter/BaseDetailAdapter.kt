/*
 * Base class for detail-page play-list adapters over MaterialBean items; it keeps the host
 * activity and passes the item layout to BasePlayListAdapter.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

abstract class BaseDetailAdapter(
    val activity: AppCompatActivity,
    layoutResId: Int
) : BasePlayListAdapter<MaterialBean>(layoutResId)
