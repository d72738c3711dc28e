package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.LoadingDialog
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.Ad4CloseVipDialog
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer

/**
 * Nothing in the tree opens this guide: it is started as its own start() does. Its make button stops in
 * SpecialEffectsModuleHelper.chooseFace: the saved face list is read under a hidden key with a hidden default
 * (""), which parses to null (SpecialEffectsModuleHelper.kt:342).
 */
@RunWith(RobolectricTestRunner::class)
class FirstMakeGuide4VideoFaceChangeActTest {

    @Test
    fun guideLoadsTheFirstMakeMaterialsAndCloses() {
        val guide = Robolectric.buildActivity(FirstMakeGuide4VideoFaceChangeAct::class.java).setup().get()
        settle()
        assertEquals("/requestVerify", LocalServer.lastRequest!!.path)

        guide.findViewById<View>(R.id.rlBack).performClick()
        assertTrue(guide.isFinishing)
    }

    /** The guide's reward offers (close-VIP, ad unlock): their ad fails (no ad loads here), and the loading shown for it goes. */
    @Test
    fun aFailedRewardAdTakesItsLoadingAway() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        Ad4CloseVipDialog.showDialog(activity, Ad4CloseVipDialog.Params(MaterialBean(), LocalMedia(), "", FunctionScene.VIDEO_FACE_CHANGE),
            object : Ad4CloseVipDialog.RewardCallback { override fun close() = Unit; override fun onRewarded() = Unit })
        popup<Ad4CloseVipDialog>(activity.window.decorView)!!.findViewById<View>(R.id.clPlayAd).performClick()
        settle()
        assertNull(popup<LoadingDialog>(activity.window.decorView))

        EffectsFaceChangeAdUnlockDialog.show(activity, EffectsFaceChangeAdUnlockDialog.Params(MaterialBean(), LocalMedia(), "", FunctionScene.VIDEO_FACE_CHANGE),
            object : EffectsFaceChangeAdUnlockDialog.UnlockCallback { override fun onUnlocked() = Unit; override fun close() = Unit })
        popup<EffectsFaceChangeAdUnlockDialog>(activity.window.decorView)!!.findViewById<View>(R.id.clPlayAd).performClick()
        settle()
        assertNull(popup<LoadingDialog>(activity.window.decorView))
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
