package com.dalritro.pipi.wallpaper.detail.activity

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A material's result page as MakingAct opens it. Its three extras share one hidden name (MakeResultAct.kt:87-89), so
 * the page opens with its defaults: a face-change video. No make is counted here: a counted make (a String under the
 * hidden key) stops the page where it reads the gender under the same key (MakeResultAct.kt:182).
 */
@RunWith(RobolectricTestRunner::class)
class MakeResultActTest {

    private fun openResult(): MakeResultAct {
        MakeResultAct.sHolder = MakeResultAct.SceneHolder().apply { data = MaterialBean() }
        return Robolectric.buildActivity(MakeResultAct::class.java).setup().get()
    }

    @Test
    fun leavingAfterASaveAsksForFeedbackAndWithoutOneCloses() {
        val page = openResult()
        page.findViewById<View>(R.id.llSave).performClick()
        settle()
        page.findViewById<View>(R.id.ivClose).performClick()
        assertNotNull(popup<SaveSuccessCustomerFeedbackDialog>(page.window.decorView))
        assertFalse(page.isFinishing)

        val unsaved = openResult()
        unsaved.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(unsaved.isFinishing)
    }
}
