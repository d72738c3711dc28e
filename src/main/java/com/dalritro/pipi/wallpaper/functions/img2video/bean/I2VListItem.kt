package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 图生视频素材
 */
@Serializable
data class I2VListItem(
    var checkFace: Int = 0,
    var id: Int = 0,
    var imgType: Int = 0,
    var materialName: String = "",
    var name: String = "",
    var phToVodGraphDtos: List<PhToVodGraphDto> = emptyList(),
    var prompt: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var vipStatus: Int = 0,
    var waitTime: Int = 0
) : java.io.Serializable {

    /** 素材的样例图 */
    @Serializable
    data class PhToVodGraphDto(
        var combinType: Int = 0,
        var graphUrl: String = "",
        var id: Int = 0
    ) : java.io.Serializable
}
