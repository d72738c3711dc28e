/*
 * Delivers one picked media item, or a cancel when none was picked.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

interface MediaCallback {
    fun onResult(media: LocalMedia)
    fun cancel()
}
