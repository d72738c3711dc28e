/*
 * Carries one banner record through kotlinx.serialization as a mutable data class compared by
 * value; @Keep keeps its members from shrinking.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Only tapType has a default, 0, and redirectInfo may be null.
 */
@Keep
@Serializable
data class HomeBannerBean(
    var categoryCode: String,
    var modelCode: String,
    var name: String,
    var redirectInfo: MutableList<RedirectInfo>?,
    var tapId: String,
    var tapType: Int? = 0,
    var thumbUrl: String,
    // 跳转的url
    var detailUrl: String,
    var type: Int,
)
