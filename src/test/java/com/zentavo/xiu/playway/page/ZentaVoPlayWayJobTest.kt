package com.zentavo.xiu.playway.page

import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.zentavo.xiu.answerSelector
import com.zentavo.xiu.main.NatureNice1410141MainActivity
import com.zentavo.xiu.pickPhoto
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType
import com.zentavo.xiu.playway.vm.ZentaVoPlayWayEditVM
import com.zentavo.xiu.readySelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

// The play-way screens' binding lookup stops on a hidden name (BaseNatureActivity.kt:29): buildNatureScreen hands it
// in. The edit page's style rows stop on a hidden colour (ZentaVoPlayWayEditItemAdapter.kt:36) once drawn, so the page
// is created but not shown, and a style is chosen through its view model, as a row's click chooses it.
@RunWith(RobolectricTestRunner::class)
class ZentaVoPlayWayJobTest {
    private fun convert(vm: ZentaVoPlayWayEditVM, item: ZentaVoPlayWayItemType): String {
        var shown = 0
        val count = Observer<String> { shown++ }
        vm.previewPathLiveData.observeForever(count)
        shown = 0
        vm.selectItem(item)
        settleUntil(100) { shown > 0 }
        vm.previewPathLiveData.removeObserver(count)
        return LocalServer.lastRequest!!.path
    }

    /** Comic avatar from the hub: the preview page's pick opens the edit page with the photo; a style's result is shown. */
    @Test
    fun comicAvatarOfAPickedPhotoIsShownFromTheServersAnswer() {
        val hub = buildNatureScreen(NatureNice1410141MainActivity::class.java).setup().get()
        hub.binding.navPlayWay1.performClick()
        val preview = buildNatureScreen(ZentaVoPlayWayPreviewActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        readySelector()
        preview.binding.pickButton.performClick()
        answerSelector(preview)
        val edit = buildNatureScreen(ZentaVoPlayWayEditActivity::class.java, shadowOf(preview).nextStartedActivity).create().get()
        val vm = edit.viewModel
        settleUntil(100) { vm.base64Image.isNotEmpty() }

        assertEquals("/cartoonize", convert(vm, ZentaVoPlayWayItemType.JPCARTOON_HEAD))
        // the stand-in answers a style with the image it was given
        assertEquals(vm.base64Image, vm.previewPathLiveData.value)
        assertTrue(vm.canSave)
    }

    @Test
    fun eachPlayWayTypeAsksItsOwnBackendCall() {
        val vm = ZentaVoPlayWayEditVM()
        vm.setOriginTypeValue(4)
        vm.setOriginImage(pickPhoto())
        settleUntil(100) { vm.base64Image.isNotEmpty() }

        assertEquals("/convertOldPhoto", convert(vm, ZentaVoPlayWayItemType.PHOTO_RESTORATION))
        assertEquals("/postComment", convert(vm, ZentaVoPlayWayItemType.ELDER))
        assertEquals("/postReaction", convert(vm, ZentaVoPlayWayItemType.FEMININE))
        assertEquals("/cartoonize", convert(vm, ZentaVoPlayWayItemType.HKCARTOON))
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
