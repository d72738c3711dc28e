package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * 自定义 AppWidget 基类
 *
 * 简化单个 Widget 的开发,只需实现 findWidgetBean 方法
 */
abstract class BaseAppWidget : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        // 当 Widget 创建时调用
    }

    override fun onDisabled(context: Context) {
        // 当最后一个 Widget 被删除时调用
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // 当 Widget 被删除时,清理数据
        for (widgetId in appWidgetIds) {
            WidgetManager.removeWidget(context, widgetId)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // 更新所有 Widget
        for (appWidgetId in appWidgetIds) {
            val widgetBean = findWidgetBean(appWidgetId)
            WidgetManager.updateWidget(context, widgetBean)
        }
    }

    /**
     * 根据 widgetId 查找对应的 WidgetBean
     *
     * 子类必须实现此方法
     *
     * @param widgetId 系统分配的 Widget ID
     * @return WidgetBean
     */
    abstract fun findWidgetBean(widgetId: Int): WidgetBean
}
