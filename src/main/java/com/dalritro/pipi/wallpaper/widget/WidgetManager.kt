/*
 * Keeps an in-memory map from app widget id to its BaseRemoteViews and mirrors the widget beans as
 * a JSON list stored through SPUtils. initWidgets fills the map from that list and then, in a
 * MaterialWidgetManager callback, re-adds widgets whose bean code matches a given value. addWidget
 * and updateWidget build views through RemoteViewsFactory, rebuild them and persist the bean,
 * while removeWidget drops both the map entry and the stored bean. refreshOnUiThread drives
 * periodic refreshes by tick count on the main thread. requestPinWidget asks the launcher to pin a
 * provider and passes a broadcast PendingIntent that carries the request code.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import java.util.Collections

import unnamed.EventTracker2
import unnamed.MaterialWidgetManager
import unnamed.RemoteViewsFactory

object WidgetManager {
    @JvmField
    val ACTION_PIN_WIDGET = unnamed.StringDecoder.decode("")
    @JvmField
    val ACTION_UPDATE_WIDGET = unnamed.StringDecoder.decode("")
    @JvmField
    val EXTRA_WIDGET_ID = unnamed.StringDecoder.decode("")
    @JvmField
    val WIDGET_LIST_KEY = unnamed.StringDecoder.decode("")
    @JvmField
    val KEY_SETTINGS = unnamed.StringDecoder.decode("")
    @JvmField
    val KEY_LAYOUT = unnamed.StringDecoder.decode("")

    /**
     * Keyed by appWidgetId, so a put for an id that is already present replaces its views. Each
     * single call is synchronized by Collections.synchronizedMap.
     */
    private val remoteViewsById: MutableMap<Int, BaseRemoteViews> = Collections.synchronizedMap(HashMap())

    /**
     * A bean that the next updateWidget call for an id not yet in the map adopts in place of the
     * bean it was given. It is cleared after that one use.
     */
    private var pendingBean: WidgetBean? = null

    /**
     * Reads storage only while the map is empty, so a repeated call keeps the live views. For
     * example, a stored list with ids 5 and 7 yields map entries 5 and 7.
     */
    private fun loadWidgetsFromLocal(context: Context) {
        if (remoteViewsById.isEmpty()) {
            val widgetListJson = SPUtils.getInstance().getString(WIDGET_LIST_KEY)
            Tag.log(unnamed.StringDecoder.decode("") + widgetListJson)
            if (!TextUtils.isEmpty(widgetListJson)) {
                val widgetList: ArrayList<WidgetBean> = GsonUtils.fromJson(
                    widgetListJson,
                    GsonUtils.getListType(WidgetBean::class.java)
                )
                for (widgetBean in widgetList) {
                    Tag.log(unnamed.StringDecoder.decode("") + widgetBean)
                    remoteViewsById[widgetBean.appWidgetId] = RemoteViewsFactory.create(context, widgetBean)
                }
            }
        }

        // Runs whether or not storage was read. Each matching bean goes through addWidget, which
        // replaces its views and saves the bean again.
        MaterialWidgetManager.getMaterialWidgetBean(true) {
            for (baseRemoteViews in remoteViewsById.values) {
                val widgetBean = baseRemoteViews.widgetBean
                if (widgetBean.code == unnamed.StringDecoder.decode("")) {
                    Tag.log(unnamed.StringDecoder.decode("") + widgetBean)
                    addWidget(context, widgetBean.appWidgetId, widgetBean)
                }
            }
        }
    }

    /**
     * A view refreshes on ticks that are multiples of getLayoutId(). A value of 3 fires on ticks
     * 3, 6 and 9, and a value of 0 is skipped, which avoids a modulo by zero.
     */
    private fun refreshByTick(tickCount: Int) {
        for ((_, baseRemoteViews) in remoteViewsById) {
            if (baseRemoteViews != null) {
                val layoutId = baseRemoteViews.getLayoutId()
                if (layoutId != 0 && tickCount % layoutId == 0) {
                    // Refresh-enabled views are recreated through addWidget, which also persists
                    // the bean. Other views only reload their data in place.
                    if (baseRemoteViews.isRefreshEnabled()) {
                        val appWidgetId = baseRemoteViews.widgetBean.appWidgetId
                        addWidget(MainApplication.application, appWidgetId, baseRemoteViews.widgetBean)
                    } else {
                        baseRemoteViews.refreshData()
                    }
                }
            }
        }
    }

    /**
     * Read-modify-write of the stored JSON list. A bean with the same id is replaced and the new
     * bean is appended at the end.
     */
    private fun saveWidgetBean(widgetBean: WidgetBean) {
        // An id of -1 marks a bean with no widget assigned, and such a bean is never stored.
        if (widgetBean.appWidgetId == -1) {
            return
        }
        Tag.log(unnamed.StringDecoder.decode("") + widgetBean)
        val widgetListJson = SPUtils.getInstance().getString(WIDGET_LIST_KEY)
        if (!TextUtils.isEmpty(widgetListJson)) {
            val widgetList: ArrayList<WidgetBean> = GsonUtils.fromJson(
                widgetListJson,
                GsonUtils.getListType(WidgetBean::class.java)
            )
            var bean: WidgetBean? = null
            for (i in widgetList) {
                if (i.appWidgetId == widgetBean.appWidgetId) {
                    bean = i
                }
            }
            if (bean != null) {
                widgetList.remove(bean)
            }
            widgetList.add(widgetBean)
            val json = GsonUtils.toJson(widgetList)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, json)
        } else {
            val list: MutableList<WidgetBean> = ArrayList<WidgetBean>()
            list.add(widgetBean)
            val json = GsonUtils.toJson(list)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, json)
        }
    }

    /**
     * Writes the id into the caller's bean first, because the factory, the map key and
     * saveWidgetBean all read it. Fresh views are always built, even when the id already has
     * views.
     */
    fun addWidget(context: Context, appWidgetId: Int, widgetBean: WidgetBean) {
        widgetBean.appWidgetId = appWidgetId
        val remoteViews = RemoteViewsFactory.create(context, widgetBean)
        remoteViewsById[appWidgetId] = remoteViews
        remoteViews.rebuildViews()
        saveWidgetBean(widgetBean)
    }

    /**
     * 更新Widget
     *
     * @param context Context
     * @param widgetBean WidgetBean
     */
    fun updateWidget(context: Context, widgetBean: WidgetBean) {
        // A known id is only rebuilt. Nothing is saved in this case.
        if (remoteViewsById.containsKey(widgetBean.appWidgetId)) {
            val baseRemoteViews = remoteViewsById[widgetBean.appWidgetId]
            if (baseRemoteViews != null) {
                baseRemoteViews.rebuildViews()
            }
            return
        }
        // For a new id, the pending bean, if one is set, takes the id and replaces the given bean.
        val bean = pendingBean
        var targetBean = widgetBean
        if (bean != null) {
            bean.appWidgetId = widgetBean.appWidgetId
            targetBean = bean
            pendingBean = null
        }
        val widgetRemoteViews = RemoteViewsFactory.create(context, targetBean)
        widgetRemoteViews.rebuildViews()
        remoteViewsById[targetBean.appWidgetId] = widgetRemoteViews
        saveWidgetBean(targetBean)
    }

    fun initWidgets(context: Context) {
        loadWidgetsFromLocal(context)
    }

    fun refreshOnUiThread(tickCount: Int) {
        ThreadUtils.runOnUiThread {
            refreshByTick(
                tickCount
            )
        }
    }

    /**
     * The map entry is removed even when storage is empty. The stored bean is matched by id and
     * removed, and the list is written back.
     */
    fun removeWidget(context: Context?, appWidgetId: Int) {
        remoteViewsById.remove(appWidgetId)
        val widgetListJson = SPUtils.getInstance().getString(WIDGET_LIST_KEY)
        if (!TextUtils.isEmpty(widgetListJson)) {
            val widgetList: ArrayList<WidgetBean> = GsonUtils.fromJson(
                widgetListJson,
                GsonUtils.getListType(WidgetBean::class.java)
            )
            var bean: WidgetBean? = null
            for (widgetBean in widgetList) {
                if (widgetBean.appWidgetId == appWidgetId) {
                    bean = widgetBean
                }
            }
            widgetList.remove(bean)
            val json = GsonUtils.toJson(widgetList)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, json)
        }
        if (remoteViewsById.isEmpty()) {
        }
    }

    fun requestPinWidget(context: Context, cls: Class<*>, code: AddWidgetRequestCode) {
        // Does nothing below Android O or when the launcher cannot pin widgets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager: AppWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val provider = ComponentName(context, cls)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {

                EventTracker2.track(
                    unnamed.StringDecoder.decode(""), EventTracker2.createEvent(
                    unnamed.StringDecoder.decode(""),
                    unnamed.StringDecoder.decode(""),
                    actionType = unnamed.StringDecoder.decode("")
                )
                )

                // The same code serves as the PendingIntent request code and as an extra. Distinct
                // codes therefore give distinct PendingIntents, and FLAG_UPDATE_CURRENT refreshes
                // the extras of one that already exists.
                val requestCode = code.code

                val intent = Intent()
                // Restricting the intent to this app's package keeps the broadcast inside the app.
                intent.setPackage(context.packageName)
                intent.action = unnamed.StringDecoder.decode("")
                intent.putExtra(
                    unnamed.StringDecoder.decode(""),
                    code.code
                )

                appWidgetManager.requestPinAppWidget(
                    provider, null,
                    PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
        }
    }

    /**
     * Sets the bean that updateWidget will adopt for the next widget id it does not yet know.
     */
    private fun setPendingBean(bean: WidgetBean) {
        pendingBean = bean
    }
}
