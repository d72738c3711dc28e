package com.quaronia.nature.model

import androidx.annotation.Keep

/** 后台处理结果：结果图地址（或 Base64 图片数据） */
@Keep
data class NatureImgResultUrlBean(
    val resultUrl: String = ""
)
