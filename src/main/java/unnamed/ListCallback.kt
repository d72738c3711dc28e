/*
 * Receives the picked local media as a list, or a cancel call instead.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

interface ListCallback {
    fun onResult(list: List<LocalMedia>)
    fun cancel()
}
