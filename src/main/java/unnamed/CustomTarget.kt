package unnamed

import android.graphics.drawable.Drawable

/** Receives an image loaded by [ImageLoader2] in place of an ImageView. */
abstract class CustomTarget<T> {

    abstract fun onResourceReady(resource: T, transition: Transition<in T>?)

    open fun onLoadCleared(placeholder: Drawable?) {
    }

    open fun onLoadFailed(errorDrawable: Drawable?) {
    }
}

/** An animation from the target's previous resource to the new one; [ImageLoader2] hands none. */
interface Transition<R>
