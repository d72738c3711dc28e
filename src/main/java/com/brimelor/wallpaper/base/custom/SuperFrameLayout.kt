/*
 * A FrameLayout that stops its parent from intercepting any touch sequence it receives, and caches
 * child views by id so that repeat lookups skip searching the view tree.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SuperFrameLayout : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs on every event, so a scrolling parent cannot take over a gesture that started
        // inside this layout.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 缓存 View 实例，避免重复调用 findViewById()。
     * 页面level获取view缓存
     */
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 通过 ID 获取 View，若缓存中存在则直接返回。
     * 通过缓存存储level获取view
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        // Failed lookups are not stored, so a view added later with this id can still be found. A
        // stored view is returned until clearViewCache runs, even after it has left the layout.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
