/*
 * Routes every state from I2VHelper.pollingFlow to TaskStatusHandler, suspending until the flow
 * ends.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

/**
 * 开始轮询任务状态
 */
suspend fun startPollingTaskStatus() {
    I2VHelper.pollingFlow.collect(TaskStatusHandler)
}
