package com.dalritro.pipi.wallpaper.functions.img2video

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VDetailActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VMakingActivity
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.i2VSampleId
import com.luck.picture.lib.i2VSampleOriginUrl
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.dalritro.pipi.wallpaper.functions.popup
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Before
import com.brimelor.base.bean.DeviceUserInfo
import com.dalritro.pipi.wallpaper.functions.EffectsJobs
import android.view.WindowManagerGlobal
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.dalritro.pipi.wallpaper.functions.views
import unnamed.AppSession
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class I2VJobTest {

    /** The root views of the shown windows (a popup window is one of its own). */
    private fun windows(): List<View> = WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()).let { (it as List<*>).filterIsInstance<View>() }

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
        assertNotNull(popup<Before2RequestPermissionDialog>(detail.window.decorView))
    }

    /**
     * The list screen: a tap on an item's image opens that item's detail. The list's own fetch goes to a hidden path
     * and comes back empty, so the page is handed to the list as that fetch hands its page on.
     */
    @Test
    fun tappingAListItemsImageOpensItsDetail() {
        val list = buildNatureScreen(I2VListActivity::class.java).setup().get()
        settle()
        list.findViewById<PageRefreshLayout>(R.id.refresh_layout)!!.addData(listOf(item())) { false }
        settle(5)
        val items = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_img).performClick()
        assertEquals(I2VDetailActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    /** The making screen as the detail starts it with the picked images. */
    private fun openMaking(vararg picked: LocalMedia): I2VMakingActivity {
        val detail = Robolectric.buildActivity(Activity::class.java).setup().get()
        I2VMakingActivity.start(detail, I2VHelper.buildRawMaterial(picked.toList(), item()))
        return buildNatureScreen(I2VMakingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            .also { settle() }
    }

    /** The making screen (as the detail starts it with the chosen photo): a non-VIP user's "generate" offers VIP. */
    @Test
    fun generateOffersVipToANonVipUser() {
        val making = openMaking(LocalMedia().apply { path = "$base/media/photo.png" })
        making.findViewById<View>(R.id.generate_button)!!.performClick()
        assertNotNull(popup<GrantVipDialog>(making.window.decorView))
    }

    /**
     * A VIP's make, as the making screen's generate runs it: its first line (switchToMakingUI) stops on a hidden colour
     * (I2VMakingActivity.kt:332), so the test goes on with the next, the view model's submit. The picked photo (not one
     * of the item's samples) is uploaded, then its URL goes to the task service. The service's answer can't be read
     * (the response body is decrypted with the hidden key), and a refusal (queue full, no makes left) ends the same way:
     * the failure is told, the making screen closes cancelled and no longer counts as making. While it is making, back
     * asks first (the task would go on without the screen).
     */
    @Test
    fun makeUploadsThePhotoSubmitsItAndAFailedSubmitClosesTheMakingScreen() {
        AppSession.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        val making = openMaking(EffectsJobs.photo())
        val seen = LocalServer.lastRequest

        making.viewModel.submitTask(making)
        assertTrue(making.viewModel.submitting)
        making.onBackPressed()
        assertTrue(windows().flatMap { views(it) }.any { it.id == R.id.iv_close_dialog && it.isShown })
        val submit = EffectsJobs.runUntilRequest("/submitTask", seen)
        assertTrue(submit!!.body, Regex("\"startImg\":\"[^\"]+/face\\.png\"").containsMatchIn(submit.body))

        settleUntil { making.isFinishing }
        assertTrue(making.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(making).resultCode)
        assertFalse(making.viewModel.submitting)
    }

    /** Two picked photos are joined before the upload: a photo that can't be downloaded ends the make as a failure. */
    @Test
    fun aPhotoThatCantBeDownloadedFailsTheMake() {
        AppSession.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        val making = openMaking(LocalMedia().apply { path = "$base/media/gone.png" }, EffectsJobs.photo())

        making.viewModel.submitTask(making)
        settleUntil { making.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(making).resultCode)
        assertFalse(making.viewModel.submitting)
    }

    /**
     * Picking only the item's own sample images (as the picker hands them back, preselected) makes a sample: it goes to
     * the sample task, so the photo is neither uploaded nor queued as a task. The sample request itself can't be sent
     * (its body is encrypted with the hidden key), so after the sample wait the empty answer is told as a failure.
     */
    @Test
    fun aPickOfTheItemsSamplesIsNotUploadedNorQueued() {
        AppSession.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        val sample = LocalMedia.generateHttpAsLocalMedia("$base/media/photo.png").apply {
            i2VSampleOriginUrl = "$base/media/photo.png"
            i2VSampleId = 11
        }
        val making = openMaking(sample)
        val seen = LocalServer.lastRequest

        making.viewModel.submitTask(making)
        settleUntil { making.isFinishing }
        assertTrue(making.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(making).resultCode)
        assertSame(seen, LocalServer.lastRequest)
    }

    @Before
    fun freshInstall() = EffectsJobs.freshInstall()

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
