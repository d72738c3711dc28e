/*
 * Copies a LocalMedia's content, opened from its availablePath as a Uri, into targetFilePath. It
 * then posts a success or error callback to the main thread, while the copy itself runs on
 * whichever thread invokes the task.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import unnamed.PayCallback

class CopyToCacheTask(
    val localMedia: LocalMedia,
    val context: Context,
    val targetFilePath: String,
    val callBack: PayCallback<File, Any?>
) : () -> Unit {
    override fun invoke() {
        // A null stream from openInputStream fails the !! below and takes the error path.
        try {
            // 打开输入流
            val inputStream: InputStream? =
                context.contentResolver.openInputStream(Uri.parse(localMedia.availablePath))

            // 创建或打开目标文件的输出流
            val destFile = File(targetFilePath)
            // 读写结束或出错时关闭流
            inputStream!!.use {
                // Creates or truncates the target file.
                FileOutputStream(destFile).use { outputStream ->
                    // 创建缓冲区
                    val buffer = ByteArray(1024)
                    var length: Int

                    // 从输入流读取数据并写入输出流
                    while (inputStream.read(buffer).also { length = it } != -1) {
                        // Only length bytes are written because the last read may fill the buffer
                        // partly.
                        outputStream.write(buffer, 0, length)
                    }
                }
            }

            // 回调成功
            runOnMainThread(CopyToCacheSuccess(callBack, destFile))

        } catch (e: Exception) {
            e.printStackTrace()
            // 错误回调
            runOnMainThread(CopyToCacheError(callBack))
        }
    }

}
