/*
 * Adapts an upload callback to a suspended caller by resuming its continuation with the uploaded
 * name on success, or with a blank string on failure.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.UploadCallback

class I2VHelperCallback(private val cont: Continuation<String>) : UploadCallback {
    override fun onFailure() {
        cont?.resume("")
    }

    override fun onSuccess(name: String) {
        Logger2.logInfo(
            StringDecoder.decode(""),
            StringDecoder.decode("") + name
        );
        // A continuation can be resumed only once, so the uploader must report either success or
        // failure, never both.
        cont?.resume(name)
    }
}
