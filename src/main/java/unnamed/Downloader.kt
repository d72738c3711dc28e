/*
 * One OkHttpClient, made on first use, serves every download; each call runs on a cached-pool
 * thread, streams the body into the target file in 8 KB chunks and posts each step to the main
 * thread.
 */
package unnamed

import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a URL into a file off the main thread; progress, the saved file's path or the failure reach the
 * callback on the main thread.
 */
object Downloader {
    private val client by lazy { OkHttpClient() }

    fun download(url: String, targetPath: String, callback: DownloadCallback<String>) {
        runOnCachedThread {
            try {
                val file = File(targetPath)
                file.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    // A non-2xx status or a missing body becomes an IOException, so it ends in the
                    // same catch as a network error.
                    if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
                    // contentLength() is -1 when the server sends no length, so total can be -1 in
                    // onProgress.
                    val total = body.contentLength().toInt()
                    var current = 0
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                current += read
                                // Copied into a val so each posted lambda reports its own step's
                                // count, not a later one.
                                val done = current
                                runOnMainThread { callback.onProgress(done, total) }
                            }
                        }
                    }
                }
                // Reached only after both streams close, so the file is fully written when
                // onDownloaded gets the path.
                runOnMainThread { callback.onDownloaded(targetPath) }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a failed write when the folder could not be made, ends
                // in a single onFailure; a partly written file stays on disk.
                runOnMainThread { callback.onFailure() }
            }
        }
    }
}
