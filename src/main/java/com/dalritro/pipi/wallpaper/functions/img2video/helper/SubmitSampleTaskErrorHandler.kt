/*
 * Error handler for sample-task submission that logs the error and resumes the waiting
 * continuation with an empty string instead of an exception, so callers treat empty as failure.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import unnamed.Logger2
import unnamed.StringDecoder

class SubmitSampleTaskErrorHandler(
    private val cont: Continuation<String>,
) : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
        cont.resumeWith(Result.success(""))
    }
}
