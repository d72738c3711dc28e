package com.dalritro.pipi.wallpaper.functions.img2video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VDetailActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VMakingActivity
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.Before
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class I2VJobTest {

    private fun find(view: View, cls: Class<*>): View? {
        if (cls.isInstance(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), cls)?.let { return it }
        return null
    }

    private val base get() = System.getProperty("app.baseUrl")

    /** The stand-in's first image-to-video item, as the list hands it on. */
    private fun item() = I2VListItem(
        checkFace = 1, id = 1, materialName = "Wave", name = "Wave", prompt = "the person waves",
        thumbUrl = "$base/media/photo.png", videoUrl = "$base/media/clip.mp4", waitTime = 30,
        phToVodGraphDtos = listOf(I2VListItem.PhToVodGraphDto(0, "$base/media/photo.png", 11))
    )

    /** List item → detail (as I2VListActivity's click starts it) → make: the photo picker first asks for storage access. */
    @Test
    fun detailMakeAsksForPhotoAccess() {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        I2VDetailActivity.start(list, item())
        val detail = buildNatureScreen(I2VDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        settle()
        assertEquals("Wave", detail.findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
        detail.findViewById<View>(R.id.make_button)!!.performClick()
        assertNotNull(find(detail.window.decorView, Before2RequestPermissionDialog::class.java))
    }

    /** The making screen (as the detail starts it with the chosen photo): a non-VIP user's "generate" offers VIP. */
    @Test
    fun generateOffersVipToANonVipUser() {
        val detail = Robolectric.buildActivity(Activity::class.java).setup().get()
        val photo = LocalMedia().apply { path = "$base/media/photo.png" }
        I2VMakingActivity.start(detail, I2VHelper.buildRawMaterial(listOf(photo), item()))
        val making = buildNatureScreen(I2VMakingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        settle()
        making.findViewById<View>(R.id.generate_button)!!.performClick()
        assertNotNull(find(making.window.decorView, GrantVipDialog::class.java))
    }

    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
