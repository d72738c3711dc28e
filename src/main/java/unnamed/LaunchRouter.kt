package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

/** Where LaunchDispatchAct sends a launch while a logout is pending. */
object LaunchRouter {

    /** Completes the pending logout (closing the old pages) and starts the launch over on the launcher screen. */
    fun open(activity: Activity) {
        AppSession.logout()
        activity.startActivity(Intent(activity, MyLauncherActivity::class.java))
    }
}
