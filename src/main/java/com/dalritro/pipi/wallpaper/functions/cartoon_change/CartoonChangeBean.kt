/*
 * Holds one cartoon-style entry for a multi-type list. It carries an icon resource, an itemType
 * where 0 marks the default entry, and an optional result whose presence marks the effect as
 * unlocked.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 2D动漫变换 的 model bean
 */
@Keep
data class CartoonChangeBean(
    var icon: Int,//卡通的封面图
    override val itemType: Int = 1,//item是否有默认设置 与model type
    var result: CartoonResultBean? = null
) : BaseBean(), MultiItemEntity {
    /**
     * 是否是默认设置item
     */
    val isDefault: Boolean
        get() = itemType == 0

    /**
     * 是否已经解锁了该特效
     */
    val isUnlock: Boolean
        get() = result != null

    override fun getExecId() = ""

    override fun getExecVipFeatures(): Int {
        return 2
    }
}
