/*
 * Draws a horizontal slider: a rounded track across the view's vertical center, a colored segment
 * from its start up to the current fraction, and a circular thumb at that point. onSizeChanged
 * builds the track path and loads it into the shared PathMeasure. Both drawing methods and the
 * touch handler read that measure's length, so a size pass must come before drawing or dragging
 * does anything useful. A drag starts only on a press inside the thumb bounds saved by the last
 * draw, then shifts the stored fraction by the finger's pixel offset. Each draw reports the
 * fraction as a whole percent to the registered callback.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder
import kotlin.math.floor

class DragProgressBar : View {

    /**
     * Used for both the track and the progress stroke; drawProgress sets its color before drawing
     * each path.
     */
    private lateinit var progressPaint: Paint
    private lateinit var thumbOuterPaint: Paint
    private lateinit var thumbPaint: Paint
    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat()
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat()
    private lateinit var pathMeasure: PathMeasure
    private lateinit var trackPath: Path
    private lateinit var progressPath: Path
    private val trackColor = Color.parseColor(StringDecoder.decode(""))      // path track effect color
    private val progressColor = Color.parseColor(StringDecoder.decode(""))   // path progress effect color
    private val thumbOuterColor = Color.parseColor(StringDecoder.decode(""))
    private val thumbColor = Color.WHITE
    private val label: String = StringDecoder.decode("")
    private lateinit var textPaint: Paint
    private var fontMetrics: Paint.FontMetricsInt? = null
    private val textSize = 30f
    private val textColor = Color.WHITE
    /**
     * Fraction of the track length, kept within 0 to 1 when changed by dragging; it starts at the
     * midpoint.
     */
    private var progress: Float = 0.5f
    private val thumbInset = 10f
    private val labelOffset = 20f
    private val labelMargin = 10f
    /**
     * Thumb bounds from the most recent draw; null until the first onDraw, so a press before then
     * never starts a drag.
     */
    private var thumbRect: RectF? = null
    /**
     * X of the previous touch event, so each move adds only the distance covered since the last
     * one.
     */
    private var lastTouchX: Float = 0f
    private var isDragging = false

    private var progressCallBack: ProgressCallback? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaints()
    }

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null) // close the hardware acceleration setting
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint.run {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = this@DragProgressBar.strokeWidth
        }

        thumbOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbOuterPaint.run {
            style = Paint.Style.FILL
            color = thumbOuterColor
        }

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbPaint.run {
            style = Paint.Style.FILL
            color = thumbColor
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.run {
            strokeWidth = 1f
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
            this@DragProgressBar.fontMetrics = this.getFontMetricsInt()
        }

        trackPath = Path()
        progressPath = Path()
        pathMeasure = PathMeasure()
    }

    private fun drawProgress(canvas: Canvas) {
        // getSegment adds to its destination path, so the path is cleared on each draw to avoid
        // keeping earlier segments; the full track is drawn first so the filled part covers it.
        progressPath.reset()

        // track effect
        progressPaint.color = trackColor
        canvas.drawPath(trackPath, progressPaint)

        val length = pathMeasure.length * progress // total length mul the proper progress
        pathMeasure.getSegment(0f, length, progressPath, true)

        // progress effect
        progressPaint.color = progressColor
        canvas.drawPath(progressPath, progressPaint)
    }

    private fun drawThumb(canvas: Canvas) {
        val progressWidth = pathMeasure.length * progress
        val halfThumbSize = thumbSize / 2f

        // The track starts at thumbSize / 2, so the thumb center lands where the filled segment
        // ends; with a 200 px view and a 48 px thumb the track is 152 px, and progress 0.5 centers
        // the thumb at 76 + 24 = 100 px.
        val left = progressWidth + halfThumbSize - thumbSize / 2f
        val top = height / 2f - thumbSize / 2f
        val right = progressWidth + halfThumbSize + thumbSize / 2f
        val bottom = height / 2f + thumbSize / 2f

        // Saved for onTouchEvent, which tests presses against it.
        thumbRect = RectF(left, top, right, bottom)
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2f, thumbOuterPaint)
        // The white inner circle has a radius 4 dp smaller, leaving a ring of the outer color
        // around it.
        canvas.drawCircle(
            thumbRect!!.centerX(),
            thumbRect!!.centerY(),
            thumbSize / 2f - ConvertUtils.dp2px(4f),
            thumbPaint
        )
    }

    private fun notifyProgressCallback(canvas: Canvas) {
        // Fires on every draw, not only when the fraction changes, and floors the percent, so
        // 0.697 reports 69.
        progressCallBack?.onProgressChanged(floor((progress * 100).toDouble()).toInt())
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        // Without an exact size the width is capped at 200 px, or at the parent's limit if that is
        // smaller.
        return if (specMode == MeasureSpec.EXACTLY) specSize
        else minOf(specSize, 200) // default value 200 px
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        // Without an exact size the height is just the thumb diameter.
        return if (specMode == MeasureSpec.EXACTLY) specSize
        else thumbSize.toInt()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Asks every ancestor not to intercept each event this view receives, so a scrolling
        // parent does not take over a horizontal drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawThumb(canvas)
        notifyProgressCallback(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath.reset()
        // Insetting both ends by half the thumb keeps the thumb circle inside the view at 0 and 1,
        // and makes the track length w - thumbSize.
        trackPath.moveTo(thumbSize / 2f, h / 2f)
        trackPath.lineTo(w - thumbSize / 2f, h / 2f)
        pathMeasure.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (thumbRect != null) {
                    // Only a press inside the thumb starts a drag; a press elsewhere on the track
                    // leaves the fraction unchanged.
                    if (thumbRect!!.contains(event.x, event.y)) {
                        lastTouchX = event.x
                        isDragging = true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val dx = event.x - lastTouchX
                    // Works in pixels: on a 152 px track at 0.5 (76 px), a dx of +30 gives 106 px,
                    // which is clamped to 0..152 and becomes 106 / 152 ≈ 0.697.
                    var newProgress = pathMeasure.length * this.progress + dx
                    if (newProgress < 0f) newProgress = 0f
                    else if (newProgress > pathMeasure.length) newProgress = pathMeasure.length
                    this.progress = newProgress / pathMeasure.length
                    invalidate()
                    lastTouchX = event.x
                }
            }
        }
        // Returning false for a press outside the thumb means this view gets no later events of
        // that gesture.
        return isDragging
    }

    public fun setProgressCallBack(callback: ProgressCallback) {
        progressCallBack = callback
    }

    public fun getProgress(): Float = progress

    /**
     * Stores the value as given, without clamping, and redraws.
     */
    public fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }


    interface ProgressCallback {
        public fun onProgressChanged(progress: Int)
    }
}
