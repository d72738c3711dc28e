package com.dalritro.pipi.wallpaper.launcher

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import com.dalritro.pipi.wallpaper.functions.settle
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
import unnamed.AppSession
import unnamed.ConsentManager
import unnamed.SdkFacade

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    /** The launcher entry hands on to the launch page, which asks for the agreement first. */
    private fun openLauncher(): MyLauncherActivity {
        val app = RuntimeEnvironment.getApplication()
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java, Intent(app, LaunchDispatchAct::class.java)).setup().get()
        assertTrue(dispatch.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MyLauncherActivity::class.java, next).setup().get().also { settle(10) }
    }

    @Test
    fun launchAsksForTheAgreementAndRefusingEndsIt() {
        val launcher = openLauncher()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle(10)
        assertTrue(launcher.isFinishing)
        assertFalse(ConsentManager.hasConsent())
    }

    /** The app's start gates the SDK (no user info, ad config or event flush) until the launch loads its config. */
    @Test
    fun theSdkIsGatedFromTheStartUntilTheLaunchLoadsItsConfig() {
        assertTrue(SdkFacade.isAdFree())
        ConsentManager.loadConfig() // as LauncherPresenter.initApplication does after the agreement
        assertFalse(SdkFacade.isAdFree())
    }

    /**
     * The launch's steps after the remote config and the ad switch (the start stops before them on hidden keys, README):
     * the app config from the backend, read back through AppSession, then the device login, stored and reported (a new
     * device, not VIP). The splash ad's step after it reads the launch count under the user info's hidden key
     * (AppSession.kt:125/130): the launch is let go once the login is stored.
     */
    @Test
    fun appConfigThenTheDeviceLoginIsStored() {
        val presenter = LauncherPresenter(openLauncher())
        presenter.requestAppConfig()
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 500) {
            if (AppSession.getUserInfo() != null) break
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        presenter.release()
        assertEquals(10, AppSession.appConfig!!.outTime4LoadAd)
        assertTrue(AppSession.getUserInfo()!!.userId.isNotEmpty())
        assertFalse(AppSession.isVip())
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
