/*
 * A small builder whose type defaults to SHOW. build() gives the slide-to-bottom dismiss animation
 * for DISMISS, and the slide-from-bottom show animation for every other type, FADE included.
 */
package unnamed

import android.view.animation.Animation
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/** Slide-up / slide-down animations for bottom popups, built with BasePopup's AnimationHelper. */
class AnimationFactory private constructor() {
    private var type = AnimationType.SHOW

    fun withType(type: AnimationType) = apply { this.type = type }

    fun build(): Animation =
        if (type == AnimationType.DISMISS) buildDismiss()
        else AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()

    fun buildDismiss(): Animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()

    companion object {
        // Each call returns a fresh factory, so a type set by one caller never carries over to
        // another.
        fun instance() = AnimationFactory()
    }
}
