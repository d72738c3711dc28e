/*
 * Base activity that fixes the creation order: optional transparent status bar, then the
 * subclass's layout, then initViews, then initData.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils

/**
 * 旧版页面基类：布局由 instLayout 提供，创建时依次初始化视图和数据
 */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun instLayout(): Int

    /** 是否使用透明状态栏，默认 true */
    open fun needTransparentStatusBar(): Boolean = true

    open fun initViews() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needTransparentStatusBar()) {
            BarUtils.transparentStatusBar(this)
        }
        // initViews runs after this, so views from instLayout can be looked up there; initData
        // follows once views exist.
        setContentView(instLayout())
        initViews()
        initData()
    }
}
