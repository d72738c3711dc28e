// Shared helper of the ad SDK stand-ins (CSJ, GDT, Kuaishou, Baidu): main-looper delivery and blank ad views.
package adsdkstub;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdSdkStub {
    private AdSdkStub() {
    }

    /** Delivers the steps one after another on the main looper, as the SDKs deliver their callbacks. */
    public static void post(Runnable... steps) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            main.post(step);
        }
    }

    /** A blank ad view: exposed once when first attached to a window, clicked when the view is clicked. */
    public static <V extends View> V bind(V view, Runnable exposed, Runnable clicked) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(exposed);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> clicked.run());
        return view;
    }
}
