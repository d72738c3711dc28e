package unnamed

import androidx.fragment.app.Fragment

/** One tab of the main screen's bottom bar: its title, page and icons. */
class BottomTabItem {
    var title: String = ""
    var fragment: Fragment? = null
    var selectedIcon: Int = 0
    var normalIcon: Int = 0
}
