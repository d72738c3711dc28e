/*
 * Provides a home-screen widget, built on BaseAppWidget, that logs its removal and reacts to one
 * broadcast case. When onReceive sees an int extra equal to 1003, it first records a tracking
 * event. It then asks MaterialWidgetManager for material data, and in that callback reads a widget
 * id from the same intent and registers a new WidgetBean with WidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker2
import unnamed.MaterialWidgetManager
import unnamed.StringDecoder

class QuickEntryAppWidget : BaseAppWidget() {

    /**
     * Returns a new bean for any id, so callers get the id and fixed code but an empty name and
     * URLs and a zero grid size.
     */
    override fun findWidgetBean(id: Int): WidgetBean {
        return WidgetBean(id).also {
            it.code = StringDecoder.decode("")
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        EventTracker2.trackEvent(
            StringDecoder.decode(""), EventTracker2.buildParam(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                diWei = StringDecoder.decode(""),
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Base handling runs before the null check, so standard widget broadcasts are still
        // processed when this method returns early.
        super.onReceive(context, intent)
        if (context == null || intent == null) return
        if (intent.getIntExtra(StringDecoder.decode(""), -1) == 1003) {
            resetEntryData()
            execChange(context, intent)
        }
    }

    private fun resetEntryData() {
        EventTracker2.trackEvent(
            StringDecoder.decode(""), EventTracker2.buildParam(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                diWei = StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
            )
        )
    }

    //执行编辑通知操作
    private fun execChange(context: Context, intent: Intent) {
        MaterialWidgetManager.getMaterialWidgetBean(true) { data: MaterialWidgetBean ->
            val widgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            Tag.log(StringDecoder.decode("") + widgetId)
            // A missing id extra yields -1; this exits only the callback, and no widget is added.
            if (widgetId == -1) return@getMaterialWidgetBean

            val bean = WidgetBean(widgetId)
            bean.code = StringDecoder.decode("")
            WidgetManager.addWidget(context, widgetId, bean)
        }
    }
}
