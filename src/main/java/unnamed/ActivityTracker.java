/*
 * Remembers the most recently resumed activity in a static weak reference, so getCurrent can
 * return the page in front without keeping it alive. Each resume replaces the reference. It is
 * cleared only when that same activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Keeps the activity in front (SdkFacade.getCurrentActivity), registered at SDK start. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * This is static, so all tracker instances share it. It starts empty, so getCurrent returns
     * null before the first resume.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    public ActivityTracker(AdConfig2 config) {
    }

    public static Activity getCurrent() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clear only if the destroyed page is the one held. An older page destroyed after a newer
        // one resumed must not wipe the newer one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
