package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.EffectsJobs
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.settleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

/** Cartoon change (job 19): nothing in the tree opens CartoonChangeDetailAct, so it is started as its own start() does. */
@RunWith(RobolectricTestRunner::class)
class CartoonChangeJobTest {

    @Before
    fun fresh() {
        // Each test starts from emptied preferences, so state stored by an earlier test does not
        // change the flow.
        EffectsJobs.freshInstall()
    }

    private fun openExec(): CartoonChangeExecAct {
        val detail = Robolectric.buildActivity(CartoonChangeDetailAct::class.java).setup().get()
        CartoonChangeExecAct.start(detail, EffectsJobs.photo()) // as the detail's picker callback starts it
        // start() only queues the intent on the application; it is taken back here to build the
        // exec screen with it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(CartoonChangeExecAct::class.java, intent).setup().get()
    }

    /** Clicks an item through the list's own listener (the second item lies off screen at this display size). */
    private fun click(act: CartoonChangeExecAct, position: Int): CartoonListAdapter {
        val adapter = act.findViewById<RecyclerView>(R.id.cartoonList)!!.adapter as CartoonListAdapter
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(act), position)
        return adapter
    }

    @Test
    fun cartoonScreenAsksBeforeOpeningThePicker() {
        val app = RuntimeEnvironment.getApplication()
        val act = Robolectric.buildActivity(CartoonChangeDetailAct::class.java, Intent(app, CartoonChangeDetailAct::class.java)).setup().get()
        act.findViewById<View>(R.id.ivSet)!!.performClick()
        settle(3)
        assertEquals(1, EffectsJobs.shown(act, Before2RequestPermissionDialog::class.java).size)
    }

    @Test
    fun cartoonIsMadeByTheBackendAndShown() {
        val act = openExec()
        val seen = LocalServer.lastRequest
        val adapter = click(act, 1)
        assertNotNull(EffectsJobs.runUntilRequest("/postDelete", seen))
        // the preview loads the result: the stand-in serves the uploaded photo back
        settleUntil { LocalServer.lastRequest!!.path.endsWith("/face.png") }
        assertTrue(LocalServer.lastRequest!!.path.endsWith("/face.png"))
        assertEquals(1, adapter.selectedPosition)
    }

    @Test
    fun aMadeCartoonAndTheOriginalAreShownWithoutANewRequest() {
        val act = openExec()
        val seen = LocalServer.lastRequest
        click(act, 1)
        val made = EffectsJobs.runUntilRequest("/postDelete", seen)
        assertNotNull(made)
        // Waits until a request after the cartoon request is recorded, so the clicks that follow
        // start from a settled screen.
        settleUntil { LocalServer.lastRequest !== made }
        val adapter = click(act, 0)
        settle(3)
        assertEquals(0, adapter.selectedPosition)
        click(act, 1)
        assertEquals(1, adapter.selectedPosition) // shown at once
        // For 40 rounds the last recorded request must be either the first cartoon request or one
        // at another path; any new /postDelete fails the test.
        repeat(40) { // and nothing is made again
            val last = LocalServer.lastRequest
            assertTrue("no second cartoon request", last === made || last!!.path != "/postDelete")
            settle(1)
        }
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
