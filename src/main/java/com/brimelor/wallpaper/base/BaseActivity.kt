/*
 * Provides an abstract activity base that keeps a shared list of live activities, runs a fixed
 * chain of setup hooks and applies status bar settings. onCreate registers the instance, reads
 * pageTag from the intent and sets the layout from getLayoutId. It then calls initView,
 * initObserver, initData, initListener and loadData in that order. onDestroy unregisters the
 * instance, resumed follows onResume/onPause, and findViewCached memoises view lookups by id.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.PageTagUtils

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared by every instance through the companion; setActivities swaps the list object
         * itself, so later add/remove calls act on the new list.
         */
        private var activities: ArrayList<Activity?> = arrayListOf()
        fun getActivities() = activities
        fun setActivities(list: ArrayList<Activity?>) {
            activities = list
        }

        /**
         * Returns the last added entry, which is the most recently created activity that is still
         * registered, or null when the list is empty.
         */
        fun getTopActivity(): Activity? =
            if (getActivities().isNotEmpty()) getActivities()[getActivities().size - 1] else null

    }

    /** 当前页面是否在前台显示 */
    var resumed: Boolean = false

    var pageTag: PageTag? = null

    abstract fun getLayoutId(): Int

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    /**
     * 是否需要沉浸式, 默认 true
     */

    open fun isTransparentStatusBar(): Boolean = true

    /**
     * Not open, so every subclass adds itself to the shared list in onCreate.
     */
    fun isRegisterable(): Boolean = true

    /**
     * 状态栏是否为浅色模式
     */
    open fun isLightStatusBar() = true

    open fun initView() {}

    open fun initObserver() {}


    open fun initData() {}

    open fun initListener() {}

    open fun loadData() {}

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * A hit returns without a lookup; a miss that finds nothing stores nothing, so that id is
     * searched again on the next call.
     */
    open fun <T : View?> findViewCached(id: Int): T? {
        return viewCache[id] as? T ?: findViewById<T>(id)?.also {
            viewCache[id] = it
        }
    }

    open fun clearViewCache() = viewCache.clear()

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isLightStatusBar())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRegisterable()) {
            getActivities().add(this)
        }
        // Read before setContentView so every init hook can already use pageTag.
        pageTag = PageTagUtils.getPageTag(intent)
        setContentView(getLayoutId())
        initView()
        initObserver()
        initData()
        initListener()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        getActivities().remove(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // Runs on each onStart, so the colour and light mode are reapplied whenever the activity
        // becomes visible again.
        applyStatusBar()
    }

}
