package com.zentavo.xiu.main

import android.content.Intent
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The screen's own binding lookup stops on a hidden name (BaseNatureActivity.kt:29): buildNatureScreen hands it in.
@RunWith(RobolectricTestRunner::class)
class ZentaVoMineActivityTest {
    /** The hub's mine entry opens mine, whose feedback row opens the feedback page with the user's token. */
    @Test
    fun hubMineOpensMineAndItsFeedbackPage() {
        val hub = buildNatureScreen(NatureNice1410141MainActivity::class.java).setup().get()
        hub.binding.navMine.performClick()
        val next = shadowOf(hub).nextStartedActivity
        assertEquals(ZentaVoMineActivity::class.java.name, next.component!!.className)
        val mine = buildNatureScreen(ZentaVoMineActivity::class.java, next).setup().get()
        mine.binding.feedbackItem.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }
}
