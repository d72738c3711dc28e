/*
 * Lets any coroutine scope start I2VHelper.queryTaskInQueue.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.initQueueTask() {
    I2VHelper.queryTaskInQueue()
}
