/*
 * Makes a RelativeLayout that floats as its own window and follows the finger. addToWindow must
 * run first, because it creates floatLayoutParams and every later move or snap dereferences them
 * with !!. dispatchTouchEvent records the touch on DOWN and moves the window on each MOVE through
 * updateViewPosition. On UP after a drag, it runs animateToEdge and turns the event into a cancel,
 * so children do not treat it as a click. onLayout captures the view size that is used to clamp
 * and snap the window.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.RelativeLayout
import kotlin.math.abs
import unnamed.StringDecoder

/**
 * 可拖动的布局控件（用于调试工具可拖动气泡）
 *
 * - 支持在窗口内拖动，并在拖动结束后贴边对齐
 * - 通过 WindowManager 以悬浮窗形式显示
 * - 拖动状态判定通过触摸位移和阈值控制
 */
open class DragViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 记录拖动的最后的位置
     */
    var mLastX = 0
    var mLastY = 0
    /**
     * rawX and rawY hold the latest finger position on screen. xInView and yInView hold where the
     * finger landed inside the view and stay fixed for the whole gesture.
     */
    private var rawX = 0f
    private var rawY = 0f
    private var xInView = 0f
    var yInView = 0f

    /**
     * 拖动的宽度和高度
     */
    var mWidth = 0
    var mHeight = 0

    /**
     * 屏幕宽高
     */
    var mScreenWidth = 0
    var mScreenHeight = 0

    /**
     * 触发状态滑动最小距离
     */
    var mTouchSlop = 0

    /**
     * 是否正在拖动
     */
    var isDrag = false
    /**
     * Set in init from getSystemService with a decoded name, then cast to WindowManager.
     */
    var mWindowManager: WindowManager
    /**
     * Null until addToWindow runs.
     */
    var floatLayoutParams: WindowManager.LayoutParams? = null

    init {
        // The screen size is read once here and bounds both the y clamp and the snap target.
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        // 获得最小滚动距离
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mWindowManager = getContext().getSystemService(StringDecoder.decode("")) as WindowManager
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                // 获取触摸 view 内的坐标
                yInView = event.y
                xInView = event.x
                rawX = event.rawX
                rawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // 移动的距离
                val dx = event.rawX.toInt() - mLastX
                val dy = event.rawY.toInt() - mLastY
                // 判断是否可以拖动
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) isDrag = true
                // 更新位置
                rawX = event.rawX
                rawY = event.rawY
                // Resetting the last position on every MOVE means the slop test compares only
                // consecutive events. With a slop of 8, steps of 5 px never set isDrag, yet the
                // window still follows each step.
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                // 更新悬浮窗位置
                updateViewPosition(false)
            }

            MotionEvent.ACTION_UP -> {
                if (isDrag) {
                    // 靠边
                    animateToEdge()
                    isDrag = false
                    // Rewriting the action to CANCEL before super dispatches it makes children
                    // receive a cancel, so a drag that ends on a child does not fire its click.
                    event.action = MotionEvent.ACTION_CANCEL
                }
            }
        }
        // Every event is forwarded to RelativeLayout, so children still receive each DOWN and
        // MOVE.
        return super.dispatchTouchEvent(event)
    }

    /**
     * 判断当前view的位置，是否屏幕在右半屏
     *
     * @return true: 右半屏
     */
    fun isOnRightHalf(): Boolean {
        // Compares the finger's screen x with half the width, not the window's x. On a 1080-px
        // screen, rawX 541 counts as the right half.
        return rawX > mScreenWidth / 2
    }

    /**
     * 使view移动到边缘
     */
    private fun animateToEdge() {
        // Snaps by the window's left edge. With a 1080-px screen and mWidth 150, x 700 animates to
        // 930 and x 300 animates to 0, each over 200 ms.
        val animator: ValueAnimator = if (floatLayoutParams!!.x < mScreenWidth / 2) {
            ValueAnimator.ofInt(floatLayoutParams!!.x, 0)
        } else {
            ValueAnimator.ofInt(floatLayoutParams!!.x, mScreenWidth - mWidth)
        }
        animator.duration = 200
        animator.addUpdateListener { animation: ValueAnimator ->
            floatLayoutParams!!.x = animation.animatedValue as Int
            // Each frame writes the animated x back and pushes it to the WindowManager, leaving y
            // unchanged.
            mWindowManager.updateViewLayout(this, floatLayoutParams)
        }
        animator.start()
    }

    /**
     * 更新悬浮窗体的位置，横纵坐标为0表示位于左上角
     *
     * @param isEdge 是否靠边
     */
    private fun updateViewPosition(isEdge: Boolean) {
        // Subtracting the in-view offset keeps the grabbed point under the finger: rawX 500 with
        // xInView 20 places the window at x 480.
        var x = (rawX - xInView).toInt()
        var y = (rawY - yInView).toInt()
        if (isEdge) {
            // 贴边
            x = if (isOnRightHalf()) mScreenWidth else 0
        }
        // 顶部不超出边
        if (y < 0) {
            y = 0
        }
        // 底部不超出边
        if (y > mScreenHeight - mHeight) {
            // Clamps y into 0..mScreenHeight - mHeight, so with a screen height of 2000 and
            // mHeight 150, y 1900 becomes 1850. x is not clamped.
            y = mScreenHeight - mHeight
        }
        // 更新悬浮窗位置
        floatLayoutParams!!.x = x
        floatLayoutParams!!.y = y
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }


    /**
     * 添加到窗口
     */
    fun addToWindow() {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the view reach windows behind it, and
        // FLAG_NOT_FOCUSABLE keeps key input away from it.
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.RGBA_8888
        )
        // TOP|LEFT gravity makes x and y offsets from the top-left corner. The window starts at
        // the left edge, 40% of the way down, which is y 800 on a 2000-px screen.
        floatLayoutParams!!.gravity = Gravity.TOP or Gravity.LEFT
        floatLayoutParams!!.x = 0
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()

        mWindowManager.addView(this, floatLayoutParams)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // 当前view的宽高
        if (mWidth == 0) {
            // The size comes from the first layout that runs while mWidth is 0, and later layouts
            // keep it. A zero width lets the next layout try again.
            mWidth = width
            mHeight = height
        }
    }
}
