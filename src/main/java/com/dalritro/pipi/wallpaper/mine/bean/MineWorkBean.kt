/*
 * Holds a work's material ID, model code, thumbnail URL and original image URL, and exposes it as
 * a ContentItem that needs no VIP features and is identified by its material ID.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import unnamed.ContentItem

@Keep
class MineWorkBean(
    val id: Int? = 0,
    val materialId: String? = "",//素材ID
    val modelCode: String? = "",//所属modelcode
    val thumbUrl: String? = "",//缩略图URL
    val worksUrl: String? = "" //原图URL
) : ContentItem {
    override fun getExecVipFeatures(): Int {
        return 0
    }

    override fun getExecId(): String {
        // A null material ID yields an empty string.
        return materialId ?: ""
    }
}
