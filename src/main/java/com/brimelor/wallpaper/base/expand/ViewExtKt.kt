/*
 * View helpers: a click listener that drops clicks arriving too soon after the previous one, and a
 * slide-out animation that runs a callback when it finishes.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

fun View.setThrottledClickListener(delay: Long = 1_000L, callback: ((View) -> Unit)) {
    setOnClickListener {
        throttleClick(delay, callback, it)
    }
}


// 记录上一次点击事件的时间
var lastClickTime: Long = 0

private fun throttleClick(delay: Long, callback: ((View) -> Unit), view: View) {
    val currentTime = System.currentTimeMillis()

    // 检查当前点击时间与上一次点击时间的间隔
    if (currentTime - lastClickTime >= delay) {
        // 时间间隔足够，执行回调
        callback(view)
    }

    // 更新上一次点击时间
    lastClickTime = currentTime
}

fun View.slideOutLeft(action: () -> Unit = {}) {
    // 加载动画
    val animation = AnimationUtils.loadAnimation(
        this.context, R.anim.slide_out_left
    )

    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // The action runs only once the animation has finished; this code does not change the
            // view's visibility.
            action.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
    this.startAnimation(animation)
}
