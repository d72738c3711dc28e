/*
 * Horizontal scroll view that, for each touch event it dispatches, asks its ancestors not to
 * intercept, so an enclosing scrolling container does not take over the gesture.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * Inner interceptor by scrollView
 */

class MyHorizontalScrollView : HorizontalScrollView {
    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs)


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
