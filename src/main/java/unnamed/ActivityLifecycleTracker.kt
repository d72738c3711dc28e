/*
 * Writes one debug log line for each lifecycle step of any activity, once callbacks is registered
 * with the Application. Each line is the activity's simple class name, a space and the event word,
 * for example "MainActivity resumed". Saving instance state writes no line.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brimelor.wallpaper.base.constants.Tag

/** Traces the app's pages through their lifecycle in the debug log. */
object ActivityLifecycleTracker {

    /**
     * Register this with Application.registerActivityLifecycleCallbacks; trace runs only from
     * these overrides.
     */
    val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = trace(activity, "created")
        override fun onActivityStarted(activity: Activity) = trace(activity, "started")
        override fun onActivityResumed(activity: Activity) = trace(activity, "resumed")
        override fun onActivityPaused(activity: Activity) = trace(activity, "paused")
        override fun onActivityStopped(activity: Activity) = trace(activity, "stopped")
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = trace(activity, "destroyed")
    }

    private fun trace(activity: Activity, event: String) = Tag.log(activity.javaClass.simpleName + " " + event)
}
