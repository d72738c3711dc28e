package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.EffectsJobs
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.vip.PaidBilling
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.LocalServer
import unnamed.AppSession
import unnamed.PageTagUtils

/**
 * Hairstyle change (job 15). HairChangeExecAct.start puts the photo and the gender under one hidden extra name (the
 * gender overwrites the photo), so the exec screen is started here as that line would have started it with the photo.
 */
@RunWith(RobolectricTestRunner::class)
class HairChangeJobTest {

    @Before
    fun fresh() {
        EffectsJobs.freshInstall()
    }

    private fun openExec(drawn: Boolean = true): HairChangeExecAct {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, HairChangeExecAct::class.java).apply {
            PageTagUtils.putPageTag(this, PageTag("home"))
            putExtra("", EffectsJobs.photo())
        }
        val screen = Robolectric.buildActivity(HairChangeExecAct::class.java, intent)
        return (if (drawn) screen.setup() else screen.create().start().resume()).get()
    }

    /**
     * The hairstyle screen as MainActivity's vChangeHair opens it (MainActivity itself stops before its buttons, at
     * MainTabManager's hidden route). Without a gender chosen it asks for one first. Its onStart then stops (the
     * Boolean onCreate stores under a hidden key is read back as the gender), so only its creation runs here.
     */
    @Test
    fun hairstyleScreenAsksForTheGenderFirst() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, HairChangeDetailAct::class.java).apply { PageTagUtils.putPageTag(this, PageTag("")) }
        val act = Robolectric.buildActivity(HairChangeDetailAct::class.java, intent).create().get()
        assertEquals(1, EffectsJobs.shown(act, GenderSelectDialog::class.java).size)
    }

    @Test
    fun vipMakeUploadsThePhotoAndAsksTheBackendForTheHairstyle() {
        AppSession.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        val act = openExec()
        val seen = LocalServer.lastRequest
        act.findViewById<TextView>(R.id.tvMake)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, EffectsJobs.shown(act, HairChangeMakingLoading::class.java).size)
        assertNotNull("the hairstyle request reaches the backend", EffectsJobs.runUntilRequest("/postShare", seen))
    }

    @Test
    fun makeWithoutVipOffersVipAndSendsNothing() {
        val act = openExec()
        val seen = LocalServer.lastRequest
        act.findViewById<TextView>(R.id.tvMake)!!.performClick()
        assertEquals(1, EffectsJobs.shown(act, GrantVipDialog::class.java).size)
        assertEquals(0, EffectsJobs.shown(act, HairChangeMakingLoading::class.java).size)
        assertNull(EffectsJobs.awaitRequest("/postShare", seen))
    }

    /**
     * The VIP offer the make opens: once bought there, the hairstyle is made without another click. The screen is
     * not drawn: a drawn offer stops on a hidden colour of its product rows (VipProductAdapter.kt:44).
     */
    @Test
    fun buyingVipInTheOfferGoesOnToMakeTheHairstyle() {
        PaidBilling.payAlways()
        val act = openExec(drawn = false)
        val seen = LocalServer.lastRequest
        act.findViewById<TextView>(R.id.tvMake)!!.performClick()
        settle() // the offer's products arrive
        val offer = EffectsJobs.shown(act, GrantVipDialog::class.java).single()
        offer.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        offer.findViewById<View>(R.id.rl_grant_vip).performClick()
        settle()
        assertNull("nothing is made before the purchase is done", EffectsJobs.awaitRequest("/postShare", seen))
        popup<PaySuccessfulDialog>(act.window.decorView)!!.findViewById<View>(R.id.tvFinish).performClick()
        assertNotNull(EffectsJobs.runUntilRequest("/postShare", seen))
        assertEquals(1, EffectsJobs.shown(act, HairChangeMakingLoading::class.java).size)
    }

    @After
    fun restoreBilling() = PaidBilling.restore()

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
