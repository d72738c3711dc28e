package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class NewUserOnboardingTest {

    /**
     * GenderSelectAct's gender choice stops: the gender (an Int) and the user info (a String) share one hidden preference
     * key, so isVip() then throws (AppSession.kt:135 after GenderSelectAct.kt:110). The new user here skips the choice.
     */
    @Test
    fun skippingGenderOffersVipAtFirstLaunchThenMain() {
        // not drawn: a drawn product row of the VIP offer stops on a hidden colour (VipProductAdapter.kt:44)
        val gender = Robolectric.buildActivity(GenderSelectAct::class.java).create().start().resume().get()
        gender.findViewById<View>(R.id.tvPass).performClick()
        settle()
        val offer = popup<GrantVipDialog>(gender.window.decorView)!!
        assertEquals("/postRegister", LocalServer.lastRequest!!.path)
        assertFalse(offer.findViewById<View>(R.id.btn_free_trial).isVisible) // no trial at first launch

        offer.findViewById<View>(R.id.img_back).performClick()
        settle()
        assertNull(popup<GrantVipDialog>(gender.window.decorView))
        assertTrue(gender.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
