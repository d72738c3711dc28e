/*
 * Reads only an image file's width on the IO dispatcher, and returns -1 when the file is missing
 * or reading throws.
 */
package com.luck.picture.lib

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

/**
 * 读取图片的宽度，失败时返回 -1
 */
suspend fun DualFaceMediaExecHelper.getImageWidth(fileName: String): Int {
    return withContext(Dispatchers.IO) {
        var inputStream: FileInputStream? = null
        try {
            // 获取文件的输入流
            val file = File(fileName)
            // A missing file is thrown so that it passes through the same catch and yields -1.
            if (!file.exists()) {
                throw IllegalArgumentException(StringDecoder.decode("") + fileName)
            }
            inputStream = FileInputStream(file)
            // 创建BitmapFactory.Options对象
            val options = BitmapFactory.Options()
            // Only the bounds are decoded, so no pixel memory is allocated.
            options.inJustDecodeBounds = true
            // 解析文件并获取宽度
            BitmapFactory.decodeStream(inputStream, null, options)
            // 返回图片的宽度
            options.outWidth
        } catch (ex: Exception) {
            ex.printStackTrace()
            -1
        } finally {
            // Runs on both paths; the stream is still null when the file was missing.
            inputStream?.close()
        }
    }
}
