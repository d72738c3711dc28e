/*
 * Pairs an optional WallPaperBean with an integer type tag, 0 by default.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecoder as ey2

/**
 * 首页每项数据
 */
@Keep
class HomeItemBean {
    var data: WallPaperBean? = null
    var type: Int = 0

    override fun toString(): String {
        // Joins two decoded prefixes with type and data; an unset data prints as null.
        return ey2.曓嚫曓嚫曓("") + type + ey2.曓嚫曓嚫曓("") + data + ")"
    }
}
