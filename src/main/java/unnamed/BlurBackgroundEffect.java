/*
 * Sets a blurred copy of a caller-supplied bitmap as a target view's background, optionally tinted
 * with a shadow color. All of the work happens in initAnimator; the show and dismiss steps do
 * nothing.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Description: 虚化背景特效：使用背景图层
 */
public class BlurBackgroundEffect extends BasePopupAnimator {
    private FloatEvaluator floatEvaluator = new FloatEvaluator();
    /**
     * Source image; it must be assigned before initAnimator runs, because it is passed straight to
     * ImageBlur.blur.
     */
    public Bitmap bitmap;
    public boolean useColorFilter = false;
    public int shadowColor;

    public BlurBackgroundEffect(View target, int shadowColor) {
        super(target, 0);
        this.shadowColor = shadowColor;
    }

    public BlurBackgroundEffect() {
    }

    @Override
    public void animateDismiss() {

    }

    @Override
    public void animateShow() {

    }

    @Override
    public void initAnimator() {
        Context mContext = targetView.getContext();
        Bitmap r = ImageBlur.blur(mContext, bitmap, 25f, true);
        BitmapDrawable drawable = new BitmapDrawable(targetView.getResources(), r);
        if (useColorFilter) {
            // SRC_OVER draws the shadow color over the blurred pixels, so an opaque color hides
            // them and a translucent one only tints them.
            drawable.setColorFilter(shadowColor, PorterDuff.Mode.SRC_OVER);
        }
        targetView.setBackground(drawable);
    }
}
