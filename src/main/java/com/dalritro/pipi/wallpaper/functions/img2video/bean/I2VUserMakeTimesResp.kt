/*
 * Decodes a response pair of integer counts, each falling back to zero when its field is missing.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VUserMakeTimesResp(
    // 剩余制作次数
    var remainNum: Int = 0,
    // 总制作次数
    var totalNum: Int = 0
)
