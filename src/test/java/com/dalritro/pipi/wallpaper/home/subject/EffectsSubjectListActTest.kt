/*
 * Checks the subject list screen when it is started with a subject code. The activity is built
 * from the intent that its own start() records on a plain host activity. The test polls until the
 * list adapter holds data, then checks the material names and which detail screen each tap opens.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class EffectsSubjectListActTest {
    companion object { init { LocalServer.startForApp() } }

    @Test
    fun subjectListShowsTheMaterialsOfItsSubject() {
        // as a banner's subject redirect starts it (no background image)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EffectsSubjectListAct.start(home, "c2", null)
        val activity = Robolectric.buildActivity(EffectsSubjectListAct::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        var list: RecyclerView? = null
        // Waits for at most 15 seconds of wall-clock time. Each round advances the main looper by
        // 100 ms of virtual time and sleeps 20 ms of real time so the server's answer can arrive.
        // The list view is looked up again every round.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && (list?.adapter as? EffectListAdapter)?.data.isNullOrEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            list = activity.findViewById(R.id.listHomeTab)
        }

        // the stand-in answers the materials of the subject code the list asked for
        val adapter = list!!.adapter as EffectListAdapter
        val materials = adapter.data.filterIsInstance<MaterialBean>()
        assertEquals(listOf("Pair", "Frame"), materials.map { it.name })

        // a tap opens the material's detail, by the material's model (the dual-face one its own)
        list!!.measure(1080, 1920)
        list!!.layout(0, 0, 1080, 1920)
        fun tap(name: String): String? {
            // Adapter positions count header rows first. With no header and Frame at data index 1,
            // for example, the position is 1.
            val position = adapter.headerLayoutCount + adapter.data.indexOf(materials.first { it.name == name })
            list!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // nextStartedActivity removes the intent it returns, so each tap sees only its own
            // start, or null if the tap started nothing.
            return shadowOf(activity).nextStartedActivity?.component?.className
        }
        assertEquals(EffectsDetailAct::class.java.name, tap("Frame"))
        assertEquals(DualFaceDetailActivity::class.java.name, tap("Pair"))
    }
}
