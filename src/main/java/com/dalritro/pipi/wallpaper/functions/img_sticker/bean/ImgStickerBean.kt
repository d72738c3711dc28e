package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 贴纸：封面图与组成画布的组件布局
 */
@Keep
data class ImgStickerBean(
    var materialId: String = "",
    var coverUrl: String = "",
    var layouts: List<ImgStickerLayout> = emptyList()
) : Serializable
