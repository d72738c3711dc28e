/*
 * Drives the portrait driver flow against the local server. It waits for the list's backend answer
 * and taps the first material. It then checks that the started intent targets the effects detail
 * in the portrait driver scene. Finally it builds that detail from the same intent and taps the
 * set button of the first page.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer
import com.dalritro.pipi.wallpaper.functions.settle

@RunWith(RobolectricTestRunner::class)
class PortraitDriverJobTest {

    /** The portrait driver list comes from the backend; a material opens its detail in the portrait driver scene, whose "set" offers the ad unlock. */
    @Test
    fun materialOpensDetailAndItsMakeOffersAdUnlock() {
        val activity = Robolectric.buildActivity(PortraitDriverAct::class.java).setup().get()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.listHomeTab)!!
        var round = 0
        // The list is polled until its adapter has items, for at most 299 rounds of settle(1). If
        // the answer never comes, the test fails at the view holder lookup below.
        while (list.adapter!!.itemCount == 0 && ++round < 300) settle(1) // the backend's answer
        // Robolectric does not lay out views by itself. Without this measure and layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EffectsDetailAct::class.java.name, next.component!!.className)
        assertEquals(FunctionScene.PORTRAIT_DRIVER, (next.getSerializableExtra("params") as EffectsDetailAct.Params).scene)
        // The recorded intent is replayed, so the detail receives the same params extra that the
        // click put in.
        val detail = Robolectric.buildActivity(EffectsDetailAct::class.java, next).setup().get()
        settle()
        val pages = detail.findViewById<RecyclerView>(R.id.rvEffectsDetail)!!
        pages.measure(1080, 1920); pages.layout(0, 0, 1080, 1920)
        pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvSet)!!.performClick()
        settle()
        assertNotNull(detail.window.decorView.findViewById<View>(R.id.llSet)) // the ad-unlock offer (AdsUnlockedDialog)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
