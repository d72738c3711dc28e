/*
 * Mutable holder of a renew flag and two strings, false or empty by default.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 描述：每日推荐页面的标题描述
 */
@Keep
class HomeDayRecommendInfo {

    var renew: Boolean = false

    var dayStr: String = ""

    var recommendDoc: String = ""
}
