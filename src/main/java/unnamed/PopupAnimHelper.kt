/*
 * Chooses a show and dismiss animator pair for a popup by animation type: FADE fades in and out,
 * and every other type slides up from the bottom and back down to it. Get an instance from
 * builder(), set the type with get(), then ask for the animators.
 */
package unnamed

import android.animation.Animator
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/** Show and dismiss animators for BasePopup windows, built with BasePopup's AnimationHelper. */
class PopupAnimHelper private constructor() {
    /**
     * Stays FADE unless get() sets another type.
     */
    private var type = AnimationType.FADE

    fun get(type: AnimationType) = apply { this.type = type }

    fun showAnimator(): Animator = when (type) {
        AnimationType.FADE -> AnimationHelper.asAnimator().withAlpha(AlphaConfig.IN).toShow()
        else -> AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    fun dismissAnimator(): Animator = when (type) {
        AnimationType.FADE -> AnimationHelper.asAnimator().withAlpha(AlphaConfig.OUT).toDismiss()
        else -> AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    companion object {
        fun builder() = PopupAnimHelper()
    }
}
