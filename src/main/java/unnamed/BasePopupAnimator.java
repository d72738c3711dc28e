package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupAnimator {

    /** The target view to be animated */
    public View targetView;

    public PopupAnimation popupAnimation;

    /** The animation duration, in milliseconds */
    public int animationDuration = 0;

    /** Is the animation in progress .*/
    public boolean isAnimating = false;

    /**
     * Default initialization method.
     *
     */
    public abstract void initAnimator();

    /*
     *display the animate.
     * */
    public abstract void animateShow();

    /** Animate the dismiss. */
    public abstract void animateDismiss();

    /**
     * Gets the animation duration, in milliseconds
     */
    public int getAnimationDuration() {
        return animationDuration;
    }

    public BasePopupAnimator() {}

    /**
     * Constructor animator.
     *
     * @param targetView The target view to be animated
     * @param animationDuration The animation duration, in milliseconds
     */
    public BasePopupAnimator(View targetView, int animationDuration) {
        this(targetView, animationDuration, null);
    }

    /**
     * Constructor animator.
     *
     * @param targetView The target view to be animated
     * @param animationDuration The animation duration, in milliseconds
     * @param animation The specific animation
     */
    public BasePopupAnimator(View targetView, int animationDuration, PopupAnimation animation) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
        this.popupAnimation = animation;
    }


    /**
     * When using ViewPropertyAnimator as an animation, we don't do much differently
     * to deal with the beginning and end of the animation.
     * We just turn the isAnimating flag on at the start, and turn it off on the end.
     */
    public ViewPropertyAnimator trackAnimation( ViewPropertyAnimator animator ){
        animator.setListener( new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        } );
        return animator;
    }

    /**
     * When using ValueAnimator as an animation, we track animation's start and end and
     * remove all listener before adding our own. That means you need to add any custom AnimatorLIstener
     * event after this call.
     */
    public ValueAnimator trackValueAnimation( ValueAnimator animator ){
        animator.removeAllListeners();
        animator.addListener( new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        } );
        return animator;
    }

}
