package unnamed

import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

/**
 * Download converter: writes the body of a successful response to the request's download directory
 * ([RequestBuilder.setDownloadDir], else the app's cache directory), under the name the request set, else the
 * last segment of the URL (a download "directory" that names a file is the target itself), and hands back the file.
 */
class FileConverter : Converter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> convert(succeed: Type, response: Response): R? {
        if (succeed != File::class.java) return Converter.convert(succeed, response)
        if (!response.isSuccessful) return Converter.convert(succeed, response)
        val request = response.request
        val dir = request.tag(RequestBuilder.DownloadDir::class.java)?.dir ?: AppManager.applicationContext.cacheDir
        val name = request.tag(RequestBuilder.DownloadFileName::class.java)?.name.orEmpty()
        val file = when {
            name.isNotEmpty() -> File(dir, name)
            dir.isDirectory -> File(dir, request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download")
            else -> dir // a full file path given as the download target
        }
        file.parentFile?.mkdirs()
        val body = response.body ?: return null
        file.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
        return file as R
    }
}
