/*
 * Holds a named, numbered wallpaper group; item type defaults to zero.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList
import unnamed.ItemTyped

@Keep
class TagGroupBean(override val itemType: Int = 0) : ItemTyped {
    var name: String? = ""
    var id: Int = 0
    /**
     * Null until assigned.
     */
    var list: ArrayList<WallPaperBean>? = null
}
