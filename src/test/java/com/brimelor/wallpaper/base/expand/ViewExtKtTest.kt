/*
 * Checks that setThrottledClickListener drops a click that arrives within its delay of the last
 * accepted click.
 */
package com.brimelor.wallpaper.base.expand

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewExtKtTest {
    @Test
    fun throttledClickDropsARepeatWithinTheDelay() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setThrottledClickListener(delay = 60_000L) { clicks++ }

        // lastClickTime is shared top-level state. Zeroing it lets the first click through
        // whatever earlier tests left, and the immediate second click falls inside the 60-second
        // delay.
        lastClickTime = 0
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // Zeroing it again ends the window, so this click counts.
        lastClickTime = 0
        view.performClick()
        assertEquals(2, clicks)
    }
}
