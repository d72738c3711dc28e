// Stand-in for BackgroundLibrary's (com.noober.background) DrawableCreator: builds a GradientDrawable from the setters called.
package com.noober.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableCreator {

    class Builder {
        private val drawable = GradientDrawable()
        private var strokeWidth = 0f
        private var strokeColor = 0

        fun setSolidColor(color: Int) = apply { drawable.setColor(color) }

        fun setCornersRadius(radius: Float) = apply { drawable.cornerRadius = radius }

        fun setCornersRadius(bottomLeft: Float, bottomRight: Float, topLeft: Float, topRight: Float) = apply {
            drawable.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        }

        fun setGradientColor(startColor: Int, endColor: Int) = apply { drawable.colors = intArrayOf(startColor, endColor) }

        /** Angle in degrees, a multiple of 45: 0 runs left to right, 90 bottom to top. */
        fun setGradientAngle(angle: Int) = apply {
            drawable.orientation = when (Math.floorMod(angle, 360) / 45) {
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                1 -> GradientDrawable.Orientation.BL_TR
                2 -> GradientDrawable.Orientation.BOTTOM_TOP
                3 -> GradientDrawable.Orientation.BR_TL
                4 -> GradientDrawable.Orientation.RIGHT_LEFT
                5 -> GradientDrawable.Orientation.TR_BL
                6 -> GradientDrawable.Orientation.TOP_BOTTOM
                else -> GradientDrawable.Orientation.TL_BR
            }
        }

        fun setStrokeWidth(width: Float) = apply { strokeWidth = width }

        fun setStrokeColor(color: Int) = apply { strokeColor = color }

        /**
         * Each call returns the one GradientDrawable this builder holds, so setters called after
         * build() also change drawables already handed out; BackgroundLibrary's builder makes a
         * new drawable on each build.
         */
        fun build(): Drawable {
            if (strokeWidth > 0) drawable.setStroke(strokeWidth.toInt(), strokeColor)
            return drawable
        }
    }
}
