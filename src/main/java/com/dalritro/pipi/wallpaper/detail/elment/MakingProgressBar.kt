/*
 * Draws a pill-shaped track with a white, round-ended fill whose length follows a 0 to 100
 * progress value. onMeasure takes width and height straight from the specs, and the height also
 * serves as stroke thickness and cap diameter. setCurProgress turns a percentage into a pixel
 * length, and startProgressAnimation drives it from 0 to 100.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.ConvertUtils
import kotlin.jvm.JvmOverloads
import unnamed.StringDecoder

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 当前进度宽度，单位为像素，表示当前进度条的长度
    private var progressWidth = 0f
    // 视图的宽度，单位为像素，默认为251dp
    private var width = ConvertUtils.dp2px(251f)
    // 进度条的高度，单位为像素，默认为8dp
    private var strokeWidth = ConvertUtils.dp2px(8f)

    // 用于绘制进度条背景部分的画笔，开启抗锯齿
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(StringDecoder.decode(""))
    }

    // 用于绘制已完成进度部分的画笔，颜色为白色，开启抗锯齿
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas?) {
        // The track is drawn first so the fill paints over it; each arc is half of a stroke-sized
        // circle, and the negative sweep gives the left half.
        super.onDraw(canvas)
        // 绘制左半圆
        canvas?.drawArc(0f, 0f, strokeWidth.toFloat(), strokeWidth.toFloat(), 270f, -180f, true, barPaint)
        // 绘制矩形
        canvas?.drawRect(strokeWidth / 2f, 0f, width.toFloat() - strokeWidth / 2, strokeWidth.toFloat(), barPaint)
        // 绘制右半圆
        canvas?.drawArc(width - strokeWidth * 1f, 0f, width.toFloat(), strokeWidth.toFloat(), 270f, 180f, true, barPaint)
        // 绘制进度左端圆
        canvas?.drawCircle(strokeWidth / 2f, strokeWidth / 2f, strokeWidth / 2f, knobPaint)
        // 绘制矩形
        canvas?.drawRect(strokeWidth / 2f, 0f, strokeWidth / 2f + progressWidth, strokeWidth.toFloat(), knobPaint)
        // 绘制进度右端圆
        canvas?.drawCircle(strokeWidth / 2f + progressWidth, strokeWidth / 2f, strokeWidth / 2f, knobPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 重新设置视图的宽度和高度
        width = MeasureSpec.getSize(widthMeasureSpec)
        // getSize ignores the spec mode, so with wrap_content the bar takes whatever limit the
        // parent passes.
        strokeWidth = MeasureSpec.getSize(heightMeasureSpec)
        // 设置测量后的尺寸
        setMeasuredDimension(width, strokeWidth)
    }

    fun setCurProgress(progress: Float) {
        // 设置当前进度
        progressWidth = (width - strokeWidth) * (progress / 100)
        invalidate()
    }


    fun startProgressAnimation(durationMs: Long) {
        // Each call starts a new animator from 0, eased at both ends; animatedValue casts to Float
        // because ofFloat is used.
        val animator = ValueAnimator.ofFloat(0f, 100f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {  animator ->
                val progress = animator?.animatedValue as Float
                setCurProgress(progress)
            }
            duration = durationMs
        }
        animator.start()
    }
}
