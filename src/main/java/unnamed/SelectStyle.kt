package unnamed

import com.luck.picture.lib.style.PictureSelectorStyle

/** Looks of the photo picker (the served selector's style). */
object SelectStyle {
    fun defaultStyle(): PictureSelectorStyle = PictureSelectorStyle()
}
