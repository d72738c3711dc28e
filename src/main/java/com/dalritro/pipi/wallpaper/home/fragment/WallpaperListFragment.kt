/*
 * Only supplies its layout resource to BaseFragment; every other behaviour comes from the base
 * class.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

class WallpaperListFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_wallpaper_list
    }
}
