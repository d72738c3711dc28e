/*
 * Activity lifecycle callbacks that act only on resume, asking the config manager to schedule its
 * lifecycle work, while every other event is ignored. They take effect only once they are
 * registered with the Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells the SDK's config manager when the app's pages come to the foreground. */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume of any activity, including returns from other screens, so this
        // request can repeat many times per session. The value 3 is passed through as given.
        ConfigManager.getInstance().scheduleLifecycle(3);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    }
}
