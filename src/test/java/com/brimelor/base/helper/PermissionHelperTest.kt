package com.brimelor.base.helper

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer
import unnamed.AppSession

/**
 * The permission names are hidden strings (""), which no grant can match: every request is answered denied, as by a
 * user who refuses (Robolectric's grant can't stand in for a yes). FirstMakeAct's make button
 * (FaceMediaLauncher.openSelector) stops at its first denial: the denial counter (an Int) and the user info (a String)
 * share one hidden preference key, and the ad shown on denial asks isVip() (AppSession.kt:135). The test asks
 * as openSelector does, from the first-make screen, with the caller's callback.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    @Before
    @After
    fun clearCounter() {
        SPUtils.getInstance().remove(PermissionHelper.cameraRequestCountKey)
    }

    @Test
    fun cameraIsAskedWithAnExplanationAndAfterTwoDenialsTheSettingsAreOffered() {
        val activity = Robolectric.buildActivity(FirstMakeAct::class.java).setup().get()
        settle()
        var denied = 0
        val callback = object : PermissionHelper.RequestResultCallback {
            override fun onGranted() = fail("granted")
            override fun onDenied() { denied++ }
        }
        val params = PermissionHelper.Params(FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, PageTag(""))
        val root = activity.window.decorView

        PermissionHelper.requestPermission4Camera(activity, params, callback)
        if (AppSession.isCompanyBody) popup<Before2RequestPermissionDialog>(root)!!.findViewById<View>(R.id.tvKnow).performClick()
        assertEquals(1, denied)
        assertEquals(1, PermissionHelper.getCameraRequestCount())
        assertNull(popup<PermissionHintDialog>(root))
        assertNull(popup<RequestPermissionDialog>(root))

        PermissionHelper.requestPermission4Camera(activity, params, callback)
        if (AppSession.isCompanyBody) popup<Before2RequestPermissionDialog>(root)!!.findViewById<View>(R.id.tvKnow).performClick()
        assertEquals(2, PermissionHelper.getCameraRequestCount())
        assertEquals(1, denied) // the second denial asks about the settings instead
        popup<RequestPermissionDialog>(root)!!.findViewById<View>(R.id.tvSet).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionHelper.RequestCodes.cameraRequestCode, settings.requestCode)
        assertEquals(activity.packageName, settings.intent.data!!.schemeSpecificPart)
        shadowOf(activity).nextStartedActivity // the same start, taken off the list

        // from now on the settings question comes at once, with no new request; declining it is a denial
        PermissionHelper.requestPermission4Camera(activity, params, callback)
        assertNull(popup<Before2RequestPermissionDialog>(root))
        assertEquals(2, PermissionHelper.getCameraRequestCount())
        popup<RequestPermissionDialog>(root)!!.findViewById<View>(R.id.tvCancel).performClick()
        assertNull(popup<RequestPermissionDialog>(root))
        assertEquals(2, denied)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
