/*
 * Decides where an app launch goes, then finishes itself. If AppSession reports a pending logout,
 * LaunchRouter opens the next screen; otherwise the incoming intent is sent on to
 * MyLauncherActivity. A small view cache is kept for lookups by id.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSession
import unnamed.LaunchRouter
import unnamed.StringDecoder

class LaunchDispatchAct : AppCompatActivity() {
    //<editor-fold desc="View缓存系统">
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    fun clearViewCache() = viewCache.clear()
    fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        // Misses are not cached, so a later call for an absent id searches the layout again.
        val view = findViewById<View>(id) ?: return null
        viewCache[id] = view
        return view
    }
    //</editor-fold>

    //<editor-fold desc="生命周期&核心逻辑">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)

        // 核心分发逻辑
        dispatchLaunch()
    }

    private fun dispatchLaunch() {
        val jumpIntent = intent

        when {
            AppSession.isPendingLogout() -> {
                Tag.log(StringDecoder.decode(""))
                LaunchRouter.open(this)
                // Finishing keeps this dispatcher off the back stack, so Back does not return to
                // it.
                finish()
            }

            // 常规流程
            else -> {
                Tag.log(StringDecoder.decode(""))
                // Reusing the launch intent and only changing its target keeps any action, data
                // and extras it carried.
                jumpIntent.setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java)
                startActivity(jumpIntent)
                finish()
            }
        }

    }
    //</editor-fold>
}
