package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * 任务提交后的bean类
 */
@Keep
data class SubmitTaskBean(
    var jobId: String = "",  //任务id
    var processTime: Long = 0,
    var processId: String = "",  //任务处理进程id
)
