package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineWorkAct

/**
 * The page a home-screen widget click asks the launch to open. The widget puts the [Type] under the
 * key below in the intent that starts LaunchDispatchAct, which hands the intent on to the launcher.
 */
object LaunchJump {
    private val typeKey = StringDecoder.decode("")

    object Type {
        fun categoryPage() = "category"
        fun detailPage() = "detail"
        fun minePage() = "mine"
    }

    /** Opens the page the launch intent asks for, with the intent's extras; false when it asks for none. */
    fun open(activity: Activity): Boolean {
        val target = when (activity.intent.getStringExtra(typeKey)) {
            Type.detailPage() -> EffectsDetailAct::class.java
            Type.minePage() -> MineWorkAct::class.java
            Type.categoryPage() -> MainActivity::class.java
            else -> return false
        }
        activity.startActivity(Intent(activity.intent).setClass(activity, target))
        return true
    }
}
