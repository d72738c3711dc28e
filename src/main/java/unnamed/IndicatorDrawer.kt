/*
 * Draws a row of page-indicator dots on a Canvas. onDraw paints every position as an inactive
 * circle, then overlays an active shape chosen by indicatorType and animated by currentPosition
 * and scrollProgress from indicatorOptions. Slot positions come from IndicatorUtils. All shapes
 * share one paint whose color each step overwrites, so the inactive-then-active order matters.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

class IndicatorDrawer(indicatorOptions: IndicatorOptions) :
    BaseDrawer(indicatorOptions) {
    /**
     * Reused by drawWormIndicator on every draw, so onDraw allocates no rect.
     */
    private val roundRect: RectF = RectF()

    private fun drawMovingIndicator(canvas: Canvas) {
        val currentPosition = indicatorOptions.currentPosition
        val startCoordinateX =
            IndicatorUtils.getCoordinateX(indicatorOptions, indicatorSize, currentPosition)
        // The target is the next slot, wrapped with % count: with count 3 and currentPosition 2 it
        // is slot 0, so the dot slides back to the start. count is at least 1 here because onDraw
        // checks it.
        val endCoordinateX = IndicatorUtils.getCoordinateX(
            indicatorOptions,
            indicatorSize,
            (currentPosition + 1) % indicatorOptions.count
        )

        // Linear interpolation by scrollProgress: start 40, end 70 and progress 0.5 give x = 55.
        var coordinateX =
            startCoordinateX + (endCoordinateX - startCoordinateX) * indicatorOptions.scrollProgress
        val coordinateY = IndicatorUtils.getCoordinateY(indicatorSize)
        val radius = indicatorOptions.itemSize / 2
        drawCircle(canvas, coordinateX, coordinateY, radius)
    }

    private fun drawInactiveIndicators(canvas: Canvas) {
        // Inactive dots use selectedSize for their radius, while the moving dot uses itemSize.
        val radius = indicatorOptions.selectedSize / 2f
        paint.color = indicatorOptions.inactiveColor
        for (i in 0 until indicatorOptions.count) {
            val x = IndicatorUtils.getCoordinateX(indicatorOptions, indicatorSize, i)
            val y = IndicatorUtils.getCoordinateY(indicatorSize)
            drawCircle(canvas, x, y, radius)
        }
    }

    // Every shape is shifted by 3px on both axes
    private fun drawCircle(canvas: Canvas, x: Float, y: Float, radius: Float) = canvas.drawCircle(x + 3, y + 3, radius, paint)

    private fun drawFillIndicator(canvas: Canvas) {
        val selectedPosition = indicatorOptions.currentPosition
        val selectingPosition = indicatorOptions.scrollProgress
        val selectedCoordinateX = IndicatorUtils.getCoordinateX(
            indicatorOptions, indicatorSize, selectedPosition
        )
        val coordinateY = IndicatorUtils.getCoordinateY(indicatorSize)
        val progress = selectingPosition

        // While progress is below 1, the current dot shrinks from itemSize/2 toward selectedSize/2
        // and fades from activeColor to inactiveColor. With itemSize 20, selectedSize 10 and
        // progress 0.4, the radius is 10 - 5*0.4 = 8. The as Int cast needs a non-null
        // argbEvaluator.
        if (selectingPosition < 1) {
            paint.color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.activeColor,
                indicatorOptions.inactiveColor
            ) as Int

            val width = indicatorOptions.selectedSize / 2
            val height = indicatorOptions.itemSize / 2
            val temp = (height - width) * progress
            drawCircle(canvas, selectedCoordinateX, coordinateY, height - temp)
        }

        // On the last position, the fading-in circle sits at indicatorSize / 2, and its radius
        // grows from activeSize/2 toward indicatorSize/2 as progress rises.
        if (selectedPosition == indicatorOptions.count - 1) {
            paint.color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.inactiveColor,
                indicatorOptions.activeColor
            ) as Int

            val width = indicatorSize / 2
            val height = activeSize / 2
            val temp = (width - height) * progress
            drawCircle(canvas, indicatorSize / 2, coordinateY, height + temp)
        } else if (selectingPosition > 0) {
            paint.color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.inactiveColor,
                indicatorOptions.activeColor
            ) as Int

            val width = indicatorOptions.itemSize / 2
            val height = indicatorOptions.selectedSize / 2
            val temp = (width - height) * progress
            drawCircle(
                canvas,
                selectedCoordinateX + indicatorOptions.spacing + indicatorOptions.selectedSize,
                coordinateY,
                height + temp
            )
        }
    }

    private fun drawSwapIndicator(canvas: Canvas) {
        val selectedPosition = indicatorOptions.currentPosition
        val selectingPosition = indicatorOptions.scrollProgress
        val selectedCoordinateX = IndicatorUtils.getCoordinateX(
            indicatorOptions, indicatorSize, selectedPosition
        )
        val coordinateY = IndicatorUtils.getCoordinateY(indicatorSize)

        // The current dot fades out with scrollProgress and the partner fades in with 1 -
        // scrollProgress. The two swap colors without changing radius.
        paint.color = argbEvaluator?.evaluate(
            selectingPosition,
            indicatorOptions.activeColor,
            indicatorOptions.inactiveColor
        ) as Int

        var radius = indicatorOptions.selectedSize / 2
        drawCircle(canvas, selectedCoordinateX, coordinateY, radius)

        paint.color = argbEvaluator?.evaluate(
            1 - selectingPosition,
            indicatorOptions.activeColor,
            indicatorOptions.inactiveColor
        ) as Int

        radius = indicatorOptions.itemSize / 2

        var x: Float
        // From the last position the partner is slot 0, so the swap wraps around.
        if (selectedPosition == indicatorOptions.count - 1) {
            x = IndicatorUtils.getCoordinateX(indicatorOptions, indicatorSize, 0)
            drawCircle(canvas, x, coordinateY, radius)
        } else {
            x = selectedCoordinateX + indicatorOptions.spacing + indicatorOptions.selectedSize
            drawCircle(canvas, x, coordinateY, radius)
        }
    }

    private fun drawWormIndicator(canvas: Canvas) {
        val radius = indicatorOptions.selectedSize / 2
        val scrollProgress = indicatorOptions.scrollProgress
        val selectedPosition = indicatorOptions.currentPosition
        val spacing: Float = indicatorOptions.spacing + indicatorOptions.selectedSize
        val selectedCoordinateX = IndicatorUtils.getCoordinateX(
            indicatorOptions, indicatorSize, selectedPosition
        )

        // The left edge holds until halfway and then covers a whole pitch in the second half,
        // while the right edge covers the pitch in the first half and then holds. With a pitch of
        // 30, progress 0.25 gives offsets 0 and 15 and progress 0.75 gives 15 and 30, so the shape
        // stretches and then contracts.
        val progress = MathUtils.clampMin((scrollProgress - 0.5f) * spacing * 2, 0f)
        val left: Float = selectedCoordinateX + progress

        val progress2 = MathUtils.clampMax(scrollProgress * spacing * 2, spacing)
        val right: Float =
            selectedCoordinateX + progress2 + indicatorOptions.selectedSize / 2 + 3

        // The top and bottom span selectedSize under the 3px offset, and a corner radius of
        // selectedSize rounds the ends.
        roundRect.set(left - radius + 3, 3f, right, indicatorOptions.selectedSize + 3f)
        canvas.drawRoundRect(
            roundRect,
            indicatorOptions.selectedSize,
            indicatorOptions.selectedSize,
            paint
        )
    }

    // Dispatch on the indicator's slide mode
    private fun drawByType(canvas: Canvas) {
        // Moving and worm modes draw in this color; fill and swap set their own.
        paint.color = indicatorOptions.activeColor
        val indicatorType = indicatorOptions.indicatorType
        // An indicatorType not listed here leaves only the inactive dots on screen.
        if (indicatorType == 0 || indicatorType == 2) {
            drawMovingIndicator(canvas)
        } else if (indicatorType == 4) {
            drawFillIndicator(canvas)
        } else if (indicatorType == 3) {
            drawWormIndicator(canvas)
        } else if (indicatorType == 5) {
            drawSwapIndicator(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // && binds tighter than ||, so a single dot is drawn only when isInteractive is set, and
        // zero dots draw nothing.
        if (indicatorOptions.count > 1 || indicatorOptions.isInteractive && indicatorOptions.count == 1) {
            drawInactiveIndicators(canvas)
            drawByType(canvas)
        }
    }

    /**
     * Six pixels wider than indicatorSize, to make room for the 3px shift applied to shapes.
     */
    override val desiredWidth: Int
        get() = indicatorSize.toInt() + 6
}
