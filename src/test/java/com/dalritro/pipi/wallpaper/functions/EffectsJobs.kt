package com.dalritro.pipi.wallpaper.functions

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer
import unnamed.AppSession

/** What the photo-effect job tests share: a fresh install, the photo a run provides, the clock, the screens shown. */
object EffectsJobs {

    /**
     * SPUtils keeps its preferences object across tests: start each from empty stores, as a fresh install, with the
     * gender read as the launch reads it, before anything else is stored under its hidden key.
     */
    fun freshInstall() {
        SPUtils.getInstance().clear()
        AppSession.gender
    }

    /** The run's photo as the picker hands it back: copied to the app's cache. */
    fun photo(): LocalMedia {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "face.png").apply { writeBytes(File("stubs/server/media/photo.png").readBytes()) }
        return LocalMedia.generateLocalMedia(app, file.absolutePath).apply {
            fileName = file.name
            cacheFileName = file.absolutePath
        }
    }

    /** Waits (without running the main looper) until the backend stand-in got a request at [path] (other than [seen]). */
    fun awaitRequest(path: String, seen: LocalServer.Recorded? = null): LocalServer.Recorded? {
        repeat(100) {
            LocalServer.lastRequest?.takeIf { it.path == path && it !== seen }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Runs the looper (without its clock) until the backend stand-in got a request at [path] (other than [seen]); its answer is left queued. */
    fun runUntilRequest(path: String, seen: LocalServer.Recorded?): LocalServer.Recorded? {
        repeat(200) {
            LocalServer.lastRequest?.takeIf { it.path == path && it !== seen }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return null
    }

    /** The views of class [cls] laid over the activity (popups). */
    fun <T : View> shown(activity: Activity, cls: Class<T>): List<T> {
        val found = ArrayList<T>()
        fun walk(v: View) {
            if (cls.isInstance(v) && v.visibility == View.VISIBLE) found.add(cls.cast(v))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
