/*
 * Holds a topic's wallpapers, follow state and display text; the list starts null, strings start
 * empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * @Klassname TopicWallPaperBean
 */
@Keep
class TopicWallPaperBean {
    var wallpaperList: ArrayList<WallPaperBean>? = null
    var id: Int = 0 // 话题id
    /**
     * Held as text, not a number.
     */
    var concernCount: String = "" // 关注数
    var tagName: String = "" // 话题名称
    var tagDes: String = ""
    var alreadyConcern: Boolean = false // 是否已经关注
    var bgImgUrl: String = "" // 话题配图
}
