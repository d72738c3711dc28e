/*
 * Overlays boxes around detected faces on the shown image and lets the user tap one to choose it.
 * setDetectResponse stores a detection result and drops the cached boxes, and getRectList rebuilds
 * them on first use, scaled into view space. onDraw and the tap handler both read that cache. A
 * touch-down picks the box under the finger, writes the matching face into the response's
 * selectFaceInfo and redraws.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.dpIntToPxFloat

class FaceSelectImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Radius of each bracket's rounded corner, also the length cut from each leg before its curve.
     */
    private val cornerRadius = 5.dpIntToPxFloat(context)
    private val selectedPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = 6.dpIntToPxFloat(context)
    }
    private val normalPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = 6.dpIntToPxFloat(context)
    }
    private var detectResponse: DetectResponse? = null
    /**
     * -1 means nothing is chosen; otherwise it is an index into both rectList and faceInfos, which
     * share order.
     */
    private var selectedIndex = -1
    /**
     * Cache filled by getRectList and emptied only when a new response is set.
     */
    private val rectList = mutableListOf<RectF>()
    private val path = Path()

    // Face rectangles scaled from image coordinates to view coordinates, built lazily
    private fun getRectList(): MutableList<RectF> {
        // With no response or no faces the cache stays empty, so each call retries and returns an
        // empty list.
        if (rectList.isEmpty()) {
            detectResponse?.let { resp ->
                val viewWidth = measuredWidth
                // One factor from the widths scales both axes; imageWidth 1080 in a 540px-wide
                // view gives 2, so a face at x=200 with width 100 spans 100 to 150.
                val scale =  resp.imageWidth / viewWidth.toFloat()
                resp.faceInfos?.forEach {
                    val left = it.x / scale
                    val top = it.y / scale
                    val right = left + it.width / scale
                    val bottom = top + it.height / scale
                    rectList.add(RectF(left, top, right, bottom))
                }

            }
        }
        return rectList
    }

    private fun getSelectRect(): RectF? {
        if (selectedIndex == -1) {
            return null
        }
        val rectList = getRectList()
        // Guards an index that is past the end of the rebuilt list.
        if (selectedIndex >= rectList.size) {
            return null
        }
        return rectList[selectedIndex]
    }

    private fun selectFaceAt(x: Float, y: Float) {
        // The previous choice is cleared first, so a tap outside every box leaves nothing
        // selected.
        detectResponse?.selectFaceInfo = null
        selectedIndex = -1
        val rectList = getRectList()
        // The loop has no break, so among overlapping boxes the last one that holds the point
        // wins.
        rectList.forEachIndexed { idx, rect ->
            if (rect.contains(x, y)) {
                selectedIndex = idx
            }
        }
        detectResponse?.faceInfos?.let {
            if (selectedIndex == -1 || selectedIndex >= it.size) {
                return@let
            }
            detectResponse?.selectFaceInfo = it[selectedIndex]
        }
    }

    // Draws rounded corner brackets around the rect, leaving the middle third of each side open
    private fun drawCornerFrame(canvas: Canvas, rect: RectF, selected: Boolean) {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        path.reset()
        // A third of the height sets the side legs and a third of the width sets the top and
        // bottom legs; a 90x60 box gets 20px side legs and 30px top and bottom legs.
        val hOffset = (bottom - top) / 3
        val vOffset = (right - left) / 3
        val topLeft = top + hOffset
        path.moveTo(left, topLeft)
        path.lineTo(left, top + cornerRadius)
        path.quadTo(left, top, left + cornerRadius, top)
        val topRight = left + vOffset
        path.lineTo(topRight, top)
        val topRight2 = right - vOffset
        // moveTo starts a new subpath so the middle third of the edge stays undrawn.
        path.moveTo(topRight2, top)
        path.lineTo(right - cornerRadius, top)
        path.quadTo(right, top, right, top + cornerRadius)
        path.lineTo(right, topLeft)
        val bottomLeft = bottom - hOffset
        path.moveTo(left, bottomLeft)
        path.lineTo(left, bottom - cornerRadius)
        path.quadTo(left, bottom, left + cornerRadius, bottom)
        path.lineTo(topRight, bottom)
        path.moveTo(topRight2, bottom)
        path.lineTo(right - cornerRadius, bottom)
        path.quadTo(right, bottom, right, bottom - cornerRadius)
        path.lineTo(right, bottomLeft)
        if (selected) {
            canvas.drawPath(path, selectedPaint)
        } else {
            canvas.drawPath(path, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        getRectList().forEachIndexed { index, rectF ->
            if (index == selectedIndex) {
                drawCornerFrame(canvas, rectF, true)
            } else {
                drawCornerFrame(canvas, rectF, false)
            }

        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the down event changes the selection; every event still goes on to the superclass.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val touchX = event.x
            val touchY = event.y
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            selectFaceAt(touchX, touchY)
            invalidate()
        }
        return super.onTouchEvent(event)
    }

    fun setDetectResponse(detectResponse: DetectResponse) {
        this.detectResponse = detectResponse
        // Forces the boxes to be rebuilt from the new response, while selectedIndex is kept.
        rectList.clear()
    }

    fun hasSelectedFace(): Boolean {
        // Reads the response, not selectedIndex, so a selectFaceInfo set elsewhere on the same
        // object also counts.
        return detectResponse?.selectFaceInfo != null
    }

    data class FaceRect(val rectF: RectF, val path: Path, var isSelect: Boolean)
}
