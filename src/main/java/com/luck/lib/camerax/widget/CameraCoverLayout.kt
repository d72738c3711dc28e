/*
 * Builds a camera overlay with gallery, camera-flip and capture controls plus a confirm or cancel
 * preview panel, and passes every tap to one CameraBottomListener. The constructor inflates the
 * layout, then gives the preview image the screen width and the height that PreviewSizeCalculator
 * works out from the screen size. The listener can be set only after construction, and taps before
 * then are dropped by the null-safe calls. The host must call showPreview before the confirm and
 * cancel taps reach the listener, and hidePreview turns them off again.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import unnamed.PreviewSizeCalculator
import unnamed.ScreenUtils

class CameraCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val viewCache = mutableMapOf<Int, View>()

    /**
     * The lazy lookups first run inside init, after inflate, so they find the inflated children.
     */
    private val ivGallery: ImageView by lazy {
        this.findViewById<ImageView>(R.id.ivGallery)
    }

    private val ivFaceToggle: ImageView by lazy {
        this.findViewById<ImageView>(R.id.ivFaceToggle)
    }

    private val cameraBtn: CameraButton by lazy {
        this.findViewById<CameraButton>(R.id.cameraBtn)
    }

    private val clPreview: FrameLayout by lazy {
        this.findViewById<FrameLayout>(R.id.clPreview)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)

        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)

        val cameraHeight = PreviewSizeCalculator.calculateHeight(screenWidth, screenHeight)

        // The image size is set once here from the screen size, so later rotation or window
        // resizing does not change it.
        clPreview.findViewById<ImageView>(R.id.ivPreview).layoutParams =
            FrameLayout.LayoutParams(screenWidth, cameraHeight)

        ivGallery.setOnClickListener {
            this@CameraCoverLayout.bottomListener?.onGalleryClick()
        }

        ivFaceToggle.setOnClickListener {
            this@CameraCoverLayout.bottomListener?.onFaceToggle()
        }


        cameraBtn.setListener(object : CameraButton.CaptureListener {
            override fun onCapture() {
                this@CameraCoverLayout.bottomListener?.onCapture()
            }
        })

        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            // Confirm and cancel only act while the panel is visible, so a tap that lands while it
            // is hidden is ignored.
            if (clPreview.visibility != View.VISIBLE) {
                return@setOnClickListener
            }
            this@CameraCoverLayout.bottomListener?.onConfirm()
        }
        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            if (clPreview.visibility != View.VISIBLE) {
                return@setOnClickListener
            }
            this@CameraCoverLayout.bottomListener?.onCancel()
        }
    }

    /**
     * This initializer runs after the init block, but the click handlers read the field only when
     * tapped, so they see any listener set later.
     */
    private var bottomListener: CameraBottomListener? = null

    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.bottomListener = listener
    }

    fun getPreviewImageView(): ImageView {
        return clPreview.findViewById(R.id.ivPreview)
    }

    fun hidePreview() {
        clPreview.visibility = View.GONE
    }

    fun showPreview() {
        clPreview.visibility = View.VISIBLE
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    /**
     * Only views that are found are cached, so a missing id is looked up again on every call.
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

    /**
     * Call this if views are removed or replaced, or the cache keeps returning the old instances.
     */
    fun clearCache() = viewCache.clear()

    interface CameraBottomListener {
        fun onGalleryClick()
        fun onFaceToggle()

        fun onCapture()
        fun onConfirm()
        fun onCancel()
    }
}
