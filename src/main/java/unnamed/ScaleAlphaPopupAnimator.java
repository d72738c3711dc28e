/*
 * Animates a popup view by scaling and fading it around a pivot picked from the popup animation
 * type. initAnimator puts the view in its hidden state, scaled to scaleFactor and fully
 * transparent, and posts the pivot setup; animateShow grows it to full size and opacity, and
 * animateDismiss returns it to the hidden state.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaPopupAnimator extends BasePopupAnimator {
    /**
     * Start and end scale on both axes; with 0.95 the view grows from 95% to full size on show and
     * shrinks back to 95% on dismiss.
     */
    public float scaleFactor = 0.95f;

    public ScaleAlphaPopupAnimator(View targetView, int animationDuration, PopupAnimation popupAnimation) {
        super(targetView, animationDuration, popupAnimation);
    }

    /**
     * Pivot comes from the measured size: for a 400 by 200 view, center gives (200, 100) and
     * right-bottom gives (400, 200); animation types not listed leave the pivot unchanged.
     */
    private void applyPivot() {
        switch (this.popupAnimation) {
            case ScaleAlphaFromCenter:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth() / 2.0f);
                this.targetView.setPivotY(this.targetView.getMeasuredHeight() / 2.0f);
                return;
            case ScaleAlphaFromLeftTop:
                this.targetView.setPivotX(0.0f);
                this.targetView.setPivotY(0.0f);
                return;
            case ScaleAlphaFromRightTop:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth());
                this.targetView.setPivotY(0.0f);
                return;
            case ScaleAlphaFromLeftBottom:
                this.targetView.setPivotX(0.0f);
                this.targetView.setPivotY(this.targetView.getMeasuredHeight());
                return;
            case ScaleAlphaFromRightBottom:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth());
                this.targetView.setPivotY(this.targetView.getMeasuredHeight());
                return;
            default:
                return;
        }
    }

    public static void applyPivotOf(ScaleAlphaPopupAnimator animator) {
        animator.applyPivot();
    }

    @Override // unnamed.BasePopupAnimator
    public void initAnimator() {
        this.targetView.setScaleX(this.scaleFactor);
        this.targetView.setScaleY(this.scaleFactor);
        this.targetView.setAlpha(0.0f);
        // Posted so the measured width and height are read after the current message, by which
        // time the view may have been measured.
        this.targetView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ScaleAlphaPopupAnimator.applyPivotOf(ScaleAlphaPopupAnimator.this);
            }
        });
    }

    @Override // unnamed.BasePopupAnimator
    public void animateShow() {
        // A show request is dropped while isAnimating is set.
        if (this.isAnimating) {
            return;
        }
        trackAnimation(this.targetView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(this.animationDuration).setInterpolator(new FastOutSlowInInterpolator())).start();
    }

    @Override // unnamed.BasePopupAnimator
    public void animateDismiss() {
        // Dismiss runs in a posted task with no isAnimating check and without trackAnimation, and
        // its OvershootInterpolator with tension 1.0 carries the values slightly past their
        // targets before settling.
        this.targetView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ScaleAlphaPopupAnimator.this.targetView.animate().scaleX(ScaleAlphaPopupAnimator.this.scaleFactor).scaleY(ScaleAlphaPopupAnimator.this.scaleFactor).alpha(0.0f).setDuration(ScaleAlphaPopupAnimator.this.animationDuration).setInterpolator(new OvershootInterpolator(1.0f)).start();
            }
        });
    }
}
