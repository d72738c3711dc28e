/*
 * Declares the ARouter provider contract for supplying the list of bottom tab items.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import java.util.ArrayList
import unnamed.BottomTabItem

interface INatureTabHelper: IProvider {
    fun getTabs(): ArrayList<BottomTabItem>
}
