package com.dalritro.pipi.wallpaper.launcher

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.LocalServer
import unnamed.ConsentManager

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** The launcher entry hands on to the launch page, which asks for the agreement first. */
    private fun openLauncher(): MyLauncherActivity {
        val app = RuntimeEnvironment.getApplication()
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java, Intent(app, LaunchDispatchAct::class.java)).setup().get()
        assertTrue(dispatch.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MyLauncherActivity::class.java, next).setup().get().also { idle() }
    }

    @Test
    fun launchAsksForTheAgreementAndRefusingEndsIt() {
        val launcher = openLauncher()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(launcher.isFinishing)
        assertFalse(ConsentManager.hasConsent())
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
