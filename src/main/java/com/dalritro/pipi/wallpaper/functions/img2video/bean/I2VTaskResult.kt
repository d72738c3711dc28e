/*
 * Holds an image-to-video task's status and its video results, with an empty default for every
 * field.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Because of these defaults, any field missing from decoded input is filled instead of failing
 * decoding.
 */
@Serializable
data class I2VTaskResult(
    var id: String = "",
    var model: String = "",
    var requestId: String = "",
    var taskStatus: String = "",
    var taskStatusMsg: String = "",
    var videoResult: List<I2VTaskResultVideo> = emptyList()
) : java.io.Serializable
