package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct

/** Ends the launch by opening the screen that follows it. */
object LaunchFinisher {

    /**
     * A new user (first launch) chooses a gender first; otherwise the page a widget asked for opens,
     * else the transition page (its ad, once a day, while ads are on and the user is not VIP), else the main screen.
     */
    fun clearLaunch(activity: Activity) {
        when {
            AppSession.isFirstLaunch() -> GenderSelectAct.start(activity)
            LaunchJump.open(activity) -> Unit
            !AppSession.isVip() && AdFrequencyManager.shouldShowAd() && !TransitionPageAct.hasShownToday() ->
                TransitionPageAct.start(activity)
            else -> MainActivity.start(activity)
        }
    }
}
