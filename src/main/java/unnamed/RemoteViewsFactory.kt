package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/** Makes the views that draw a widget: the quick-entry widget is the one widget the app offers. */
object RemoteViewsFactory {
    fun create(context: Context, widgetBean: WidgetBean): BaseRemoteViews = QuickEntryRemoteViews(context, widgetBean)
}
