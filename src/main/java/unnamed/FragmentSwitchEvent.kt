package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** Asks the main screen to show the tab whose fragment class is [fragmentName], at [scene] when it has one. */
class FragmentSwitchEvent(val fragmentName: String, val scene: FunctionScene = FunctionScene.UNKNOWN)
