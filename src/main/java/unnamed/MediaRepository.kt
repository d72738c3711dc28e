/*
 * Keeps a list of media in shared preferences as JSON. It is loaded once on first use and
 * rewritten whole after each change.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia

/**
 * 双人换脸的用户照片库：用户选过的照片，按选取顺序保存，重启后仍在
 */
object MediaRepository {
    private const val KEY = "dual_face_user_media"

    private val media: MutableList<LocalMedia> by lazy {
        MediaJsonUtil.parseMedia(SPUtils.getInstance().getString(KEY, "")).toMutableList()
    }

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    fun selectedMedia(): List<LocalMedia> = media.toList()

    fun add(item: LocalMedia) {
        media.add(item)
        save()
    }

    fun remove(item: LocalMedia) {
        media.remove(item)
        save()
    }

    private fun save() = SPUtils.getInstance().put(KEY, MediaJsonUtil.toJson(media))
}
