/*
 * Feature scenes with numeric codes 0 to 13 in declaration order, UNKNOWN being 0. des returns the
 * constant's name.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 功能场景，code 用于按场景记录使用次数，des 用于日志
 */
enum class FunctionScene(val code: Int) {
    UNKNOWN(0),
    VIDEO_FACE_CHANGE(1),
    VIDEO_FACE_CHANGE_FIRST_MAKE(2),
    IMG_FACE_CHANGE(3),
    DUAL_FACE_IMG(4),
    PORTRAIT_DRIVER(5),
    HAIR_CHANGE(6),
    AGE_CHANGE_YOUNG(7),
    AGE_CHANGE_OLD(8),
    IMG_TO_VIDEO(9),
    IMG_STICKER(10),
    LAST_NAME_AVATAR(11),
    SUBJECT_LIST(12),
    VIP_MAKE_FREE_TRIAL(13);

    val des: String
        get() = name
}
