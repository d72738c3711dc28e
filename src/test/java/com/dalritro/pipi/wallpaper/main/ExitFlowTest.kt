package com.dalritro.pipi.wallpaper.main

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.functions.settle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class ExitFlowTest {

    /**
     * Back on the main screen (MainActivity.onBackPressed -> MainPopHelper.showPopups): the exit ad's turn, then the exit
     * dialog; "cancel" keeps the app open. MainActivity's own onCreate stops on hidden strings (README), so the popups
     * are shown over another page.
     */
    @Test
    fun backShowsTheExitDialogAndCancelKeepsTheApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainPopHelper(main).showPopups(host)
        settle(150)
        val decor = host.window.decorView as ViewGroup
        val dialog = decor.children.filterIsInstance<ExitDialog>().firstOrNull()
        assertNotNull(dialog)
        dialog!!.findViewById<TextView>(R.id.tvCancel).performClick()
        settle(10)
        assertNull(decor.children.filterIsInstance<ExitDialog>().firstOrNull())
        assertFalse(host.isFinishing)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
