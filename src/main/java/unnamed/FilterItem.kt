/*
 * An art-filter entry in a multi-type list, with its category doubling as the item type; result
 * holds the processed output once there is one.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * 艺术滤镜：分类 0 为原图，其余滤镜处理后的结果存于 [result]
 */
class FilterItem(val title: String, val imageRes: Int, val id: Int, val category: Int) : MultiItemEntity {
    var result: ArtFilterResultBean? = null

    override val itemType: Int
        get() = category

    /** 原图项，无需处理 */
    val isPremium: Boolean
        get() = category == 0

    /**
     * Becomes true as soon as a processed result has been stored, and false again if result is set
     * back to null.
     */
    val isUnlocked: Boolean
        get() = result != null
}
