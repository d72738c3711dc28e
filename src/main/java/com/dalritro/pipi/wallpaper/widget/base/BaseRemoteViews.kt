/*
 * Wraps one widget's RemoteViews, identified by its WidgetBean, and leaves to subclasses how the
 * views are created, structured and filled with data. The RemoteViews object is created once, on
 * first use, and then reused, so buildViews, applyData and the setters all change the same
 * instance. rebuildViews runs structure and then data, while refreshData reruns only the data
 * step. Nothing reaches the home screen until pushUpdate hands the current views to
 * AppWidgetManager under the bean's appWidgetId. Helpers set text colours, build a PendingIntent
 * that opens MyLauncherActivity, and draw a View offscreen into a Bitmap.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

/**
 * 自定义 Widget RemoteViews 基类
 */
abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    // 时间单位 (Seconds)
    companion object {
        var unitSeconds = 1
        var minuteSeconds = 60
        var hourSeconds = 3600
        var daySeconds = 86400
    }

    /**
     * createRemoteViews runs at most once per instance, on the first read of remoteViews, so later
     * edits pile up on the same object.
     */
    private val remoteViewsLazy = lazy { createRemoteViews() }
    val remoteViews: RemoteViews get() = remoteViewsLazy.value

    /**
     * 创建 RemoteViews
     */
    abstract fun createRemoteViews(): RemoteViews

    /**
     * 构建 Views (初始化状态)
     */
    abstract fun buildViews()

    /**
     * 完全重建 Views（包括结构和数据）。
     */
    fun rebuildViews() {
        // The structure is built first so that applyData's values land on the views it sets up.
        buildViews()
        applyData()
    }

    open fun isRefreshEnabled() = false

    /**
     * 应用数据
     */
    abstract fun applyData()

    /**
     * 获取布局 ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 获取 Item 数量
     */
    abstract val itemCount: Int

    /**
     * 获取默认布局高度
     */
    abstract fun getDefaultHeight(): Int

    /**
     * 刷新数据
     */
    fun refreshData() {
        applyData()
    }

    /**
     * 推送 Widget 更新到系统
     */
    fun pushUpdate() {
        Tag.log(StringDecoder.decode("") + widgetBean.appWidgetId)
        // updateAppWidget replaces the widget's whole displayed view with this RemoteViews.
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetBean.appWidgetId, this.remoteViews)
    }

    fun setText(text: String?, resId: Int, viewId: Int = 1) {
    }

    /**
     * 设置 View 文本颜色
     */
    fun setViewTextColor(viewId: Int, color: String?) {
        // A null or empty colour leaves the text colour unchanged. A string that Color.parseColor
        // rejects throws, is caught, and also leaves it unchanged.
        try {
            if (!TextUtils.isEmpty(color)) {
                  this.remoteViews.setTextColor(viewId, Color.parseColor(color))
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 创建 PendingIntent
     */
    fun createPendingIntent(position: Int, value: Int): PendingIntent {
        val widgetIntent = Intent(context, MyLauncherActivity::class.java)
        widgetIntent.putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
        widgetIntent.putExtra(StringDecoder.decode(""), position)
        widgetIntent.putExtra(StringDecoder.decode(""), value)
        widgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code depends only on the widget id, so widget 5 always uses 1005. Extras
        // don't count when PendingIntents are matched, so each call for the same widget reuses one
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its position and value with the newest
        // ones.
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + 1000,
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * View 转 Bitmap
     */
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the view to the given size whatever its layout params say.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // ARGB_8888 takes 4 bytes per pixel, and width and height must be positive or createBitmap
        // throws.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        view.draw(c)
        return bitmap
    }

    fun runWithCallback(action: String?, itemId: Int, count: Int = 1, callback: () -> Unit) {

    }

    /**
     * 判断 Bitmap 占用内存是否小于按屏数分摊后的预算
     */
    private fun isBitmapWithinBudget(bm: Bitmap, screenCount: Int): Boolean {
        // 预算为单屏字节数的 1.5 倍
        val BUFFER_HEADROOM = 1.5
        val screenW = ScreenUtils.getScreenWidth()
        val screenH = ScreenUtils.getScreenHeight()

        // 单屏 ARGB_8888 字节数
        val singleScreenBytes = screenW * screenH * 4

        val maxBudget = singleScreenBytes * BUFFER_HEADROOM
        val currentBytes = bm.allocationByteCount
        // For a 1080x2400 screen, 10,368,000 bytes × 1.5 gives 15,552,000. Split over 2 screens
        // that is 7,776,000. A screenCount of 0 gives Infinity, so any bitmap passes.
        val budgetPerScreen = maxBudget / screenCount

        val withinBudget = currentBytes < budgetPerScreen
        Tag.log(
            StringDecoder.decode("") + maxBudget +
                StringDecoder.decode("") + currentBytes +
                StringDecoder.decode("") + budgetPerScreen +
                StringDecoder.decode("") + withinBudget
        )
        return withinBudget
    }
}
