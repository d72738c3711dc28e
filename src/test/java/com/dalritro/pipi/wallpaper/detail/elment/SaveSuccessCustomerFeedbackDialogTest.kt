package com.dalritro.pipi.wallpaper.detail.elment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.settleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer

/** The feedback asked after a save (MakeResultAct.showFeedbackDialog), with the ideas the backend hands out. */
@RunWith(RobolectricTestRunner::class)
class SaveSuccessCustomerFeedbackDialogTest {
    companion object { init { LocalServer.startForApp() } }

    @Test
    fun feedbackAfterSaveTellsTheChoiceAndTheBackendsIdeasAreOffered() {
        SpecialEffectsModuleHelper.fetchFeedbackConfig()
        // The fetch answers on a background thread, so the looper is settled a round at a time
        // until the config is set, for at most 200 rounds.
        settleUntil { !SpecialEffectsModuleHelper.isFeedbackConfigNull() }
        assertEquals(listOf("Looks real", "Fun"), SpecialEffectsModuleHelper.getGoodIdeas())
        assertEquals(listOf("Face looks wrong", "Too slow"), SpecialEffectsModuleHelper.getBadIdeas())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val choices = ArrayList<Boolean>()
        val closes = ArrayList<Boolean>()
        fun show(): View {
            SaveSuccessCustomerFeedbackDialog.show(activity, false, FunctionScene.VIDEO_FACE_CHANGE, { choices.add(it) }, { closes.add(it) })
            settle(10)
            // Each show adds another dialog to the decor view, and last picks the newest, so a
            // dialog still attached from an earlier show is not clicked twice.
            return (0 until decor.childCount).map { decor.getChildAt(it) }.last { it is SaveSuccessCustomerFeedbackDialog }
        }

        show().findViewById<View>(R.id.clSatisfy).performClick()
        show().findViewById<View>(R.id.clDispleasure).performClick()
        show().findViewById<View>(R.id.ivClose).performClick()
        settle(10)

        assertEquals(listOf(true, false), choices)
        assertEquals(listOf(true), closes)
        assertEquals(0, (0 until decor.childCount).count { decor.getChildAt(it) is SaveSuccessCustomerFeedbackDialog })
    }
}
