package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

/**
 * 艺术滤镜处理结果的 model bean
 */
@Keep
data class ArtFilterResultBean(
    val resultUrl: String = ""
)
