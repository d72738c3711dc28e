/*
 * The Data default lets a reply without data still parse, leaving image empty.
 */
package com.quaronia.nature.model

import androidx.annotation.Keep

/** 漫画风格转换的后台结果，data.image 为结果图的 Base64 数据 */
@Keep
data class NatureCartoonResponse(
    val data: Data = Data()
) {
    @Keep
    data class Data(
        val image: String = ""
    )
}
