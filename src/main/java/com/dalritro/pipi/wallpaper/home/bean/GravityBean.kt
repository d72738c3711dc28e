/*
 * Data for one wallpaper entry that is both a BaseBean and a typed list item, with its item type
 * taken from the constructor's type. It carries counts, preview and size data, flags, a float list
 * and image groups. The BaseBean overrides expose the numeric id as text, the VIP feature value
 * and no author photo, while toString dumps every field declared here.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import java.util.ArrayList
import unnamed.ItemTyped
import unnamed.StringDecoder

@Keep
class GravityBean(var type: Int = 0) : BaseBean(), ItemTyped {
    var id = 0
    var downloadCount = 0
    var likeCount = 0
    var maskAble = false
    var depth = 0
    var sourceType = 0
    var previewImage: String? = null
    var size: Long = 0
    /**
     * Read-only outside this class; getExecVipFeatures reports it.
     */
    var vipFeatures = 0
        private set
    var xlist: ArrayList<Float>? = null
    var mb = false
    var fm = true
    var wallpaperName: String? = null
    var imageGroup: ArrayList<GravityGroup>? = null

    override fun getExecId(): String {
        // The id becomes its decimal text, so 42 yields "42".
        return id.toString()
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        // Null here: this entry supplies no author photo.
        return null
    }

    override fun toString(): String {
        // Joins decoded labels with every field, ending with a parenthesis; the lists print
        // through their own toString.
        return StringDecoder.decode("") +
            this.type +
            StringDecoder.decode("") +
            this.id +
            StringDecoder.decode("") +
            this.depth +
            StringDecoder.decode("") +
            this.downloadCount +
            StringDecoder.decode("") +
            this.likeCount +
            StringDecoder.decode("") +
            this.previewImage +
            StringDecoder.decode("") +
            this.size +
            StringDecoder.decode("") +
            this.wallpaperName +
            StringDecoder.decode("") +
            this.imageGroup +
            StringDecoder.decode("") +
            this.maskAble +
            StringDecoder.decode("") +
            this.sourceType +
            StringDecoder.decode("") +
            this.xlist +
            StringDecoder.decode("") +
            this.fm +
            StringDecoder.decode("") +
            this.mb +
            StringDecoder.decode("") +
            this.vipFeatures +
            ")"
    }

    override val itemType: Int get() = type



}
