package unnamed

import java.io.File

/** Progress of an image compression ([ImageCompressor]). */
interface DownloadListener {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable)
}
