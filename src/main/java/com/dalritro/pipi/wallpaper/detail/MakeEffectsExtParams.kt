/*
 * Holds the tracking fields for one effect action on top of EventHelper. It also keeps the content
 * item whose class tells which function the action belongs to, and whose execVipFeatures value
 * selects the unlock mode.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ContentItem

class MakeEffectsExtParams : EventHelper() {
    var bean: ContentItem? = null

    /**
     * 操作对象ID
     */
    var objectId: String = ""

    /**
     * 来源
     */
    var activityEnter: String = ""

    /**
     * 事件类型
     */
    var eventType: String = ""

    /**
     * 算法实验名称
     */
    var algExpName: String = ""

    /**
     * 操作状态
     */
    var objectState: String = ""

    /**
     * 支付类型
     */
    var nicePayType: String = ""

    /**
     * 功能场景
     */
    var scene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * With a null bean this returns false, because null never equals 0.
     */
    fun adUnlock(): Boolean {
        return bean?.execVipFeatures == 0
    }

    /**
     * A null bean counts as 0 here, so this also returns false when no bean is set.
     */
    fun vipUnlock(): Boolean {
        return (bean?.execVipFeatures ?: 0) == 1
    }

    val isAgeChange: Boolean
        get() = bean is AgeChangeBean


    val isStyleDesign: Boolean
        get() = bean is HairChangeBean

    val isVideoChange: Boolean
        get() = bean is MaterialBean
}
