package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

/**
 * The detail page as the home list opens it (EffectsDetailAct.start), making the material on screen. Making itself
 * stops at MakingAct.start: its three extras go under one hidden name, so MakingAct reads no material and finishes.
 */
@RunWith(RobolectricTestRunner::class)
class EffectsDetailActTest {
    companion object { init { LocalServer.startForApp() } }

    private fun base() = System.getProperty("app.baseUrl")

    private fun material(name: String, vipStatus: Int) = MaterialBean(
        modelCode = "m1", activityId = "a1", materialId = "101", name = name, thumbUrl = "${base()}/media/photo.png",
        videoNo = "v101", videoUrl = "${base()}/media/clip.mp4", vipStatus = vipStatus
    )

    /** Opens the detail of [materials] in [scene]; returns its laid-out list. */
    private fun open(materials: ArrayList<MaterialBean>, scene: FunctionScene): RecyclerView {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EffectsDetailAct.start(home, MaterialListBean(CategoryBean(), materials, 0), EffectsDetailAct.Params(scene))
        val intent: Intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(EffectsDetailAct::class.java, intent).setup().get()
        settle(20)
        val list = activity.findViewById<RecyclerView>(R.id.rvEffectsDetail)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** Opens the detail of [material] in [scene] and clicks its make button; returns the page's popups. */
    private fun make(material: MaterialBean, scene: FunctionScene): List<View> {
        val list = open(arrayListOf(material), scene)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvSet).performClick()
        settle(20)
        val decor = list.rootView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }
    }

    @Test
    fun videoFaceChangeOfAnAdMaterialAsksToUnlockWithAnAd() {
        val popups = make(material("Blue", vipStatus = 0), FunctionScene.VIDEO_FACE_CHANGE)
        assertEquals(1, popups.filterIsInstance<AdsUnlockedDialog>().size)
    }

    @Test
    fun imageFaceChangeOfAnAdMaterialAsksToUnlockWithAnAd() {
        val popups = make(material("Frame", vipStatus = 0), FunctionScene.IMG_FACE_CHANGE)
        assertEquals(1, popups.filterIsInstance<AdsUnlockedDialog>().size)
    }

    @Test
    fun theMaterialOnScreenPlaysItsVideo() {
        val list = open(arrayListOf(material("Blue", 0)), FunctionScene.VIDEO_FACE_CHANGE)
        val player = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).player!!
        settleUntil { player.playbackState == Player.STATE_READY }
        assertEquals(Player.STATE_READY, player.playbackState)
    }

    /** A touch while a swipe settles between two videos (no page fully shown) finds no current material. */
    @Test
    fun aVideoListBetweenTwoPagesHasNoCurrentMaterial() {
        val list = open(arrayListOf(material("Blue", 0), material("Red", 0)), FunctionScene.VIDEO_FACE_CHANGE)
        list.scrollBy(0, 960)
        val adapter = list.adapter as EffectsDetailAdapter
        adapter.showAdjacentCovers() // as the list's drag start runs it
        assertNull(adapter.getCurrentBean())
    }
}
