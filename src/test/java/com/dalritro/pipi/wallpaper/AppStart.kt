package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.LocalServer

/**
 * The program's start, as Android starts it: the manifest's application, then the launcher activity, then every
 * activity the app starts in turn, with the backend stand-in running. Each screen reached is saved as a PNG under
 * target/screens/. Not a test of the suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val out = File("target/screens").apply { mkdirs() }
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), LaunchDispatchAct::class.java)
        var step = 0
        while (intent != null && step < 12) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("screen ${step}: ${cls.name}")
            try {
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                settle(40)
                save(activity.window.decorView, File(out, "%02d-%s.png".format(step, cls.simpleName)))
                // the agreement and other questions: saved, then answered yes, as a user who goes on would
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
                    save(it.window!!.decorView, File(out, "%02d-%s-dialog.png".format(step, cls.simpleName)))
                    it.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                    settle(40)
                }
            } catch (e: Throwable) {
                // where the app stops (README, "Hidden strings")
                println("the app stopped on screen ${step}: $e\n  at ${e.stackTrace.take(4).joinToString("\n  at ")}")
                return
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            step++
        }
    }

    private fun save(view: View, file: File) {
        val w = view.width.takeIf { it > 0 } ?: 1080
        val h = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
