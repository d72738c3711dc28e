package com.dalritro.pipi.wallpaper.widget

/**
 * Which widget a pin request asked for: the code rides on the request's callback broadcast to [AddWidgetReceiver].
 */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
