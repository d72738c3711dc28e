/*
 * Holds one wallpaper item's data as a mutable bean; the constructor sets only type, and the other
 * fields are assigned afterwards. Through ItemTyped, type is exposed as itemType, while the
 * getExec overrides hand id, vipFeatures and author to their callers. getCoverUrl and getBgUrl
 * read the first and second entries of imageGroup and fall back to an empty string. toString joins
 * the field values in a fixed order, along with pageNo, wallpaperExposure and
 * wallpaperIntentionPercent, which this class does not declare.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ItemTyped
import unnamed.StringDecoder

/**
 * 类说明：壁纸类bean
 *
 */
@Keep
open class WallPaperBean : BaseBean, ItemTyped {

    /**
     * Defaults to 0 and is the value reported as itemType, so it decides which item type this bean
     * counts as.
     */
    var type: Int = 0
    var videoUrl: String? = ""
    var downloadUrl: String? = ""
    var collectNum: Int = 0
    var collectNumStr: String = ""
    var designer: String = ""
    var likeNum: Int = 0
    var likeNumStr: String = ""
    var tags: String? = ""
    var downloadNum: Int = 0
    var wallpaperImg: String = ""
    var likeStatus: Boolean = false
    var id: Int = 0
    var wallpaperName: String = ""
    var categoryId: Int = 0
    var collectStatus: Boolean = false
    /**
     * Nullable; index 0 supplies the cover URL and index 1 the background URL, so a list with one
     * entry yields a cover but no background.
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList()
    var videoSize: String = ""
    var reSizeImg: String = ""
    var videoImg: String? = ""
    var vipFeatures: Int = 0
    var author: AuthorBean? = null
    //点击状态
    var isClick: Boolean = false
    var imgUrls: ArrayList<String>? = ArrayList()
    var tagDes: String? = ""
    var tagName: String? = ""

    //视频起播时间
    var startPlayTime: Long = 0

    var tagDayStr: String? = ""
    var rowDoc: String? = ""

    var week: String? = ""
    var wds: ArrayList<KeyWordsBean> = ArrayList()

    var previewImage: String? = ""

    var isOccupy: Boolean = false
    var localPathBean: LocalPathBean? = null
    var isSelect = false

    /**
     * 用户自定义壁纸ID
     */
    var userMakeWallpaperId: String? = null

    /**
     * 用户自定义壁纸
     */
    var userMakeWallpaper: Boolean = false;

    /**
     * 是否制作过这里的壁纸
     */
    var make: Boolean = false

    /**
     * JvmOverloads also generates a no-argument constructor, so Java code can create the bean with
     * type 0.
     */
    @JvmOverloads
    constructor(type: Int = 0) : super() {
        this.type = type
    }

    /**
     * This is a getter, not a stored copy, so changing type later changes the reported itemType
     * too.
     */
    override val itemType: Int get() = type

    /**
     * Returns the Int id as a decimal string, so id 1024 gives "1024" and an unset id gives "0".
     */
    override fun getExecId() = "$id"

    override fun getExecVipFeatures() = vipFeatures

    override fun getExecAuthorPhoto() = author

    /**
     * Each value is preceded by a StringDecoder.decode result, null values print as null, and the
     * string ends with a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + pageNo +
                StringDecoder.decode("") + videoUrl +
                StringDecoder.decode("") + downloadUrl +
                StringDecoder.decode("") + collectNum +
                StringDecoder.decode("") + collectNumStr +
                StringDecoder.decode("") + designer +
                StringDecoder.decode("") + likeNum +
                StringDecoder.decode("") + likeNumStr +
                StringDecoder.decode("") + tags +
                StringDecoder.decode("") + downloadNum +
                StringDecoder.decode("") + wallpaperImg +
                StringDecoder.decode("") + likeStatus +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + categoryId +
                StringDecoder.decode("") + collectStatus +
                StringDecoder.decode("") + imageGroup +
                StringDecoder.decode("") + videoSize +
                StringDecoder.decode("") + reSizeImg +
                StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + author +
                StringDecoder.decode("") + wallpaperExposure +
                StringDecoder.decode("") + wallpaperIntentionPercent +
                StringDecoder.decode("") + imgUrls +
                StringDecoder.decode("") + tagDes +
                StringDecoder.decode("") + tagName +
                StringDecoder.decode("") + tagDayStr +
                StringDecoder.decode("") + rowDoc +
                StringDecoder.decode("") + week +
                StringDecoder.decode("") + itemType +
                ")"
    }

    /**
     * A null imageGroup or one with fewer than two entries gives an empty string, so size 1
     * returns "" even though a cover exists.
     */
    fun getBgUrl(): String {
        return if ((imageGroup?.size ?: 0) >= 2) {
            imageGroup?.get(1)?.imgUrl ?: ""
        } else {
            ""
        }
    }


    /**
     * Follows the same fallback as getBgUrl but for index 0, so only a null or empty imageGroup,
     * or a missing first imgUrl, returns "".
     */
    fun getCoverUrl(): String {
        return if ((imageGroup?.size ?: 0) >= 1) {
            imageGroup?.get(0)?.imgUrl ?: ""
        } else {
            ""
        }
    }
}
