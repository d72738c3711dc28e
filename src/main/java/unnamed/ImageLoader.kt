package unnamed

import android.widget.ImageView

/** Loads a URL or local path into an ImageView through [ImageLoader2], with placeholders or rounded corners. */
object ImageLoader {

    fun load(view: ImageView, url: String?, placeholder: Int, error: Int) = view.loadImage(url, placeholder, error)

    fun load(view: ImageView, url: String?, radius: Int) = view.loadImage(url, radius)

    fun loadImage(view: ImageView, url: String?, placeholder: Int, error: Int) = view.loadImage(url, placeholder, error)

    fun loadImage(view: ImageView, url: String?) = ImageLoader2.with(view).load(url).into(view)

    fun loadRecommendImg(view: ImageView, url: String?, placeholder: Int, error: Int) =
        view.loadImage(url, placeholder, error)

    fun loadRoundedImage(view: ImageView, url: String?, radius: Int) = view.loadImage(url, radius)

    fun loadRoundImage(view: ImageView, url: String?, radius: Int) = view.loadImage(url, radius)
}

/** Shows [placeholder] while loading and [error] when [url] is empty or fails. */
fun ImageView.loadImage(url: String?, placeholder: Int, error: Int) =
    ImageLoader2.with(this).load(url).options(ImageOptions().useDefaults().placeholder(placeholder).error(error)).into(this)

/** Loads [url] with corners rounded by [radius] pixels (0: square). */
fun ImageView.loadImage(url: String?, radius: Int) =
    ImageLoader2.with(this).load(url).options(ImageOptions().useDefaults().apply { cornerRadius = radius }).into(this)

fun ImageView.loadRounded(path: String?, radius: Int) = loadImage(path, radius)

fun ImageView.loadRoundedImage(url: String?, radius: Int) = loadImage(url, radius)
