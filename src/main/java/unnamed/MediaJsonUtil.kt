/*
 * Converts media lists to and from JSON text for storage.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia

object MediaJsonUtil {
    fun toJson(list: List<LocalMedia>): String = GsonUtils.toJson(list)

    /**
     * Empty text, or a parse that yields null, gives an empty list rather than null.
     */
    fun parseMedia(json: String): List<LocalMedia> =
        if (json.isEmpty()) emptyList()
        else GsonUtils.fromJson<List<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)) ?: emptyList()
}
