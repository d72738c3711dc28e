package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Ties an ad view to its container: when the container leaves the window, the ad is let go. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void attachView(ViewGroup container, View adView, Runnable onDetached) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onDetached.run();
            }
        });
    }

    /** Takes the view out of its parent. */
    public static void detachView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
