/*
 * Queries one task by numeric id and taskId, and logs its status, model and request id. It then
 * maps the returned status onto a polling state and resumes the caller's continuation with it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import unnamed.JsonRequestBody
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.PollingState

/**
 * The continuation is resumed once, in exactly one branch below, but only after await succeeds. A
 * thrown request error leaves it unresumed.
 */
internal suspend fun CoroutineScope.collectSpecifyTask(id: Int, taskId: String, cont: Continuation<PollingState<I2VTaskResult>>) {
    // 指定Id访问并返回Task
    val deferred = Post<I2VTaskResult>(StringDecoder.decode("")) {
        body = JsonRequestBody(
            StringDecoder.decode("") to id,
            StringDecoder.decode("") to taskId
        )
    }
    val result = deferred.await()

    Logger2.logInfo(
        StringDecoder.decode(""),
        "${StringDecoder.decode("")}$id${StringDecoder.decode("")}$taskId${StringDecoder.decode("")}${result.taskStatus}${StringDecoder.decode("")}${result.model}${StringDecoder.decode("")}${result.requestId}"
    )

    // 返回结果没有id时沿用taskId
    if (result.id.isEmpty()) {
        // This keeps Failure states keyed by the caller's taskId when the response leaves id
        // empty.
        result.id = taskId
    }

    // Branches are compared in order against decoded strings, and the first match wins. Any
    // unrecognised status falls through to a failure, as the second branch does.
    when (result.taskStatus) {
        StringDecoder.decode("") -> {
            cont.resume(PollingState.Success(result))
        }

        StringDecoder.decode("") -> {
            cont.resume(PollingState.Failure(result.id, result.taskStatusMsg))
        }

        StringDecoder.decode("") -> {
            // Progress carries the in-flight result instead of ending with success or failure.
            cont.resume(PollingState.Progress(result))
        }

        else -> {
            cont.resume(PollingState.Failure(result.id, result.taskStatusMsg))
        }
    }
}
