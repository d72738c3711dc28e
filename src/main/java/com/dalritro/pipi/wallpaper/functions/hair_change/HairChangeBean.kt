/*
 * Carries one hair-change entry's level, unlock and free flags, VIP status and optional result,
 * and feeds level and vipStatus into BaseBean's overrides.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.StringDecoder

@Keep
data class HairChangeBean(
    val level: Int,

    /** 是否解锁，true解锁 false未解锁*/
    var isUnlock: Boolean = false,

    val vipStatus: Int = 0,

    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false,
) : BaseBean() {
    /**
     * Levels 1, 2 and 3 each map to their own decoded name, and any other level gets an empty
     * string.
     */
    override fun getExtName(): String {
        return when (level) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }
    }

    override fun getExecVipFeatures(): Int = vipStatus
    override fun getExecId(): String = ""
}
