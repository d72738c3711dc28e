/*
 * Provides an abstract fragment base that inflates getLayoutId and runs setup hooks, with a
 * created flag so some hooks run once per instance. On every onViewCreated, initListener and
 * initData run. initView, initObserver, onFirstVisible and lazyLoad run only on the first call.
 * onDestroyView empties the view cache so lookups never return views from a destroyed hierarchy.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

abstract class BaseFragment : Fragment() {
    var userVisible: Boolean = false

    /**
     * Stays true after onDestroyView, so a recreated view only gets initListener and initData.
     */
    var created: Boolean = false
    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initObserver() {}
    open fun initData() {}
    open fun initListener() {}

     /** 只初始化执行一次的方法 */
    open fun onFirstVisible() {}

    open fun lazyLoad() {}

    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findViewCached(id: Int): T? =
        viewCache[id] as? T ?: view?.findViewById<T>(id)?.also {
            viewCache[id] = it
        }

    open fun clearViewCache() = viewCache.clear()

    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = LayoutInflater.from(context).inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initListener, so on the first pass the listeners can find the views that
        // initView set up.
        if (!created) initView()
        initListener(); initData()
        if (!created) {
            initObserver(); onFirstVisible(); lazyLoad()
        }
        created = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun logCurrentClass() {
        // Joins the string from StringDecoder.decode with the runtime class name, so each subclass
        // logs its own name.
        Tag.log(StringDecoder.decode("") + javaClass.simpleName)
    }

    open fun onReleaseData() {}

}
