/*
 * A FrameLayout that stacks a rounded-corner image under a transparent overlay, which draws one
 * line of text sized to fit a rectangle. loadImage sets the image, records the drawable's
 * intrinsic size and waits for the next layout. That layout derives a scale factor and hands it to
 * the overlay, which multiplies the rectangle from setOverlayRect by it before drawing. Stroke and
 * shadow settings live in fields of the outer view, and the overlay reads them at draw time. The
 * public setters forward to the overlay and redraw it.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import unnamed.CustomTarget
import unnamed.ImageLoader2
import unnamed.Transition
import unnamed.dpIntToPxFloat
import kotlin.math.min

class LastNameAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Full width and wrapped height with adjustViewBounds let the image's aspect ratio decide the
     * height, and the outline clips every corner to a 24dp radius.
     */
    private val imageView: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val r = view.width
                val b = view.height
                val radius = 24.dpIntToPxFloat(view.context)
                outline.setRoundRect(0, 0, r, b, radius)
            }
        }
        clipToOutline = true
    }
    /**
     * Added after imageView, so it is drawn on top and covers the same area.
     */
    private val overlayView: OverlayView = OverlayView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Stays null until an image loads, so the layout listener does nothing before then.
     */
    private var imageSize: Pair<Int, Int>? = null
    /**
     * For example, a 540x600 view showing a 1080x1200 image gives min(0.5, 0.5) = 0.5.
     */
    private var fitScale = 1f
    private var strokeWidth = 2f  // 边框宽度
    private var strokeColor = Color.BLACK  // 边框颜色
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor = Color.BLACK

    /**
     * Reused by the overlay's onDraw, so each draw overwrites it instead of allocating a new
     * rectangle.
     */
    private val bounds = RectF()

    init {
        addView(imageView)
        addView(overlayView)
    }

    /**
     * Inner, so it can read and write the outer view's stroke and shadow fields.
     */
    inner class OverlayView(content: Context) : View(content) {
        var viewCache = mutableMapOf<Int, View>()
        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }
        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        private var text = ""
        private var scale = 1f
        /**
         * Holds coordinates before scaling; while it is null, onDraw draws nothing.
         */
        private var rect: RectF? = null

        // 默认填充颜色
        private var fillColor = Color.WHITE
        private var outlineColor = Color.WHITE

        fun setRect(x: Float, y: Float, width: Float, height: Float) {
            rect = RectF(x, y, x + width, y + height)
            invalidate()
        }

        fun setFillColor(color: Int) {
            fillColor = color
            invalidate()
        }

        /**
         * If the font cannot be loaded, the stack trace is printed and the default typeface is
         * used instead.
         */
        fun setFontFromPath(path: String) {
            try {
                val typeface = Typeface.createFromFile(path)
                textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }
        fun setText2(text: String){
            this.text = text
            invalidate()
        }
        fun setScale(s: Float) {
            this.scale = s
            invalidate()
        }
        /**
         * Raises the text size one unit at a time from 1 until the width or height reaches 90% of
         * the rectangle, then steps back one unit. If size 1 already fails the check, the size
         * ends at 0.
         */
        private fun drawFittedText(canvas: Canvas, rect: RectF) {
            textPaint.textSize = 1f
            var textWidth = textPaint.measureText(text)
            var textHeight = textPaint.fontMetrics.run { bottom - top }

            var newSize = 1f
            // For a 200x100 rectangle, the loop goes on while the text is narrower than 180 and
            // shorter than 90.
            while (textWidth < rect.width() * 0.9 && textHeight < rect.height() * 0.9) {
                newSize++
                textPaint.textSize = newSize
                textWidth = textPaint.measureText(text)
                textHeight = textPaint.fontMetrics.run { bottom - top }
            }
            textPaint.textSize = newSize - 1f

            val x = rect.centerX()
            // Ascent is negative, so subtracting half of descent plus ascent puts the glyphs'
            // middle on the rectangle's center.
            val y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2

            // The shadow is set once and not cleared, so both the stroke pass and the fill pass
            // cast it.
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            textPaint.color = strokeColor
            canvas.drawText(text, x, y, textPaint)

            // The fill is drawn second, over the stroke, so only the stroke's outer half stays
            // visible around the glyphs.
            textPaint.style = Paint.Style.FILL
            textPaint.color = fillColor
            canvas.drawText(text, x, y, textPaint)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Scaling maps the stored rectangle into view pixels using the factor from
            // observeLayout.
            rect?.let { originalRect ->
                val scaledRect = bounds.apply {
                    set(
                        originalRect.left * scale,
                        originalRect.top * scale,
                        originalRect.right * scale,
                        originalRect.bottom * scale
                    )
                }
                if (text.isNotEmpty()) {
                    drawFittedText(canvas, scaledRect)
                }
            }
        }

        /**
         * Writes the outer view's fields, which drawFittedText reads on the next draw.
         */
        fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            this@LastNameAvatarView.shadowRadius = radius
            this@LastNameAvatarView.shadowDx = dx
            this@LastNameAvatarView.shadowDy = dy
            this@LastNameAvatarView.shadowColor = color
            invalidate()
        }

        fun clearViewCache() {
            viewCache.clear()
        }

        fun getCachedView(id: Int): View? {
            // Only non-null results are stored, so a missing id is looked up again on every call.
            return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
        }
    }

    private fun observeLayout() {
        // Each image load registers a new listener, and it removes itself on first call, so
        // fitScale is set once per load.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                imageSize?.let { (imgWidth, imgHeight) ->
                    fitScale = min(
                        width.toFloat() / imgWidth,
                        height.toFloat() / imgHeight
                    )
                    overlayView.setScale(fitScale)
                }
            }
        })
    }

    fun setCustomFont(fontPath: String) {
        overlayView.setFontFromPath(fontPath)
    }

    fun setFontColor(color: Int) {
        overlayView.setFillColor(color)
    }

    /**
     * 设置图片文字
     */
    fun setText(text: String) {
        overlayView.setText2(text)
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.setShadow(radius, dx, dy, color)
    }

    /**
     * 设置文字轮廓
     */
    fun setStroke(width: Float, color: Int) {
        this.strokeWidth = width
        this.strokeColor = color
        overlayView.invalidate()
    }

    /**
     * Because onDraw multiplies by fitScale, these values are measured in the loaded image's
     * intrinsic pixels.
     */
    fun setOverlayRect(x: Int, y: Int, width: Int, height: Int) {
        overlayView.setRect(x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat())
    }

    /**
     * The layout wait starts only after the drawable arrives, so a rectangle set earlier is drawn
     * at scale 1 until then.
     */
    fun loadImage(imageUrl: String) {
        ImageLoader2.with(context).load(imageUrl).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imageView.setImageDrawable(resource)
                imageSize = resource.intrinsicWidth to resource.intrinsicHeight
                observeLayout()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    // 添加View缓存
    var viewCache = mutableMapOf<Int, View>()

    // 添加缓存清理方法
    fun clearViewCache() {
        viewCache.clear()
    }

    // 优化findViewById方法，添加缓存
    fun getCachedView(id: Int): View? {
        // Keeps the first non-null lookup for each id until clearViewCache is called.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
