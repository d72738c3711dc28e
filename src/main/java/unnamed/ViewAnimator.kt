/*
 * Slides a view in or out with a TranslateAnimation whose vertical offset is a fraction of the
 * view's own height. Slide-ins skip a view that is already visible and otherwise make it VISIBLE
 * before animating. Slide-outs skip a hidden view and set it to GONE when the animation ends. One
 * isAnimating flag, shared by every view, stops a new slide-out from starting while another
 * slide-out is running.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.view.isVisible

/**
 * View 动画集合
 */
object ViewAnimator {

    /**
     * Only the slide-out listeners set and clear this flag, and slide-ins neither read nor change
     * it.
     */
    private var isAnimating = false

    /**
     * 顶部滑入
     */
    fun slideInFromTop(view: View, duration: Long) {
        // A visible view counts as already shown, so repeated calls do nothing.
        if (view.isVisible) return
        view.visibility = View.VISIBLE
        // Y moves from -1 to 0 of the view's height, so a 200px view starts 200px above its place
        // and ends there.
        val animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                0f
            ).apply {
                setDuration(duration)
            }

        // Clearing first drops any running animation, and the new one starts when the view is next
        // drawn.
        view.clearAnimation()
        view.animation = animation
    }

    /**
     * 顶部滑出
     */
    fun slideOutUp(view: View, duration: Long) {
        if (!view.isVisible || isAnimating) return
        val animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1f
            ).apply {
                setDuration(duration)
            }

        view.clearAnimation()
        view.animation = animation

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimating = true
            }

            // The view stays VISIBLE while it slides and becomes GONE only here, where the shared
            // flag is also cleared.
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * 底部滑入
     */
    fun slideInFromBottom(view: View, duration: Long) {
        if (view.isVisible) return
        view.visibility = View.VISIBLE
        // Y moves from 1.3 heights below the view's place, e.g. 130px for a 100px view, which is
        // farther than its own height.
        val animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.3f,
                Animation.RELATIVE_TO_SELF,
                0f
            ).apply {
                setDuration(duration)
            }

        view.clearAnimation()
        view.animation = animation
    }

    /**
     * 底部滑出
     */
    fun slideOutDown(view: View, duration: Long) {
        if (!view.isVisible || isAnimating) return

        // Mirrors slideOutUp, but the view ends 1.3 heights below its place.
        val animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.3f
            ).apply {
                setDuration(duration)
            }

        view.clearAnimation()
        view.animation = animation

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
                TODO(StringDecoder.decode(""))
            }
        })
    }

}
