package unnamed

import android.content.Context
import android.net.Uri
import java.io.File

/** Font file cache: downloads are saved in [cacheDir] under the URL's last path segment. */
class FontCache(context: Context) {
    private val dir = File(context.filesDir, "fonts")

    /** The cache directory, created on first use. */
    fun cacheDir(): File = dir.apply { mkdirs() }

    /** The cached file for [url], or null when it has not been downloaded. */
    fun cachedFile(url: String): File? {
        val name = Uri.parse(url).lastPathSegment ?: return null
        return File(dir, name).takeIf { it.isFile }
    }
}
