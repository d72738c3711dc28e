package unnamed

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** Where a photo picker was opened: the function and the page. */
class ScenePage(val scene: FunctionScene, val page: PageTag)
