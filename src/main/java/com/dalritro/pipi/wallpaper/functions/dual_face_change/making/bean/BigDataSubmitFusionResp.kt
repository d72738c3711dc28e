/*
 * Serializable response to a fusion submission, holding the model's processing time and the task
 * id.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BigDataSubmitFusionResp(
    /**
     * 模型处理时间
     */
    var processTime: Int,

    /**
     * 任务id
     */
    var visionProcessId: String,
) {

    companion object {

    }

}
