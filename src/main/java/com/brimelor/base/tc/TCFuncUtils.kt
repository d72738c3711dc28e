/*
 * Reads a local file into memory on a cached background thread, Base64-encodes it and delivers the
 * result, or a failure, to the callback on the main thread.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileInputStream
import unnamed.Base64Callback

object TCFuncUtils {
    /**
     * 本地文件转Base64
     */
    fun media2Base64(path: String, media2Base64Call: Base64Callback) {
        runOnCachedThread {
            try {
                val inputFile = File(path)
                val buffer: ByteArray
                val size: Int
                FileInputStream(inputFile).use { instream ->
                    buffer = ByteArray(instream.available())
                    // The count actually read is kept so that only those bytes get encoded; an
                    // empty file gives a zero-length buffer and size 0.
                    size = instream.read(buffer)
                }
                // Base64.DEFAULT wraps the output with line breaks.
                val encodeToString = Base64.encodeToString(buffer, 0, size, Base64.DEFAULT)
                runOnMainThread {
                    media2Base64Call.onSuccess(encodeToString)
                }
            } catch (e: Exception) {
                runOnMainThread {
                    media2Base64Call.onFailed()
                }

            }
        }
    }


}
