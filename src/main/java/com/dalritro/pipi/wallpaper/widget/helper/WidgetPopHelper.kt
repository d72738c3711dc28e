package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/** Offers the quick-entry widget (the system's pin prompt) while none is on the home screen. */
object WidgetPopHelper {
    fun show(activity: Activity) {
        val provider = ComponentName(activity, QuickEntryAppWidget::class.java)
        if (AppWidgetManager.getInstance(activity).getAppWidgetIds(provider).isNotEmpty()) return
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
