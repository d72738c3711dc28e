/*
 * Tests the image sticker feature against the local server, which the class starts once when it
 * loads. One test only creates the activity and waits for its category request. The other attaches
 * a recording view to the presenter, loads the categories, then loads two pages of the single
 * category: page 1 and then page 0. A counting sticker callback and the view's selection list show
 * which of the two loads selects a sticker.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Intent
import com.dalritro.pipi.wallpaper.functions.EffectsJobs
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.LocalServer
import unnamed.ImgStickerDetailView
import unnamed.StickerCallback

/**
 * Image sticker (job 21): nothing in the tree opens ImgStickerDetailAct, so it is started as its own start() does.
 * The screen stops once its categories arrive (each tab is styled with `Color.parseColor` of a hidden colour,
 * updateTabView), so that answer is left unhandled here and the sticker rules are driven through its presenter.
 */
@RunWith(RobolectricTestRunner::class)
class ImgStickerJobTest {

    @Before
    fun fresh() {
        EffectsJobs.freshInstall()
    }

    /**
     * Records what the presenter reports. categories stays null until the load lands, which is the
     * condition settleUntil polls on. selected keeps every selection, so the test can check both
     * that nothing was chosen and that exactly one sticker was.
     */
    private class Screen : ImgStickerDetailView {
        var categories: List<CategoryBean>? = null
        val selected = ArrayList<ImgStickerBean>()
        override fun onCategoriesLoaded(categories: List<CategoryBean>) { this.categories = categories }
        override fun onStickerSelected(categoryBean: CategoryBean, bean: ImgStickerBean) { selected.add(bean) }
        override fun onPageChanged(index: Int) {}
    }

    @Test
    fun stickerScreenAsksTheBackendForItsCategories() {
        val app = RuntimeEnvironment.getApplication()
        // The last request is saved before the screen is created, so the wait that follows only
        // accepts a /fetchCategories request made after this point.
        val seen = LocalServer.lastRequest
        // Only create() runs, so the category request has to come from the creation step alone.
        Robolectric.buildActivity(ImgStickerDetailAct::class.java, Intent(app, ImgStickerDetailAct::class.java)).create()
        assertNotNull(EffectsJobs.awaitRequest("/fetchCategories", seen))
    }

    @Test
    fun theFirstStickerOfTheFirstPageIsSelectedOnlyThere() {
        val screen = Screen()
        val presenter = ImgStickerDetailPresenter().apply { attachView(screen) }
        val seen = LocalServer.lastRequest
        presenter.loadCategories()
        assertNotNull(EffectsJobs.runUntilRequest("/fetchCategories", seen))
        settleUntil { screen.categories != null }
        // single() fails unless the server answers with exactly one category.
        val category = screen.categories!!.single()
        var pages = 0
        presenter.addStickerCallback(object : StickerCallback { // as each category's page does
            override fun onStickersLoaded(category: CategoryBean, stickers: ArrayList<ImgStickerBean>) { pages++ }
            override fun onStickersLoadFailed(category: CategoryBean) {}
            override fun onLoadError(code: Int) {}
        })
        presenter.loadStickers(category, type = 1, page = 1)
        settleUntil { pages == 1 }
        assertEquals(1, pages)
        // Page 1 is counted as loaded but selects nothing, so the auto-selection is not tied to
        // just any page load.
        assertEquals(0, screen.selected.size)
        // Page index 0 is the first page, and loading it selects one sticker. Its id, 401, comes
        // from the server's sticker answer.
        presenter.loadStickers(category, type = 1, page = 0)
        settleUntil { screen.selected.isNotEmpty() }
        assertEquals("401", screen.selected.single().materialId)
    }

    /**
     * The server is started in the companion's init, so it is running before the first test of the
     * class.
     */
    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
