/*
 * List item for one day's recommendation: date parts, a tag description and wallpapers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList
import unnamed.ItemTyped

@Keep
class DayRecommendDetailsBean(var type: Int = 0) : ItemTyped {
    var yyyyStr: String? = null
        private set
    var mmStr: String? = null
        private set
    var dayStr: String? = null
    var ddStr: String? = null
        private set
    var tagDes: String? = null
    var wallpaperList: ArrayList<WallPaperBean>? = null


    /**
     * Item type is read from type on each access, so reassigning type changes it.
     */
    override val itemType: Int get() = type
}
