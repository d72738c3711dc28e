package com.dalritro.pipi.wallpaper.detail.elment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

/** The feedback asked after a save (MakeResultAct.showFeedbackDialog), with the ideas the backend hands out. */
@RunWith(RobolectricTestRunner::class)
class SaveSuccessCustomerFeedbackDialogTest {
    companion object { init { LocalServer.startForApp() } }

    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    @Test
    fun feedbackAfterSaveTellsTheChoiceAndTheBackendsIdeasAreOffered() {
        SpecialEffectsModuleHelper.fetchFeedbackConfig()
        val end = System.currentTimeMillis() + 10_000
        while (SpecialEffectsModuleHelper.isFeedbackConfigNull() && System.currentTimeMillis() < end) settle()
        assertEquals(listOf("Looks real", "Fun"), SpecialEffectsModuleHelper.getGoodIdeas())
        assertEquals(listOf("Face looks wrong", "Too slow"), SpecialEffectsModuleHelper.getBadIdeas())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val choices = ArrayList<Boolean>()
        val closes = ArrayList<Boolean>()
        fun show(): View {
            SaveSuccessCustomerFeedbackDialog.show(activity, false, FunctionScene.VIDEO_FACE_CHANGE, { choices.add(it) }, { closes.add(it) })
            settle()
            return (0 until decor.childCount).map { decor.getChildAt(it) }.last { it is SaveSuccessCustomerFeedbackDialog }
        }

        show().findViewById<View>(R.id.clSatisfy).performClick()
        show().findViewById<View>(R.id.clDispleasure).performClick()
        show().findViewById<View>(R.id.ivClose).performClick()
        settle()

        assertEquals(listOf(true, false), choices)
        assertEquals(listOf(true), closes)
        assertEquals(0, (0 until decor.childCount).count { decor.getChildAt(it) is SaveSuccessCustomerFeedbackDialog })
    }
}
