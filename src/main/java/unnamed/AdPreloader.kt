/*
 * Keeps at most one AD_22003 controller. preload builds one on the top activity unless the current
 * one is LOADED, isReady reports that state, and markShown drops the shown one and preloads the
 * next.
 */
package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag

/**
 * 回到前台插屏（AD_22003）的预加载：先加载不展示，展示后再预加载下一条。
 */
object AdPreloader {

    private var controller: AdController? = null

    fun preload() {
        // Any other state, including a null controller, builds a new controller that replaces the
        // old reference.
        if (controller?.state == AdStateEnum.LOADED) return
        // With no top activity, nothing is built and controller keeps its old value.
        val activity = ActivityUtils.getTopActivity() ?: return
        controller = AdController.Builder(AdTag.AD_22003).build().also { it.loadAndShow(activity) }
    }

    fun isReady(): Boolean = controller?.state == AdStateEnum.LOADED

    fun markShown() {
        controller = null
        preload()
    }

    fun release() {
        controller = null
    }
}
