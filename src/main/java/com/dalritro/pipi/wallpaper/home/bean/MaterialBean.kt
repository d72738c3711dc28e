/*
 * Material list item that maps its fields onto the BaseBean and ItemTyped hooks. The row type is
 * fixed at 0, the id is videoNo, and the name falls back to empty text when null. The mix getters
 * scan layoutInfos in order and return the URL of the first entry with the requested type.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

import unnamed.ItemTyped
import unnamed.StringDecoder

@Keep
open class MaterialBean(
    val modelCode: String? = "",
    val gender: Int = -1,
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0,
    var isClick: Boolean = false,
    val layoutInfos: List<ImgStickerLayout> = emptyList(),
    val faceType: Int = 0,
    val photoFaceResp: PhotoFaceResp? = null,
    var redirectInfo: List<RedirectInfo>? = null
) : BaseBean(),
    ItemTyped {
    override val itemType: Int get() = 0

    override fun getExecId(): String = videoNo ?: ""

    override fun getExecVipFeatures(): Int = vipStatus

    override fun getExtName(): String = name ?: ""
    /**
     * Only faceType 1 counts as dual-face; 0 and every other value do not.
     */
    val isDualFaceType: Boolean
        get() = faceType == 1

    val mixImgUrl: String
        get() {
            // An empty layout list gives an empty string, but a non-empty list with no entry of
            // the matching type throws, so callers must handle NoSuchElementException.
            if (layoutInfos.isEmpty()) {
                return ""
            }
            for (layoutInfo in layoutInfos) {
                if (layoutInfo.type == 2) {
                    return layoutInfo.url
                }
            }
            throw NoSuchElementException(StringDecoder.decode(""))
        }

    val mixVideoUrl: String
        get() {
            if (layoutInfos.isEmpty()) {
                return ""
            }
            for (layoutInfo in layoutInfos) {
                if (layoutInfo.type == 1) {
                    return layoutInfo.url
                }
            }
            throw NoSuchElementException(StringDecoder.decode(""))
        }

}
