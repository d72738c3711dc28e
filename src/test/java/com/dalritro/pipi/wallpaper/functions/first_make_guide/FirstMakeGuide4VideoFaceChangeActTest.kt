package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.settle
import org.junit.Assert.assertEquals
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

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
