package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine

/**
 * Starts the served selector from a fragment, for a request code. Started from a [MediaPicker]'s host fragment it
 * takes that picker's settings, over which its own camera and image loading apply; its count applies where the picker
 * sets none (image to video asks the picker for two, with its own minimum).
 */
class SelectorLauncher private constructor() {

    private var enableCamera: Boolean? = null
    private var maxSelectNum: Int? = null
    private var loader: ((Context, String, ImageView) -> Unit)? = null

    companion object {
        fun create() = SelectorLauncher()
    }

    fun enableCamera(enable: Boolean) = apply { enableCamera = enable }

    fun maxSelectNum(num: Int) = apply { maxSelectNum = num }

    /** The served selector has no cropping engine here, so cropping is not offered. */
    fun enableCrop(enable: Boolean) = this

    /** The page the selector is opened from; the served selector keeps no such setting. */
    fun scenePage(page: ScenePage) = this

    fun imageLoader(loader: (context: Context, url: String, imageView: ImageView) -> Unit) =
        apply { this.loader = loader }

    fun startForResult(activity: Activity, fragment: Fragment, requestCode: Int) {
        val picker = (fragment as? MediaPicker.Host)?.picker
        val model = PictureSelector.create(fragment).openGallery(picker?.mimeType ?: SelectMimeType.ofImage())
        picker?.style?.let { model.setSelectorUIStyle(it) }
        (picker?.maxSelectNum ?: maxSelectNum)?.let { model.setMaxSelectNum(it) }
        picker?.minSelectNum?.let { model.setMinSelectNum(it) }
        picker?.spanCount?.let { model.setImageSpanCount(it) }
        (enableCamera ?: picker?.showCamera)?.let { model.isDisplayCamera(it) }
        picker?.enableOriginal?.let { model.isOriginalControl(it) }
        picker?.selected?.takeIf { it.isNotEmpty() }?.let { model.setSelectedData(it) }
        loader?.let { model.setImageEngine(SelectorImageEngine(it)) }
        model.forResult(requestCode)
    }
}

/** Loads the selector's images with the given loader. */
internal class SelectorImageEngine(private val load: (Context, String, ImageView) -> Unit) : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) = load(context, url, imageView)

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) =
        load(context, url, imageView)

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = load(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = load(context, url, imageView)

    override fun pauseRequests(context: Context) {
    }

    override fun resumeRequests(context: Context) {
    }
}
