package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/** A detail list of still materials: the one on screen, when it came on screen, and making it. */
interface MaterialSceneHandler {
    val currentMaterial: MaterialBean?

    fun recordStartTime()

    fun launchScene(activity: AppCompatActivity, item: MaterialBean, scene: FunctionScene) =
        startMaking(activity, item, scene)
}
