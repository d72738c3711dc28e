package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

// 图生视频 返回结果
@Serializable
data class I2VSubmitTaskResp(
    var id: String = "",
    var requestId: String = ""
)
