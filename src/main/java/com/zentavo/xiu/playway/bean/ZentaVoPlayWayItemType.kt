/*
 * A fixed table of edit-page styles in declaration order: ORIGIN first, then the items grouped by
 * type 3, 4, 1 and 6.
 */
package com.zentavo.xiu.playway.bean

import unnamed.StringDecoder

/**
 * 玩法编辑页的风格项。
 * itemName：展示名，也是结果/保存状态的 key；type：所属玩法（1 漫画头像、3 年龄变化、4 老照片修复、6 性别转换），
 * 与预览页传入的类型一致；option：请求后台时带的风格参数（漫画风格名、目标年龄、转换方向）。
 * 原图不属于任何玩法，列表按名字把它放在首位（名字与 ZentaVoPlayWayEditVM.loadItems 比对的隐藏串相同）。
 */
enum class ZentaVoPlayWayItemType(val itemName: String, val type: Int, val option: String) {
    ORIGIN(StringDecoder.decode(""), 0, ""),
    /**
     * The five age items share type 3 and differ only in option, which holds the target age as a
     * decimal string.
     */
    CHILD("儿童", 3, "10"),
    YOUTH("青年", 3, "20"),
    MIDDLE_AGED("中年", 3, "40"),
    MIDDLE_AGED_AND_ELDERLY("中老年", 3, "60"),
    ELDER("老年", 3, "80"),
    PHOTO_RESTORATION("老照片修复", 4, ""),
    JPCARTOON_HEAD("日漫头像", 1, "jpcartoon_head"),
    JPCARTOON("日漫", 1, "jpcartoon"),
    HKCARTOON("港漫", 1, "hkcartoon"),
    CLASSIC_CARTOON("经典漫画", 1, "classic_cartoon"),
    TCCARTOON("国漫", 1, "tccartoon"),
    MASCULINE("变男生", 6, "1"),
    FEMININE("变女生", 6, "0")
}
