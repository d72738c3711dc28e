/*
 * Draws a rounded bar with a filled background, a thin outline and a fill whose width follows a
 * 0–100 progress value. onMeasure stores the sizes, onSizeChanged turns them into inset
 * rectangles, and onDraw paints the layers. startProgressAnimation feeds animated values to
 * setCurProgress, which moves the fill's right edge and redraws.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These are defaults until onMeasure replaces width and height with the measured sizes.
     */
    private var width = ConvertUtils.dp2px(218f)
    private var height = ConvertUtils.dp2px(10f)
    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()
    private var bgPaint: Paint = Paint()
    private var strokePaint: Paint = Paint()
    private var progressPaint: Paint = Paint()
    private val bgRect = RectF()
    private val progressRect = RectF()
    /**
     * This is computed once from the default sizes (10dp minus two 1dp strokes, so 8dp) and does
     * not change after measuring.
     */
    private val cornerRadius = height - strokeWidth * 2

    init {
        bgPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
        strokePaint.style = Paint.Style.STROKE
        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }

    private fun setCurProgress(progress: Float) {
        // Scales the inner width by progress. For example, with width 218dp and stroke 1dp,
        // progress 50 puts the right edge at 108dp.
        progressRect.right = (width - strokeWidth * 2) * (progress / 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // Draw order matters: the background first, then the outline over it, then the fill on
            // top.
            it.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)
            it.drawRoundRect(bgRect, cornerRadius, cornerRadius, strokePaint)
            it.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec sizes whatever the mode, so wrap_content gets the size the parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reads the fields set in onMeasure, which runs first, and insets by the stroke width so
        // the outline stays inside the view.
        bgRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    }

    fun startProgressAnimation(listener: ProgressCompleteListener? = null) {
        val animator = ValueAnimator.ofFloat(0f, 95f)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            setCurProgress(value)
            // The animator's last frame reports exactly 95f, so the listener fires when the bar
            // reaches 95.
            if (value == 95f) {
                listener?.onComplete()
            }
        }
        animator.duration = 1500
        animator.start()
    }


    interface ProgressCompleteListener {
        fun onComplete()
    }

}
