/*
 * Canvas view that draws an optional center-cropped background, then a stack of bitmap elements,
 * each positioned by its own Matrix. The selected element is outlined and gets two corner buttons.
 * Elements draw in list order, so later ones appear on top, and hit-testing searches from the end.
 * A new element is centered and shrunk to fit 60% of the view on its first draw after the view has
 * a size. Between ACTION_DOWN and ACTION_UP or CANCEL one element is under edit: one finger moves
 * it, two fingers scale and rotate it about their midpoint, and each phase is reported to the
 * callback.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import unnamed.BitmapSticker
import unnamed.MattingInput

/**
 * 抠图/贴纸画布：在背景图上摆放多张图片元素。
 * 点击选中元素，单指拖动移动，双指缩放旋转；选中元素左上角为删除按钮，右上角为替换按钮，
 * 两者都交给 [OnReplaceClickCallBack] 处理。
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Every method except onReplaceClick has an empty default. The delete corner only calls
     * onStepChanged and removes nothing itself, so the receiver has to call removeSelectedElement.
     */
    interface OnReplaceClickCallBack {
        /** 点击了选中元素的替换按钮 */
        fun onReplaceClick()

        /** 点击了选中元素的删除按钮，finished 为当前元素个数 */
        fun onStepChanged(finished: Int) {}

        /** 开始拖动/缩放元素 */
        fun onStartEdit() {}

        /** 缩放中，progress 为元素当前缩放百分比 */
        fun onProgress(progress: Int) {}

        /** 编辑被系统取消 */
        fun onCancel() {}

        /** 手指抬起，编辑结束 */
        fun onRelease() {}
    }

    /**
     * The matrix maps bitmap pixels to view coordinates. placed stays false until onDraw first
     * fits and centers the element, and setScale there overwrites any matrix set earlier.
     */
    class Element(var bitmap: Bitmap) {
        val matrix = Matrix()
        internal var placed = false
    }

    private val elements = ArrayList<Element>()
    /**
     * Returns the backing list itself, typed read-only, so it reflects later adds and removals.
     */
    val elementList: List<Element>
        get() = elements

    /**
     * Element that gets the frame and corner buttons, and the target of setBitmap4CurSelectElement
     * and removeSelectedElement; null means none.
     */
    private var selected: Element? = null
    private var bgBitmap: Bitmap? = null
    /**
     * When true, touching empty canvas clears the selection; when false, the selection survives
     * it.
     */
    private var needAutoUnSelect = true
    private var callback: OnReplaceClickCallBack? = null

    private val density = resources.displayMetrics.density
    /**
     * Drawn button radius is 12dp. near() accepts touches within 1.5 times that, e.g. at density 3
     * a 36px circle with a 54px touch radius.
     */
    private val controlRadius = 12 * density
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.WHITE
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val replacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun setOnReplaceClickCallBack(callback: OnReplaceClickCallBack?) {
        this.callback = callback
    }

    fun setBgBitmap(bitmap: Bitmap?) {
        bgBitmap = bitmap
        invalidate()
    }

    fun addSticker(sticker: BitmapSticker, select: Boolean) {
        add(Element(sticker.bitmap), select)
    }

    /**
     * Unlike addSticker, this always selects the new element.
     */
    fun addElement(input: MattingInput) {
        add(Element(input.bitmap), true)
    }

    /**
     * Appending puts the new element on top for drawing and hit tests; sizing waits for the next
     * onDraw.
     */
    private fun add(element: Element, select: Boolean) {
        elements.add(element)
        if (select) selected = element
        invalidate()
    }

    /** 替换选中元素的图片，新图按原比例放入原元素所在区域 */
    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        val element = selected ?: return
        val old = element.bitmap
        // k is the largest scale that fits the new bitmap inside the old one's pixel box. Old
        // 200x100 and new 100x100 give k = min(2, 1) = 1.
        val k = min(old.width.toFloat() / bitmap.width, old.height.toFloat() / bitmap.height)
        // Pre-concatenation works in the bitmap's own space, before the element's existing
        // transform, so the new pixels are scaled first and then offset. In the example the offset
        // is (50, 0), centering the picture in the old box while the element's rotation and zoom
        // carry over.
        element.matrix.preTranslate((old.width - k * bitmap.width) / 2, (old.height - k * bitmap.height) / 2)
        element.matrix.preScale(k, k)
        element.bitmap = bitmap
        invalidate()
    }

    fun clearSelection() {
        selected = null
        invalidate()
    }

    fun removeSelectedElement() {
        val element = selected ?: return
        elements.remove(element)
        selected = null
        invalidate()
    }

    /** 清空画布：元素与背景图 */
    fun clearStickers() {
        elements.clear()
        selected = null
        bgBitmap = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgBitmap?.let { drawCenterCrop(canvas, it) }
        for (element in elements) {
            // Placement waits for a draw with nonzero size, because width and height are 0 before
            // layout.
            if (!element.placed && width > 0 && height > 0) place(element)
            canvas.drawBitmap(element.bitmap, element.matrix, bitmapPaint)
        }
        // The frame is the axis-aligned bounds of the mapped bitmap, so it encloses a rotated
        // element instead of following its edges. The buttons sit on the true mapped top-left and
        // top-right corners.
        selected?.let { element ->
            val rect = mappedRect(element)
            canvas.drawRect(rect, framePaint)
            val corners = corners(element)
            canvas.drawCircle(corners[0], corners[1], controlRadius, deletePaint)
            canvas.drawCircle(corners[2], corners[3], controlRadius, replacePaint)
        }
    }

    private fun drawCenterCrop(canvas: Canvas, bitmap: Bitmap) {
        // The larger ratio makes the bitmap cover the view. A 1080x1920 view over a 540x540 image
        // scales by max(2, 3.56) and shifts x by (1080 - 1920) / 2 = -420, cropping the sides.
        val scale = max(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val m = Matrix()
        m.setScale(scale, scale)
        m.postTranslate((width - bitmap.width * scale) / 2, (height - bitmap.height * scale) / 2)
        canvas.drawBitmap(bitmap, m, bitmapPaint)
    }

    // 新元素缩放到画布的 60% 以内并居中
    private fun place(element: Element) {
        val bmp = element.bitmap
        // Scale never exceeds 1, so small images keep their native size. A 1000x1000 view and a
        // 2000x500 bitmap give min(1, min(0.3, 1.2)) = 0.3: a 600x150 element placed at (200,
        // 425).
        val scale = min(1f, min(width * 0.6f / bmp.width, height * 0.6f / bmp.height))
        element.matrix.setScale(scale, scale)
        element.matrix.postTranslate((width - bmp.width * scale) / 2, (height - bmp.height * scale) / 2)
        element.placed = true
    }

    private fun mappedRect(element: Element): RectF {
        val rect = RectF(0f, 0f, element.bitmap.width.toFloat(), element.bitmap.height.toFloat())
        element.matrix.mapRect(rect)
        return rect
    }

    // 元素左上角、右上角在画布上的位置
    private fun corners(element: Element): FloatArray {
        val pts = floatArrayOf(0f, 0f, element.bitmap.width.toFloat(), 0f)
        element.matrix.mapPoints(pts)
        return pts
    }

    /**
     * Maps the touch back into bitmap pixels through the inverse matrix, so scaled and rotated
     * elements are tested against their real shape. A matrix that can't be inverted never hits.
     */
    private fun hit(element: Element, x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!element.matrix.invert(inverse)) return false
        val pt = floatArrayOf(x, y)
        inverse.mapPoints(pt)
        return pt[0] in 0f..element.bitmap.width.toFloat() && pt[1] in 0f..element.bitmap.height.toFloat()
    }

    private fun near(px: Float, py: Float, x: Float, y: Float) = hypot(px - x, py - y) <= controlRadius * 1.5f

    /**
     * Gesture state: editing is the element grabbed on ACTION_DOWN. The last* fields hold the
     * previous pointer position, finger spacing and angle, so each MOVE applies only the change.
     */
    private var editing: Element? = null
    private var lastX = 0f
    private var lastY = 0f
    private var lastDistance = 0f
    private var lastAngle = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                // Corner buttons are checked first, only for the current selection, and consume
                // the touch without starting an edit. Where the two circles overlap, delete wins.
                selected?.let { element ->
                    val corners = corners(element)
                    if (near(corners[0], corners[1], x, y)) {
                        callback?.onStepChanged(elements.size)
                        return true
                    }
                    if (near(corners[2], corners[3], x, y)) {
                        callback?.onReplaceClick()
                        return true
                    }
                }
                // The topmost element under the finger wins, matching draw order.
                val target = elements.lastOrNull { hit(it, x, y) }
                if (target != null) {
                    selected = target
                    editing = target
                    lastX = x
                    lastY = y
                    callback?.onStartEdit()
                } else if (needAutoUnSelect) {
                    selected = null
                }
                invalidate()
            }

            // The two-finger baseline is taken only when a second finger lands during an edit. A
            // third finger doesn't reset it.
            MotionEvent.ACTION_POINTER_DOWN -> if (editing != null && event.pointerCount == 2) {
                lastDistance = distance(event)
                lastAngle = angle(event)
            }

            MotionEvent.ACTION_MOVE -> editing?.let { element ->
                if (event.pointerCount >= 2) {
                    val d = distance(event)
                    val a = angle(event)
                    val cx = (event.getX(0) + event.getX(1)) / 2
                    val cy = (event.getY(0) + event.getY(1)) / 2
                    // Scales by the ratio of finger spacings about their midpoint: moving from
                    // 100px to 150px apart scales by 1.5. A zero baseline, with both fingers on
                    // one point, skips scaling.
                    if (lastDistance > 0) element.matrix.postScale(d / lastDistance, d / lastDistance, cx, cy)
                    element.matrix.postRotate(a - lastAngle, cx, cy)
                    lastDistance = d
                    lastAngle = a
                    // Reports scale as a percentage, e.g. 0.3 becomes 30.
                    callback?.onProgress((mappedScale(element) * 100).toInt())
                } else {
                    // One finger moves the element by the pointer's change since the previous
                    // event.
                    element.matrix.postTranslate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
                invalidate()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // 剩下的那根手指继续拖动
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index)
                lastY = event.getY(index)
            }

            MotionEvent.ACTION_UP -> if (editing != null) {
                editing = null
                callback?.onRelease()
            }

            MotionEvent.ACTION_CANCEL -> if (editing != null) {
                editing = null
                callback?.onCancel()
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    private fun distance(event: MotionEvent) = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    /**
     * Angle in degrees, from -180 to 180, of the line from the first pointer to the second.
     */
    private fun angle(event: MotionEvent) =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()

    /**
     * Length of the matrix's first column (scaleX, skewY), which ignores rotation. A 2x scale
     * turned 90 degrees stores (0, 2) and still yields 2.
     */
    private fun mappedScale(element: Element): Float {
        val values = FloatArray(9)
        element.matrix.getValues(values)
        return hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y])
    }
}
