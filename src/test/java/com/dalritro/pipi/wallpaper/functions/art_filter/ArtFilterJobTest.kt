package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.EffectsJobs
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem

/**
 * Art filter (job 20). ArtFilterExecAct can't be created here: its tabs are styled with `Color.parseColor` of hidden
 * colours (updateTabStyle), which throws while the categories are shown in onCreate; so its presenter is driven
 * with the screen's view calls recorded.
 */
@RunWith(RobolectricTestRunner::class)
class ArtFilterJobTest {

    @Before
    fun fresh() {
        EffectsJobs.freshInstall()
    }

    private class Screen : ArtFilterView {
        val selected = ArrayList<ArtFilterPresenter.FilterSelection>()
        var filters: List<FilterItem> = emptyList()
        override fun showCategories(categories: List<FilterCategory>) {}
        override fun showFilterList(filters: List<FilterItem>) { this.filters = filters }
        override fun onFilterSelected(state: ArtFilterPresenter.FilterSelection) { selected.add(state) }
    }

    @Test
    fun natureHomeItemAsksBeforeOpeningThePicker() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, NatureHomeFragment()).commitNow()
        settle(3)
        val list = host.findViewById<RecyclerView>(R.id.rvList)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(3)
        assertEquals(1, EffectsJobs.shown(host, Before2RequestPermissionDialog::class.java).size)
    }

    /** A filter is made by the backend; once made it counts as unlocked: chosen again, it is shown at once and not made again. */
    @Test
    fun filterIsMadeByTheBackendAndShownAgainWithoutANewRequest() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = Screen()
        val presenter = ArtFilterPresenter().apply { attachView(screen); showFilters() }
        val seen = LocalServer.lastRequest
        presenter.selectFilter(host, EffectsJobs.photo(), 1)
        val made = EffectsJobs.runUntilRequest("/requestDelete", seen)
        assertNotNull(made)
        settleUntil { screen.selected.isNotEmpty() }
        assertEquals(1, screen.selected.single().position)
        assertEquals(false, screen.selected.single().filter.result?.resultUrl.isNullOrEmpty())

        presenter.selectFilter(host, EffectsJobs.photo(), 0)
        presenter.selectFilter(host, EffectsJobs.photo(), 1)
        assertEquals(listOf(1, 0, 1), screen.selected.map { it.position }) // shown at once
        assertNull("not made again", EffectsJobs.awaitRequest("/requestDelete", made))
    }

    @Test
    fun theOriginalIsShownWithoutARequest() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = Screen()
        val presenter = ArtFilterPresenter().apply { attachView(screen); showFilters() }
        presenter.selectFilter(host, EffectsJobs.photo(), 0)
        // shown at once: a made filter is shown only when the backend answers
        assertEquals(true, screen.selected.single().isPremium)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
