/*
 * Clicks rows on the about page and on a standalone NatureMineFragment, and after each click pulls
 * the next started intent from the application shadow, expecting ACTION_VIEW. nextStarted removes
 * the intent it returns, so clicks and pulls must stay paired in order.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Mine's account and legal pages: the about page and the nature-style mine tab's links (opened in the browser). */
@RunWith(RobolectricTestRunner::class)
class AboutActTest {

    @Test
    fun aboutShowsTheAppAndOpensTheAgreementPolicyAndDisclaimer() {
        val about = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        assertEquals(about.getString(R.string.app_name), about.findViewById<android.widget.TextView>(R.id.tvAboutName).text)

        // Each row must start an ACTION_VIEW intent; the !! fails the test if a click started
        // nothing.
        for (row in listOf(R.id.rlAboutUserAgreement, R.id.rlAboutPolicy, R.id.rlAboutDisclaimer)) {
            about.findViewById<View>(row).performClick()
            assertEquals(Intent.ACTION_VIEW, nextStarted()!!.action)
        }
        about.findViewById<View>(R.id.llBackTitle).performClick()
        assertTrue(about.isFinishing)
    }

    /**
     * MainActivity's nature-style tabs stop on the hidden route of their second tab (MainTabManager.kt:110): the mine
     * tab's fragment is hosted alone.
     */
    @Test
    fun natureMineTabOpensAgreementPrivacyAndSettingsLinks() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = NatureMineFragment()
        // commitNow attaches the fragment synchronously, so requireView works straight after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()

        for (row in listOf(R.id.clAgreement, R.id.clPrivacy, R.id.clSetting)) {
            mine.requireView().findViewById<View>(row).performClick()
            assertEquals(Intent.ACTION_VIEW, nextStarted()!!.action)
        }
        // After three pulls the queue must be empty, so a row that started a second activity would
        // fail here.
        assertNull(nextStarted())
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
