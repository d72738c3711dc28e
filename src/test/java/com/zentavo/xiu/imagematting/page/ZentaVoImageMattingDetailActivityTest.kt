package com.zentavo.xiu.imagematting.page

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.zentavo.xiu.answerSelector
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingListDataItem
import com.zentavo.xiu.main.NatureNice1410141MainActivity
import com.zentavo.xiu.readySelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

// The screen's own binding lookup stops on a hidden name (BaseNatureActivity.kt:29): buildNatureScreen hands it in.
@RunWith(RobolectricTestRunner::class)
class ZentaVoImageMattingDetailActivityTest {
    /** The hub's matting entry -> "add image" -> the picked photo is uploaded, matted by the backend, and laid on the matting view. */
    @Test
    fun pickedPhotoIsUploadedMattedAndShown() {
        val hub = buildNatureScreen(NatureNice1410141MainActivity::class.java).setup().get()
        hub.binding.navMattingNull.performClick()
        val screen = buildNatureScreen(ZentaVoImageMattingDetailActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        readySelector()
        screen.findViewById<View>(R.id.tv_add_image).performClick()
        answerSelector(screen)
        val matting = screen.binding!!.imageMattingView
        settleUntil(100) { matting.elementList.isNotEmpty() }
        assertEquals("/postUpdate", LocalServer.lastRequest!!.path)
        assertTrue(matting.elementList.isNotEmpty())
    }

    /** A category without materials shows an empty list (the material at the screen's index was read unchecked). */
    @Test
    fun aCategoryWithoutMaterialsShowsAnEmptyList() {
        val screen = buildNatureScreen(ZentaVoImageMattingDetailActivity::class.java).setup().get()
        (screen.viewModel.getItemLiveData() as MutableLiveData).value = ZentaVoImageMattingListDataItem(1, emptyList())
        settle()
        assertEquals(0, screen.binding!!.imageRecycler.adapter!!.itemCount)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
