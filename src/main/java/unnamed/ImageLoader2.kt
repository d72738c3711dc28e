/*
 * Each with call starts a fresh Request whose convert function turns a decoded Bitmap into the
 * requested type: a BitmapDrawable by default, or the Bitmap itself after asBitmap. A Request
 * collects a source and ImageOptions. into then either decodes raw bytes in place or passes a
 * Universal Image Loader URI to the shared loader. loader initializes that loader once, with a
 * downloader that applies per-request timeouts. displayOptions translates the ImageOptions into
 * DisplayImageOptions.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.core.download.ImageDownloader
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.imageaware.NonViewAware
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.net.HttpURLConnection

/**
 * Loads images from URLs, local paths, content URIs, resources and bytes into ImageViews or [CustomTarget]s,
 * over Universal Image Loader (memory and disk caches, placeholders, rounded corners).
 */
object ImageLoader2 {

    /**
     * The default converter wraps each loaded bitmap in a BitmapDrawable built with this context's
     * resources.
     */
    fun with(context: Context): Request<Drawable> = Request(context) { BitmapDrawable(context.resources, it) }

    fun with(fragment: Fragment) = with(fragment.requireContext())

    fun with(view: View) = with(view.context)

    fun loaderFor(context: Context) = with(context)

    fun load(context: Context) = with(context)

    /**
     * Initializes the process-wide Universal Image Loader with the application context on first
     * use. Whichever request comes first configures it, and every later request reuses it.
     */
    private fun loader(context: Context): ImageLoader {
        val loader = ImageLoader.getInstance()
        if (!loader.isInited) {
            val app = context.applicationContext
            loader.init(ImageLoaderConfiguration.Builder(app).imageDownloader(Downloader(app)).build())
        }
        return loader
    }

    /** Applies a request's timeout, passed as the downloader extra, to the connection. */
    private class Downloader(context: Context) : BaseImageDownloader(context) {
        /**
         * extra is the value displayOptions passed to extraForDownloader: a positive timeout as a
         * Long, or null. Example: timeout(15000) sets both connect and read timeouts to 15000 ms,
         * while null keeps the base connection's timeouts.
         */
        override fun createConnection(url: String?, extra: Any?): HttpURLConnection =
            super.createConnection(url, extra).apply {
                (extra as? Long)?.let {
                    connectTimeout = it.toInt()
                    readTimeout = it.toInt()
                }
            }
    }

    class Request<T> internal constructor(private val context: Context, private val convert: (Bitmap) -> T) {
        private var uri: String? = null
        private var bytes: ByteArray? = null
        private var size: ImageSize? = null
        private var options = ImageOptions().useDefaults()

        /**
         * Returns a new Request with an identity converter. The source, size and options set so
         * far are not carried over, so call it before load or options.
         */
        fun asBitmap(): Request<Bitmap> = Request(context) { it }

        fun asImage() = asBitmap()

        /**
         * Also starts a new drawable Request and drops earlier settings.
         */
        fun asDrawable() = ImageLoader2.with(context)

        fun load(path: String?) = apply {
            uri = when {
                path.isNullOrEmpty() -> null
                path.contains("://") -> path
                else -> ImageDownloader.Scheme.FILE.wrap(path)
            }
        }

        /**
         * A resource id goes through Universal Image Loader's drawable scheme, with the id written
         * as decimal text.
         */
        fun load(resId: Int) = apply { uri = ImageDownloader.Scheme.DRAWABLE.wrap(resId.toString()) }

        fun loadUri(uri: Uri?) = apply { this.uri = uri?.toString() }

        /**
         * When bytes are set, both into methods use them and ignore uri.
         */
        fun loadBytes(data: ByteArray) = apply { bytes = data }

        fun size(width: Int, height: Int) = apply { size = ImageSize(width, height) }

        fun options(options: ImageOptions) = apply { this.options = options }

        fun applyOptions(options: ImageOptions) = options(options)

        fun into(view: ImageView) {
            val data = bytes
            // Bytes are decoded synchronously on the calling thread and bypass options, caches and
            // size. If decoding fails, the view receives a null bitmap.
            if (data != null) {
                view.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.size))
                return
            }
            // A null size lets the loader work out the target size from the view; no loading or
            // progress listener is attached.
            loader(context).displayImage(uri, ImageViewAware(view), displayOptions(), size, null, null)
        }

        fun intoView(view: ImageView) = into(view)

        fun into(target: CustomTarget<T>) {
            val data = bytes
            if (data != null) {
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                if (bitmap != null) target.onResourceReady(convert(bitmap), null) else target.onLoadFailed(null)
                return
            }
            // The options are cloned with a plain displayer because the target receives the bitmap
            // rather than a view, so rounding and fade-in do not apply on this path.
            val displayOptions = DisplayImageOptions.Builder().cloneFrom(displayOptions()).displayer(SimpleBitmapDisplayer()).build()
            // Without an explicit size, the screen's pixel size bounds the decoded bitmap.
            val metrics = context.resources.displayMetrics
            // one aware per load: the loader cancels a load whose aware id (by default the URL) another load has taken
            val aware = object : NonViewAware(uri, size ?: ImageSize(metrics.widthPixels, metrics.heightPixels), ViewScaleType.CROP) {
                override fun getId() = System.identityHashCode(this)
            }
            loader(context).displayImage(uri, aware, displayOptions, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    // A completed load without a bitmap is reported as a failure with the error
                    // drawable, which is null when errorRes is 0.
                    if (loadedImage != null) target.onResourceReady(convert(loadedImage), null)
                    else target.onLoadFailed(displayOptions.getImageOnFail(context.resources))
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    target.onLoadFailed(displayOptions.getImageOnFail(context.resources))
                }

                // A cancelled load clears the target rather than reporting a failure.
                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    target.onLoadCleared(null)
                }
            })
        }

        /**
         * Both placeholder forms are set; the library shows the resource when placeholderRes is
         * non-zero and the drawable otherwise.
         */
        private fun displayOptions(): DisplayImageOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(options.placeholderRes)
            .showImageOnLoading(options.placeholderDrawable)
            .showImageForEmptyUri(options.errorRes)
            .showImageOnFail(options.errorRes)
            .cacheInMemory(options.memoryCache)
            .cacheOnDisk(options.diskCache)
            .extraForDownloader(options.timeoutMillis.takeIf { it > 0 })
            .displayer(
                when {
                    // Rounded corners take precedence over crossFade: radius 8 with crossFade on
                    // still draws without fading, and fading uses 300 ms.
                    options.cornerRadius > 0 -> RoundedBitmapDisplayer(options.cornerRadius)
                    options.crossFade -> FadeInBitmapDisplayer(300)
                    else -> SimpleBitmapDisplayer()
                }
            )
            .build()
    }
}
