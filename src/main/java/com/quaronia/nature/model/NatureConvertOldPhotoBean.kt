/*
 * Same shape as the cartoon result; missing fields parse to an empty image.
 */
package com.quaronia.nature.model

import androidx.annotation.Keep

/** 老照片修复的后台结果，data.image 为结果图的 Base64 数据 */
@Keep
data class NatureConvertOldPhotoBean(
    val data: Data = Data()
) {
    @Keep
    data class Data(
        val image: String = ""
    )
}
