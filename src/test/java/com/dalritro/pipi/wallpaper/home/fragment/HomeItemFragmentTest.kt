package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer
import unnamed.AppSession

/**
 * Home browsing from the video face-change tab. MainActivity itself can't be built here: its tab mediator stops at
 * `Color.parseColor` of a hidden colour (MainActivity.kt:278), so the tab's fragment is hosted as MainActivity hosts it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeItemFragmentTest {
    companion object { init { LocalServer.startForApp() } }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The face-change tab as the launch leaves it (the config's non-nature style), with its first category's list loaded. */
    private fun openHomeList(): RecyclerView {
        AppSession.mainTab = MainTabBean().apply { naturalStatus = false }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)).commitNow()
        var list: RecyclerView? = null
        settleUntil(300) {
            list = all(host.supportFragmentManager).filterIsInstance<HomeItemFragment>().firstOrNull()
                ?.view?.findViewById(R.id.listHomeTab)
            (list?.adapter as? EffectListAdapter)?.data?.any { it is MaterialBean } == true
        }
        list!!.measure(1080, 1920)
        list!!.layout(0, 0, 1080, 1920)
        return list!!
    }

    @After
    fun restoreStyle() {
        AppSession.mainTab = null
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun homeListShowsTheBackendsMaterialsAndOpensTheChosenOneInDetail() {
        val list = openHomeList()
        val adapter = list.adapter as EffectListAdapter
        val materials = adapter.data.filterIsInstance<MaterialBean>()
        assertEquals(listOf("Blue", "Orange", "Pair", "Frame"), materials.map { it.name })

        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount + adapter.data.indexOf(materials[0]))!!
            .itemView.performClick()

        val intent = nextStarted()!!
        assertEquals(EffectsDetailAct::class.java.name, intent.component!!.className)
        val opened = intent.getSerializableExtra("materialList") as MaterialListBean
        assertEquals(listOf("Blue", "Orange", "Pair", "Frame"), opened.dataList.map { it.name })
        assertEquals(0, opened.pos)
    }

    /**
     * A next page that fails leaves load-more failed (tap to retry): left complete, the list would ask again at once.
     * A failure that comes after the tab's view is gone (the user went on) is dropped.
     */
    @Test
    fun aFailedNextPageLeavesLoadMoreFailed() {
        val list = openHomeList()
        val fragment = FragmentManager.findFragment<HomeItemFragment>(list)
        fragment.onListData(List(26) { MaterialBean(name = "m$it") }) // a full first page: more may come
        fragment.onLoadError(0)
        assertEquals(LoadMoreStatus.Fail, (list.adapter as EffectListAdapter).loadMoreModule.loadMoreStatus)
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        fragment.onLoadError(0)
    }

    /** The photo face-change tab, re-created by the system (rotation, process restore), still lists photo materials. */
    @Test
    fun aRecreatedPhotoTabKeepsItsScene() {
        AppSession.mainTab = MainTabBean().apply { naturalStatus = false }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)).commitNow()
        settle()
        host.recreate()
        settle()
        assertEquals(FunctionScene.IMG_FACE_CHANGE, all(host.get().supportFragmentManager).filterIsInstance<HomeFragment>().single().scene)
    }

    @Test
    fun bannerRedirectsRouteByTheirTapType() {
        val list = openHomeList()
        val banners = list.findViewById<RecyclerView>(R.id.rvTopBanner)
        val bannerAdapter = banners.adapter as HomeBannerAdapter
        settleUntil(200) { bannerAdapter.data.isNotEmpty() }
        assertEquals(1, bannerAdapter.data.size) // the backend's banner

        fun clickBanner(redirect: RedirectInfo?) {
            if (redirect != null) bannerAdapter.setList(listOf(HomeBannerBean("c1", "m1", "Hot", mutableListOf(redirect),
                "101", 0, "${System.getProperty("app.baseUrl")}/media/banner.json", "", 0)))
            banners.measure(1080, 600)
            banners.layout(0, 0, 1080, 600)
            banners.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            settle(60)
        }

        // the backend's banner leads to its subject
        clickBanner(null)
        val subject = nextStarted()!!
        assertEquals(EffectsSubjectListAct::class.java.name, subject.component!!.className)
        assertTrue(subject.extras!!.keySet().any { subject.extras!!.get(it) == "c2" })

        clickBanner(RedirectInfo("", "", "", "", null, 4, ""))
        assertEquals(HairChangeDetailAct::class.java.name, nextStarted()!!.component!!.className)

        // a material redirect loads the material from the backend first, then opens its detail
        clickBanner(RedirectInfo("", "101", "m1", "", null, 3, ""))
        assertEquals("/requestMaterial", LocalServer.lastRequest!!.path)
        assertEquals(EffectsDetailAct::class.java.name, nextStarted()!!.component!!.className)

        // a subject redirect without its id goes nowhere
        clickBanner(RedirectInfo("c2", "", "m1", "", null, 2, ""))
        assertNull(nextStarted())
    }
}
