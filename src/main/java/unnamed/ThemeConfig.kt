package unnamed

import com.luck.picture.lib.style.PictureSelectorStyle

/** A picker style whose main page looks are given as [ThemeOptions]. */
class ThemeConfig : PictureSelectorStyle() {
    var options: ThemeOptions = ThemeOptions()
        set(value) {
            field = value
            selectMainStyle = value
        }

    init {
        selectMainStyle = options
    }
}
