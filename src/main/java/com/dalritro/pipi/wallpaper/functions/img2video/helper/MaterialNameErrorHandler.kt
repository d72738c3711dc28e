/*
 * For each continuation, builds an error handler that resumes it with a blank string, ignoring the
 * scope and the throwable.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

val materialNameErrorHandler = { cont: Continuation<String> ->
    lambda@ { scope: AndroidScope, _: Throwable ->
        cont.resume("")
    }
}
