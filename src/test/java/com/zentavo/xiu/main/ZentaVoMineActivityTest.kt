package com.zentavo.xiu.main

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen
import com.dalritro.pipi.wallpaper.functions.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer
import unnamed.AccountActivity
import unnamed.AppSession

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

    /** After the device login, the account row shows the device's user; the terms row opens the terms page. */
    @Test
    fun accountRowShowsTheSignedInUserAndTermsRowOpensTheTerms() {
        LocalServer.startForApp()
        AppSession.requestDeviceLogin()
        settle()
        val mine = buildNatureScreen(ZentaVoMineActivity::class.java).setup().get()
        mine.binding.accountItem.performClick()
        val account = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val text = (account.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.lines()
        assertEquals("Signed in as User ${AppSession.getUserInfo()!!.userId}", text.first())

        mine.binding.serviceItem.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }
}
