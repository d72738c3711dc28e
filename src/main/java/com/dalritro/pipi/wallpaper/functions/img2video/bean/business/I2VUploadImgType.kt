/*
 * type is the code compared with I2VListItem.imgType, and GROUP is 0.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/**
 * 素材要求上传的图片类型
 */
enum class I2VUploadImgType(val type: Int) {
    GROUP(0)
}
