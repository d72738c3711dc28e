package com.brimelor.base.my_enum

/**
 * 用户性别，code 为存储及上报的值，-1 表示未选择
 */
enum class GenderEnum(val code: Int) {
    BOY(0),
    GIRL(1),
    UNKNOWN(-1),
}
