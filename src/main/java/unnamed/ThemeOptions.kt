package unnamed

import com.luck.picture.lib.style.SelectMainStyle

/** Looks of the picker's main page. */
class ThemeOptions : SelectMainStyle() {
    /** A light status bar, with dark icons. */
    fun setLightStatus(light: Boolean) {
        isDarkStatusBarBlack = light
    }
}
