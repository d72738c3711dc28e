/*
 * Hosts a CameraX PreviewView that fills a FrameLayout and forces the frame's height to the value
 * PreviewSizeCalculator derives from the offered width and height. The camera binding code gets
 * the surface from getSurfaceProvider.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.PreviewSizeCalculator

class CameraPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewCache = mutableMapOf<Int, View>()

    private val previewView: PreviewView = PreviewView(getContext()).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    init {
        addView(previewView)
    }

    fun getSurfaceProvider(): Preview.SurfaceProvider = previewView.surfaceProvider

    /**
     * Only the height spec changes: the offered width and height go to the calculator, the result
     * becomes an EXACTLY height, and the width spec is passed through unchanged.
     * MeasureSpec.getSize ignores the spec mode, so an UNSPECIFIED parent may offer a size of 0.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val cameraHeight = PreviewSizeCalculator.calculateHeight(width, height)

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cameraHeight, MeasureSpec.EXACTLY))
    }

    /**
     * A missing id is not cached, so it is searched for again on each call.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (null == view) {
            view = findViewById(id)
            if (null != view) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearCache() = viewCache.clear()
}
