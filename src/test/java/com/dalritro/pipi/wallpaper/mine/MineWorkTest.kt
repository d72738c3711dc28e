package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

/**
 * My works and my styles. A work is what an earlier make left on the backend: here a photo effect posted to the
 * stand-in with an uploaded photo, as the effect jobs post it.
 */
@RunWith(RobolectricTestRunner::class)
class MineWorkTest {

    @Test
    fun myStylesListOpenAndDeleteAWork() {
        makeWork()
        val styles = Robolectric.buildActivity(MineStyleAct::class.java).setup().get()
        settle()
        val list = styles.findViewById<RecyclerView>(R.id.rvWork)
        assertTrue(list.adapter!!.itemCount >= 1) // this work, and any the server kept from earlier makes

        list.getChildAt(0).performClick()
        assertEquals(HairChangeMakeResultAct::class.java.name, nextStarted()!!.component!!.className)

        styles.findViewById<View>(R.id.tvEdit).performClick()
        settle()
        chooseAll(list) // all chosen for deleting
        styles.findViewById<View>(R.id.tvDelete).performClick()
        popup<MineWorkDeleteDialog>(styles.window.decorView)!!.findViewById<View>(R.id.tvDelete).performClick()
        settle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, styles.findViewById<View>(R.id.clEmpty).visibility)
    }

    /**
     * MineWorkAct stops building its tabs on a hidden colour (MineWorkAct.kt:171): its video-works page
     * (MineWorkFragment, scene set as MineWorkAct sets it) is hosted alone.
     */
    @Test
    fun myWorksListOpenTheResultAndAnEmptyListLeadsHome() {
        makeWork()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val works = MineWorkFragment().also { it.setScene(FunctionScene.VIDEO_FACE_CHANGE) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, works).commitNow()
        settle()
        val list = works.requireView().findViewById<RecyclerView>(R.id.rvWork)
        assertTrue(list.adapter!!.itemCount >= 1)
        list.getChildAt(0).performClick()
        assertEquals(MakeResultAct::class.java.name, nextStarted()!!.component!!.className)

        works.setDeleteMode(false) // MineWorkAct's edit: the delete button shows
        settle()
        chooseAll(list)
        works.requireView().findViewById<View>(R.id.tvDelete).performClick()
        popup<MineWorkDeleteDialog>(host.window.decorView)!!.findViewById<View>(R.id.tvDelete).performClick()
        settle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, works.requireView().findViewById<View>(R.id.clEmpty).visibility)

        works.requireView().findViewById<View>(R.id.tvEmpty).performClick()
        assertTrue(host.isFinishing)
    }

    /** Clicks every work in edit mode (each click redraws the list). */
    private fun chooseAll(list: RecyclerView) {
        val count = list.adapter!!.itemCount - 1 // less the load-more row
        for (i in 0 until count) {
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            settle()
        }
    }

    /** An uploaded photo and a photo effect on it: the backend stand-in keeps the result as a work of this device. */
    private fun makeWork() {
        val base = System.getProperty("app.baseUrl")
        (URL("$base/uploads/work.png").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            setRequestProperty("Content-Type", "image/png")
            outputStream.use { it.write(File("stubs/server/media/photo.png").readBytes()) }
            assertEquals(200, responseCode)
        }
        (URL("$base/postShare").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("{\"url\":\"$base/uploads/work.png\"}".toByteArray()) }
            assertEquals(200, responseCode)
        }
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
