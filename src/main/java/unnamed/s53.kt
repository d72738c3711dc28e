package unnamed

import android.content.Context
import android.net.Uri
import java.io.File

/** Font file cache: downloads are saved in [渆渆渆渆渆] under the URL's last path segment. */
class s53(context: Context) {
    private val dir = File(context.filesDir, "fonts")

    /** The cache directory, created on first use. */
    fun 渆渆渆渆渆(): File = dir.apply { mkdirs() }

    /** The cached file for [url], or null when it has not been downloaded. */
    fun 曓嚫曓嚫曓(url: String): File? {
        val name = Uri.parse(url).lastPathSegment ?: return null
        return File(dir, name).takeIf { it.isFile }
    }
}
