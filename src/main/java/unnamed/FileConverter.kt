package unnamed

import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

/**
 * Download converter: writes the body of a successful response to the request's download directory
 * ([RequestBuilder.setDownloadDir], else the app's cache directory), named as the last segment of the URL,
 * and hands back the file.
 */
class FileConverter : Converter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> convert(succeed: Type, response: Response): R? {
        if (succeed != File::class.java) return Converter.convert(succeed, response)
        if (!response.isSuccessful) return Converter.convert(succeed, response)
        val request = response.request
        val dir = request.tag(RequestBuilder.DownloadDir::class.java)?.dir ?: AppManager.applicationContext.cacheDir
        dir.mkdirs()
        val file = File(dir, request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download")
        val body = response.body ?: return null
        file.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
        return file as R
    }
}
