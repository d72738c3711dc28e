/*
 * Base for event-report parameters, carrying the optional source page.
 */
package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 事件上报参数的基类
 */
open class EventHelper {
    var fromPage: PageTag? = null
}
