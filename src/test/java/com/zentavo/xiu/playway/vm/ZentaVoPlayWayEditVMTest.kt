package com.zentavo.xiu.playway.vm

import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.zentavo.xiu.pickPhoto
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer

// The play-way screens stop at BaseNatureActivity's binding (its inflate method's name is a hidden string):
// the job is run from the edit page's view model, as the page hands it the picked photo and the chosen style.
@RunWith(RobolectricTestRunner::class)
class ZentaVoPlayWayEditVMTest {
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

    @Test
    fun comicAvatarOfAPickedPhotoIsShownFromTheServersAnswer() {
        val vm = ZentaVoPlayWayEditVM()
        vm.setOriginTypeValue(1)
        vm.setOriginImage(pickPhoto())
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
