/*
 * Pairs an optional LocalMedia with a list item type and a selection flag.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ItemTyped

@Keep
class MinePictureBeanWrapper(val minePictureBean: LocalMedia? = null, override val itemType: Int = 0) : ItemTyped {

    var isSelected: Boolean = false
        get() = if (itemType == 1) {
            false
        } else field

}
