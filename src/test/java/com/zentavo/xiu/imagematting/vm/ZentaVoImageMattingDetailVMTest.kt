package com.zentavo.xiu.imagematting.vm

import android.os.Looper
import com.zentavo.xiu.pickPhoto
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

// The matting screen itself stops at BaseNatureActivity's binding (its inflate method's name is a hidden string):
// the job is run from its view model, as the screen hands it the picked photo.
@RunWith(RobolectricTestRunner::class)
class ZentaVoImageMattingDetailVMTest {
    @Test
    fun pickedPhotoIsUploadedMattedAndDecoded() {
        val vm = ZentaVoImageMattingDetailVM()
        vm.uploadMediaFile(pickPhoto())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (vm.getBitmapLiveData().value != null || vm.getMessageLiveData().value != null) return@repeat
            Thread.sleep(50)
        }
        assertEquals("/postUpdate", LocalServer.lastRequest!!.path)
        assertTrue(vm.getBitmapLiveData().value!!.width > 0)
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
