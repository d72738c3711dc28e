package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.EffectsJobs
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.LocalServer
import unnamed.AppSession

/**
 * Age change (job 16). The exec screen is created but not laid out: its list binds each item with
 * `Color.parseColor` of a hidden colour (AgeListAdapter), which throws; an item is clicked through the list's own
 * click listener.
 */
@RunWith(RobolectricTestRunner::class)
class AgeChangeJobTest {

    @Before
    fun fresh() {
        EffectsJobs.freshInstall()
    }

    private fun openExec(): AgeChangeExecAct {
        val app = RuntimeEnvironment.getApplication()
        // as AgeChangeDetailAct's picker callback starts it
        val detail = Robolectric.buildActivity(AgeChangeDetailAct::class.java).setup().get()
        AgeChangeExecAct.start(detail, EffectsJobs.photo(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
        val intent = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(AgeChangeExecAct::class.java, intent).create().get()
    }

    private fun clickAge(act: AgeChangeExecAct, position: Int) {
        val adapter = act.findViewById<RecyclerView>(R.id.rvAge)!!.adapter as AgeListAdapter
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(act), position)
    }

    @Test
    fun ageScreenAsksBeforeOpeningThePicker() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, AgeChangeDetailAct::class.java).apply { putExtra("", AgeChangeExecAct.Type.CHANGE_TO_OLD.code) }
        val act = Robolectric.buildActivity(AgeChangeDetailAct::class.java, intent).setup().get()
        act.findViewById<View>(R.id.ivSet)!!.performClick()
        settle(3)
        assertEquals(1, EffectsJobs.shown(act, Before2RequestPermissionDialog::class.java).size)
    }

    /** The answer is not handled here: AgeChangeTaskCallback.onSuccess reads the free count as an Int under the hidden key that holds the user info. */
    @Test
    fun vipAgeUploadsThePhotoAndAsksTheBackend() {
        AppSession.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        val act = openExec()
        val seen = LocalServer.lastRequest
        clickAge(act, 1)
        assertNotNull("the age request reaches the backend", EffectsJobs.runUntilRequest("/postComment", seen))
        assertEquals(0, EffectsJobs.shown(act, GrantVipDialog::class.java).size)
    }

    @Test
    fun ageWithoutVipOffersVipAndSendsNothing() {
        val act = openExec()
        val seen = LocalServer.lastRequest
        clickAge(act, 1)
        assertEquals(1, EffectsJobs.shown(act, GrantVipDialog::class.java).size)
        assertNull(EffectsJobs.awaitRequest("/postComment", seen))
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
