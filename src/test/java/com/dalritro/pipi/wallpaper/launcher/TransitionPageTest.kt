/*
 * Builds the transition page, clicks its continue control, then runs the main looper while real
 * time also passes, and checks that MainActivity is the next activity started from the
 * application; the companion's init starts LocalServer once, when the class loads and before any
 * test runs.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class TransitionPageTest {

    /** "Continue" on the transition page asks for its interstitial ad and, once the ad is done or timed out, opens the main screen. */
    @Test
    fun continueShowsTheAdThenTheMainScreen() {
        val page = Robolectric.buildActivity(TransitionPageAct::class.java).setup().get()
        page.findViewById<View>(R.id.clContinue).performClick()
        // 120 rounds of 100 ms looper time plus a 20 ms real sleep give 12 s of scheduled time and
        // about 2.4 s of wall time for background work to post back before the check.
        repeat(120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
