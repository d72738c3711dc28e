/*
 * A base for XPopup center popups that unregisters the popup from EventBusManager after dismissal,
 * and keeps an id-to-view cache so that child lookups search the tree only once.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import unnamed.EventBusManager

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {
    override fun dismissPopup() {
        super.dismissPopup()
        EventBusManager.instance.register(this)
    }

    override fun onDismissed() {
        super.onDismissed()
        // This is called only after the dismiss has fully completed.
        EventBusManager.instance.unregister(this)
    }

    /**
     * 缓存 View 实例，避免重复调用 findViewById()。
     * 页面level获取view缓存
     */
    open val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 通过 ID 获取 View，若缓存中存在则直接返回。
     * 通过缓存存储level获取view
     */
    open fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        // A null cache entry means the id has not been found yet. A view that is found stays
        // cached until clearViewCache clears the map.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
