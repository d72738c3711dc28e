/*
 * Landing list item that takes its ItemTyped row type from the constructor argument and answers
 * the BaseBean lookups from its own fields: the id as text, vipFeatures as is, and no author
 * photo.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import unnamed.ItemTyped
import unnamed.StringDecoder

@Keep
class LandingBean(var type: Int = 0) : BaseBean(), ItemTyped {
    var auhor: String? = null

    var downloadCount = 0

    var elementGroup = arrayListOf<LandingElementGroupBean>()

    var id = 0

    var likeCount = 0

    var previewImage: String? = null

    var sourceImage: String? = null

    var size = 0

    var vipFeatures: Int = 0

    var wallpaperName: String? = null

    var userMake = false

    var make = false

    /**
     * The row type is whatever was passed in when the object was built, defaulting to 0, so each
     * instance can carry its own type.
     */
    override val itemType: Int get() = type

    override fun getExecAuthorPhoto(): AuthorBean? = null

    /**
     * The id is returned as decimal text, for example 42 becomes "42".
     */
    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures

    /**
     * Joins type and then each field in declaration order, with decoded separators between them
     * and a closing parenthesis at the end.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$type${StringDecoder.decode("")}$auhor${StringDecoder.decode("")}" +
                "$downloadCount${StringDecoder.decode("")}$elementGroup${StringDecoder.decode("")}$id${StringDecoder.decode("")}$likeCount${StringDecoder.decode("")}" +
                "$previewImage${StringDecoder.decode("")}$sourceImage${StringDecoder.decode("")}$size${StringDecoder.decode("")}$vipFeatures${StringDecoder.decode("")}" +
                "$wallpaperName${StringDecoder.decode("")}$userMake${StringDecoder.decode("")}${this.make})"
    }
}
