/*
 * Checks that DualFaceMakingVM.submitTask ends in a Fail state in three cases: a material with
 * only its id set, no photos, and a full material with a photo whose submit request fails.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DualFaceMakingVMTest {

    private fun submit(rounds: Int, material: MaterialBean?, vararg photos: LocalMedia): DualFaceMakingVM.UiState? {
        val vm = DualFaceMakingVM()
        vm.material = material
        vm.getMediaList().addAll(photos)
        vm.submitTask()
        var round = 0
        // Settles one round at a time until a UI state is set or the rounds run out; the do-while
        // always runs once, so rounds of 1 means exactly one round.
        do settle(1) while (vm.getUiState().value == null && ++round < rounds)
        return vm.getUiState().value
    }

    /** Making fails at once without a material (id and video number) or without photos, and when the submit request fails. */
    @Test
    fun submitFailsWithoutMaterialOrPhotosOrWhenTheRequestFails() {
        val pair = MaterialBean(materialId = "201", videoNo = "v201", faceType = 1)
        val photo = LocalMedia().apply { path = "/sdcard/DCIM/pair.png" }
        assertTrue(submit(1, MaterialBean(materialId = "201"), photo) is DualFaceMakingVM.UiState.Fail)
        assertTrue(submit(1, pair) is DualFaceMakingVM.UiState.Fail)
        assertTrue(submit(300, pair, photo) is DualFaceMakingVM.UiState.Fail)
    }
}
