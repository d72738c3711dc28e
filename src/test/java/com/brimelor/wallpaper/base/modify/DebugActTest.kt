/*
 * Drives the debug screen. Choosing the pre server and confirming stores the choice, and the scene
 * button starts the nature main activity.
 */
package com.brimelor.wallpaper.base.modify

import android.widget.RadioGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.utils.R
import com.zentavo.xiu.main.NatureNice1410141MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ImageUtils2
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class DebugActTest {
    // the server choice is an Int under a hidden key that the app's stored String shares: later tests start clean
    @After
    fun forgetServer() = ImageUtils2.spUtils.remove(StringDecoder.decode(""))

    @Test
    fun debugScreenSwitchesTheServerAndOpensTheNaturePage() {
        // setup() takes the activity through create, start and resume, so its views exist for the
        // clicks below.
        val debug = Robolectric.buildActivity(DebugAct::class.java).setup().get()

        debug.findViewById<RadioGroup>(R.id.rgServer).check(R.id.rbPre)
        debug.findViewById<TextView>(R.id.tvSetServer).performClick()
        // The pre choice is stored as 2. The -1 default makes a missing value fail rather than
        // pass.
        assertEquals(2, ImageUtils2.spUtils.getInt(StringDecoder.decode(""), -1))

        debug.findViewById<TextView>(R.id.tvSceneDebug).performClick()
        // The start is read from the application's shadow, where Robolectric records the activity
        // the click started.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NatureNice1410141MainActivity::class.java.name, next.component!!.className)
    }
}
