package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer
import unnamed.MessageCenterActivity

/** Mine's message centre: the messages the backend holds for the device. */
@RunWith(RobolectricTestRunner::class)
class MineMessageTest {

    /**
     * MineFragment stops in initListener on its face list (SpecialEffectsModuleHelper.kt:343, a hidden key and default;
     * the user info it reads next shares the key): the test starts after those lines, at its message check.
     */
    @Test
    fun anUnreadMessageShowsTheDotTheCentreListsItAndTheDotGoes() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        assertThrows(NullPointerException::class.java) {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        }
        MineFragment::class.java.getDeclaredMethod("checkMessage").apply { isAccessible = true }.invoke(mine)
        settle()
        val dot = mine.requireView().findViewById<View>(R.id.viewHasMessage)
        assertEquals(View.VISIBLE, dot.visibility)

        mine.requireView().findViewById<View>(R.id.ivMessage).performClick()
        val centre = Robolectric.buildActivity(MessageCenterActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        settle()
        val list = centre.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(1, list.adapter.count)
        assertEquals("New effects\nTwo new face-change materials are on the home page.", list.adapter.getItem(0))
        assertEquals(View.GONE, dot.visibility)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
