/*
 * Turns a failed request for one image-to-video task into a final polling result: it logs the
 * error with both identifiers, then resumes the waiting continuation with a failure.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.PollingState

class QuerySpecifyTaskErrorHandler (
    private val id: Int,
    private val taskId:String,
    private val cont: Continuation<PollingState<I2VTaskResult>>
) : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        Logger2.logError(StringDecoder.decode(""), "${StringDecoder.decode("")}$id${StringDecoder.decode("")}$taskId${StringDecoder.decode("")}${error.message}")
        // The Failure carries the numeric id as text, not taskId. A null error message falls back
        // to a decoded default.
        cont.resume(PollingState.Failure(id.toString(),error.message ?: StringDecoder.decode("")))
    }
}
