/*
 * Receives polling states for image-to-video tasks and turns each into an I2VHelper outcome. A
 * Success with a non-empty videoResult calls onTaskSuccess, while a Success with an empty one, or
 * a Failure, calls onTaskFailed; Progress is only logged.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger2
import unnamed.PollingState
import unnamed.StringDecoder

/**
 * 处理任务状态
 */
object TaskStatusHandler : FlowCollector<PollingState<I2VTaskResult>> {


    /**
     * Flow.collect calls this entry point; it delegates so that handleTaskStatus can also be
     * called directly.
     */
    override suspend fun emit(value: PollingState<I2VTaskResult>) {
        handleTaskStatus(value)
    }

    suspend fun handleTaskStatus(e: PollingState<I2VTaskResult>) {
        when (e) {
            is PollingState.Success -> {
                val taskId = e.data.id
                Logger2.logInfo(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + taskId + StringDecoder.decode("")
                )
                if (e.data.videoResult.isEmpty()) {
                    I2VHelper.onTaskFailed(taskId, StringDecoder.decode(""))
                } else {
                    I2VHelper.onTaskSuccess(taskId, e.data)
                }
            }

            is PollingState.Progress -> {
                val taskId = e.data.id
                Logger2.logDebug(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + taskId + StringDecoder.decode("")
                )
            }

            is PollingState.Failure -> {
                Logger2.logError(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + e.taskId + StringDecoder.decode("") + e.message
                )
                // A Failure may carry a null taskId; it is passed as an empty string so
                // onTaskFailed still runs.
                I2VHelper.onTaskFailed(e.taskId ?: "", e.message)
            }
        }
    }
}
