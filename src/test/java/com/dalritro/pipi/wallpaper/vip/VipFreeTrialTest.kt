package com.dalritro.pipi.wallpaper.vip

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.vip.dialog.FreeTrialRetainDialog
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer
import unnamed.FirstMakeTracker
import unnamed.PageTracker
import unnamed.VipGrantCallback

/**
 * The VIP free-trial make, offered once after the first make. Its photo pick (FaceMediaLauncher.openSelector) is
 * always denied the camera (hidden permission names) and then stops where the denial's ad asks isVip(): the denial
 * counter and the user info share one hidden preference key (AppSession.kt:135). MakingAct, started with the photo,
 * loses its material: its three extras share one hidden name (MakingAct.kt:108).
 */
@RunWith(RobolectricTestRunner::class)
class VipFreeTrialTest {

    @Before
    @After
    fun forget() {
        SPUtils.getInstance("first_make_tracker").clear()
    }

    /** The offer for a locked function, not drawn (a drawn product row stops on a hidden colour, VipProductAdapter.kt:44). */
    private fun openOffer(onClose: () -> Unit = {}): Pair<AppCompatActivity, GrantVipDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        PageTracker.showVipUnlock(activity,
            VipViewCommon.GrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.VIDEO_FACE_CHANGE),
            object : VipGrantCallback { override fun close() = onClose() })
        settle()
        return activity to popup<GrantVipDialog>(activity.window.decorView)!!
    }

    @Test
    fun afterTheFirstMakeTheOfferHasAFreeTrialAndLeavingItOffersTheTrialAgain() {
        FirstMakeTracker.track() // as the launch does: the first-make material kept for the trial
        FirstMakeTracker.onFirstMakeDone() // as MakingAct does when the first make ends
        settle()
        assertEquals("/requestBlock", LocalServer.lastRequest!!.path)
        var closed = 0
        val (activity, offer) = openOffer { closed++ }
        assertTrue(offer.findViewById<View>(R.id.btn_free_trial).isVisible)

        offer.findViewById<View>(R.id.img_back).performClick()
        val retain = popup<FreeTrialRetainDialog>(activity.window.decorView)!!
        assertNotNull(popup<GrantVipDialog>(activity.window.decorView))
        retain.findViewById<View>(R.id.btn_confirm).performClick()
        assertNull(popup<FreeTrialRetainDialog>(activity.window.decorView))
        assertNull(popup<GrantVipDialog>(activity.window.decorView))
        assertEquals(1, closed)
    }

    @Test
    fun theTrialIsOfferedOnlyAfterTheFirstMakeAndOnlyOnce() {
        FirstMakeTracker.track()
        settle()
        var closed = 0
        val (activity, offer) = openOffer { closed++ }
        assertFalse(offer.findViewById<View>(R.id.btn_free_trial).isVisible) // before the first make
        offer.findViewById<View>(R.id.img_back).performClick()
        assertNull(popup<FreeTrialRetainDialog>(activity.window.decorView))
        assertEquals(1, closed)

        FirstMakeTracker.onFirstMakeDone()
        FirstMakeTracker.onTrialMakeDone() // the trial was made
        val (activity2, offer2) = openOffer { closed++ }
        assertFalse(offer2.findViewById<View>(R.id.btn_free_trial).isVisible)
        offer2.findViewById<View>(R.id.img_back).performClick()
        assertNull(popup<FreeTrialRetainDialog>(activity2.window.decorView))
        assertEquals(2, closed)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
