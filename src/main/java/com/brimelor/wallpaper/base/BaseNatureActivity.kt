/*
 * Provides an abstract activity base typed by a ViewBinding and a ViewModel, both built from the
 * subclass's generic superclass arguments. onCreate requests portrait except on API 26 and sets
 * binding.root as the content. It then runs initHeader, initView, the optional status bar setup,
 * initData, initListener and initFooter in that order. Each time the window gains focus it calls
 * AppManager.showFloatWindow.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import unnamed.AppManager
import unnamed.StringDecoder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * VB : ViewBinding
 */
abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    /**
     * Built lazily on first access, which happens at setContentView in onCreate.
     */
    val binding: VB by lazy {
        val type: Type? = javaClass.genericSuperclass
        // Takes the first type argument of the direct superclass, so the concrete class must
        // extend this class directly with concrete type arguments, or the casts fail.
        val tClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Finds a method on the binding class that takes a LayoutInflater, named by
        // StringDecoder.decode, and invokes it with this activity's layoutInflater.
        val method: Method = tClass.getDeclaredMethod(StringDecoder.decode(""), LayoutInflater::class.java)
        method.invoke(this, layoutInflater) as VB
    }

    /**
     * 使用*懒加载*,只有使用时才会初始化
     */
    val viewModel: VM by lazy {
        val type: Type? = javaClass.genericSuperclass
        type.let {
            val vmClass: Class<VM> =
                (type as ParameterizedType).actualTypeArguments[1] as Class<VM>
            // Scoped to this activity's ViewModelStore, so the same instance is returned across
            // configuration changes.
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
        }
    }

    private var viewModelProvider: ViewModelProvider? = null

    open fun <T : ViewModel> obtainViewModel(cls: Class<T>) =
        (viewModelProvider ?: ViewModelProvider(this).also { viewModelProvider = it }).get(cls)

    /**
     * 设置状态栏颜色
     */
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    /**
     * 状态栏字体颜色是否为深色字
     */
    open fun isLightStatusBar() = true

    /**
     * 是否使用默认的状态栏设置
     */
    open fun useDefaultSetting() = true
    open fun initHeader() {}
    open fun initData() {}
    open fun initListener() {}
    open fun initFooter() {}
    abstract fun initView(savedInstanceState: Bundle?)

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isLightStatusBar())
    }
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 除 Android 8.0 外固定竖屏
        try {
            // API 26 keeps its default orientation; every other level is requested portrait, and
            // any exception from the request is swallowed.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (ignored: Exception) {
        }
        setContentView(binding.root)
        initHeader()
        initView(savedInstanceState)
        // Runs after initView, and only when useDefaultSetting is true, so a subclass that returns
        // false handles the status bar itself. Unlike BaseActivity, this applies once in onCreate.
        if (useDefaultSetting()) applyStatusBar()
        initData()
        initListener()
        initFooter()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fires on every focus gain, including when a dialog or another window closes over this
        // activity.
        if (hasFocus) AppManager.showFloatWindow(this)
    }

    private val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findViewCached(id: Int): T? {
        // Stores only non-null results, and cached views stay until clearViewCache is called.
        return viewCache[id] as? T ?: findViewById<T>(id)?.also {
            viewCache[id] = it
        }
    }

    open fun clearViewCache() = viewCache.clear()
}
