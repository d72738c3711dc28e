/*
 * Builds the nature style's two bottom tabs, home and mine, for the router to serve. Each tab
 * pairs a decoded title with a fragment and a selected/normal icon pair.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.R
import java.util.ArrayList
import unnamed.BottomTabItem
import unnamed.RouteServiceProvider
import unnamed.StringDecoder

/** The nature style's bottom tabs: its home and its mine page. */
@Route(path = RouteServiceProvider.NATURE_TAB_HELPER)
class NatureTabHelper : INatureTabHelper {

    /**
     * Nothing to set up; the tabs are built on demand.
     */
    override fun init(context: Context?) {
    }

    /**
     * Each call returns a new list with new fragment instances, so callers should not call it per
     * display.
     */
    override fun getTabs(): ArrayList<BottomTabItem> = arrayListOf(
        BottomTabItem().apply {
            // The title is whatever StringDecoder yields for its argument.
            title = StringDecoder.decode("")
            fragment = NatureHomeFragment()
            selectedIcon = R.mipmap.ic_nature_home_sel
            normalIcon = R.mipmap.ic_nature_home_normal
        },
        BottomTabItem().apply {
            title = StringDecoder.decode("")
            fragment = NatureMineFragment()
            selectedIcon = R.mipmap.ic_nature_mine_sel
            normalIcon = R.mipmap.ic_nature_mine_normal
        }
    )
}
