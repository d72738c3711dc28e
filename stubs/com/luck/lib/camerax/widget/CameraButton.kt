// Stand-in for the camerax module's CameraButton (com.luck.lib.camerax.widget): a shutter button that reports a tap as a capture.
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CameraButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface CaptureListener {
        fun onCapture()
    }

    private var listener: CaptureListener? = null
    private var captureEnabled = true

    init {
        setOnClickListener { if (captureEnabled) listener?.onCapture() }
    }

    fun setListener(listener: CaptureListener?) {
        this.listener = listener
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        captureEnabled = enabled
    }
}
