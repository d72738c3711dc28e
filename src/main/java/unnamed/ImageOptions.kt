package unnamed

import android.graphics.drawable.Drawable

/** Disk caching for [ImageOptions.diskCache]: INSTANCE keeps downloaded images in the disk cache. */
enum class CacheStrategy { INSTANCE }

/** Per-request options of [ImageLoader2]: placeholder and error images, caching, timeout, fade-in, corners. */
class ImageOptions {
    internal var placeholderRes = 0
    internal var placeholderDrawable: Drawable? = null
    internal var errorRes = 0
    internal var memoryCache = false
    internal var diskCache = false
    internal var timeoutMillis = 0L
    internal var crossFade = false
    internal var cornerRadius = 0

    /** The loader's default caching: decoded images stay in the memory cache. */
    fun useDefaults() = apply { memoryCache = true }

    fun placeholder(resId: Int) = apply { placeholderRes = resId }

    fun placeholder(drawable: Drawable?) = apply { placeholderDrawable = drawable }

    fun error(resId: Int) = apply { errorRes = resId }

    fun diskCache(strategy: CacheStrategy) = apply { diskCache = strategy == CacheStrategy.INSTANCE }

    /** Connect and read timeout for a download, in milliseconds. */
    fun timeout(millis: Long) = apply { timeoutMillis = millis }

    fun crossFade(enabled: Boolean) = apply { crossFade = enabled }

    fun build() = this
}
