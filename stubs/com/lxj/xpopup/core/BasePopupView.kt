// Stand-in for XPopup's (com.lxj.xpopup) BasePopupView: the popup is laid over the activity's decor view, shown and dismissed at once.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    @JvmField
    var popupInfo: PopupInfo = PopupInfo()

    /** The view inflated from [getImplLayoutId]. */
    lateinit var popupImplView: View

    private var created = false
    private var afterDismiss: Runnable? = null

    init {
        isFocusableInTouchMode = true
        setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
            if (event.action == KeyEvent.ACTION_UP && !onBackPressed() && !consumeBackPress() && popupInfo.isDismissOnBackPressed) dismiss()
            true
        }
        setOnClickListener { if (popupInfo.isDismissOnTouchOutside) dismiss() }
    }

    open fun getImplLayoutId(): Int = 0

    /** Widest the popup's content may be, 0 for no limit. */
    open fun getMaxWidth(): Int = 0

    /** Where the content sits in the full-window popup. */
    protected abstract fun contentLayoutParams(): LayoutParams

    open fun show(): BasePopupView {
        if (parent != null) return this
        var host = context
        while (host !is Activity && host is ContextWrapper) host = host.baseContext
        setBackgroundColor(if (popupInfo.hasShadowBg) popupInfo.shadowBgColor else Color.TRANSPARENT)
        ((host as Activity).window.decorView as ViewGroup).addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (!created) {
            created = true
            val content = object : FrameLayout(context) {
                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    val max = getMaxWidth()
                    val width = if (max > 0 && MeasureSpec.getSize(widthMeasureSpec) > max)
                        MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(widthMeasureSpec)) else widthMeasureSpec
                    super.onMeasure(width, heightMeasureSpec)
                }
            }
            content.isClickable = true
            addView(content, contentLayoutParams())
            popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), content, false)
            popupImplView.translationX = popupInfo.offsetX.toFloat()
            content.addView(popupImplView)
            onCreate()
            onCreated()
        }
        requestFocus()
        onShow()
        onShown()
        return this
    }

    fun showPopup(): BasePopupView = show()

    open fun dismiss() {
        val host = parent as? ViewGroup ?: return
        host.removeView(this)
        // the popup still showing below takes the back key again
        host.children.lastOrNull { it is BasePopupView }?.requestFocus()
        onDismiss()
        onDismissed()
        afterDismiss?.run()
        afterDismiss = null
        onDestroy()
        onDestroyed()
    }

    open fun dismissPopup() = dismiss()

    /** Dismisses, then runs [runnable]. */
    fun dismissWith(runnable: Runnable?) {
        afterDismiss = runnable
        dismiss()
    }

    fun isDismiss(): Boolean = parent == null

    /** Back key: true when handled here, false to let the popup close (if allowed). */
    open fun onBackPressed(): Boolean = false

    open fun consumeBackPress(): Boolean = false

    /** Once, when the content has been inflated. */
    protected open fun onCreate() {}

    protected open fun onCreated() {}

    /** Each time the popup is shown. */
    protected open fun onShow() {}

    protected open fun onShown() {}

    /** When the popup has been taken off the window. */
    protected open fun onDismiss() {}

    protected open fun onDismissed() {}

    /** Last, after the dismiss callbacks. */
    protected open fun onDestroy() {}

    protected open fun onDestroyed() {}
}
