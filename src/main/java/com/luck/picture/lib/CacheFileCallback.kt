/*
 * Turns a PayCallback outcome into a Boolean for a suspended caller: success resumes with true,
 * and an error shows a toast and resumes with false.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.PayCallback
import unnamed.StringDecoder

class CacheFileCallback(
    private val media: LocalMedia,
    private val file: File,
    private val continuation: Continuation<Boolean>
) : PayCallback<File, Any?> {
    override fun onError(error: Any?) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resume(false)
    }

    override fun onSuccess(data: File) {
        // Records the path of the constructor's file, not of the delivered data.
        media.cacheFileName = file.absolutePath
        continuation.resume(true)
    }
}
