/*
 * Builds BasePopup animators through a fresh provider per get() call. The only kind,
 * ZOOM_IN_CENTER, scales around the center while fading in on show and out on dismiss.
 */
package unnamed

import android.animation.Animator
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/** Animator kinds for [AnimatorProvider]. */
enum class AnimType { ZOOM_IN_CENTER }

/** Show and dismiss animators for BasePopup windows, built with BasePopup's AnimationHelper. */
class AnimatorProvider private constructor() {
    private var type = AnimType.ZOOM_IN_CENTER

    fun animType(type: AnimType) = apply { this.type = type }

    /**
     * The when is exhaustive over AnimType, so a new enum value will not compile until both
     * animator methods handle it.
     */
    fun showAnimator(): Animator = when (type) {
        AnimType.ZOOM_IN_CENTER ->
            AnimationHelper.asAnimator().withScale(ScaleConfig.CENTER).withAlpha(AlphaConfig.IN).toShow()
    }

    fun dismissAnimator(): Animator = when (type) {
        AnimType.ZOOM_IN_CENTER ->
            AnimationHelper.asAnimator().withScale(ScaleConfig.CENTER).withAlpha(AlphaConfig.OUT).toDismiss()
    }

    companion object {
        fun get() = AnimatorProvider()
    }
}
