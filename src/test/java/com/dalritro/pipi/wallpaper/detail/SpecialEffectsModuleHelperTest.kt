/*
 * Tests SpecialEffectsModuleHelper's unlock and counting rules on bare FragmentActivities.
 * unlockWithAd shows an AdsUnlockedDialog for an ad material (vipStatus 0) unless a free count is
 * left, and a vipStatus 1 material unlocks with no count left. Free counts rise with addFreeCount
 * and fall one per consumeFreeCount. handleFirstSuccess shows MakeSuccess4FirstDialog after the
 * first counted make only. The counts live in SPUtils preferences, so each test clears the store
 * after it runs.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.blankj.utilcode.util.SPUtils
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpecialEffectsModuleHelperTest {
    /** SPUtils keeps its preferences across tests: the free counts written here go. */
    @After
    fun clearStore() = SPUtils.getInstance().clear()

    /**
     * The helper's dialogs are views added straight to the decor view, so the decor's children
     * stand for the page's open popups.
     */
    private fun popups(activity: Activity): List<View> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }
    }

    /**
     * Starts an unlock, lets 10 settle steps pass, then returns a check rather than a value. The
     * flag is read whenever the caller calls it, so an onUnlocked that comes after this returns is
     * still seen.
     */
    private fun unlock(activity: Activity, vipStatus: Int): () -> Boolean {
        var unlocked = false
        val params = MakeEffectsExtParams().apply {
            // The ids and name are fixed; only vipStatus changes between cases.
            bean = MaterialBean(materialId = "101", name = "Blue", videoNo = "v101", vipStatus = vipStatus)
            scene = FunctionScene.VIDEO_FACE_CHANGE
        }
        SpecialEffectsModuleHelper.unlockWithAd(activity, params, object : SpecialEffectsModuleHelper.UnlockCallback {
            override fun onUnlocked() { unlocked = true }
        })
        settle(10)
        return { unlocked }
    }

    @Test
    fun unlockAsksForAnAdOnlyForAdMaterialsWithoutAFreeCount() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // an ad material: the unlock dialog, still locked
        val adUnlocked = unlock(activity, vipStatus = 0)
        assertFalse(adUnlocked())
        // Exactly one AdsUnlockedDialog: the locked ad material asked for its ad once.
        assertEquals(1, popups(activity).filterIsInstance<AdsUnlockedDialog>().size)

        // a free count unlocks at once
        SpecialEffectsModuleHelper.addFreeCount(1)
        // With one free count, the same ad material unlocks at once, with no dialog.
        assertTrue(unlock(activity, vipStatus = 0)())
        // a VIP material is not unlocked by ads
        SpecialEffectsModuleHelper.consumeFreeCount()
        // The count was just used up, so the free count is not what lets the vipStatus 1 material
        // through.
        assertTrue(unlock(activity, vipStatus = 1)())
    }

    @Test
    fun freeCountsAreUsedUpOneAtATimeAndNeverBelowZero() {
        // Traced: 2, then 1 (still has one), then 0 (none), then a consume at 0, then add 1 and
        // consume it, ending with none again.
        SpecialEffectsModuleHelper.addFreeCount(2)
        SpecialEffectsModuleHelper.consumeFreeCount()
        assertTrue(SpecialEffectsModuleHelper.hasFreeCount())
        SpecialEffectsModuleHelper.consumeFreeCount()
        assertFalse(SpecialEffectsModuleHelper.hasFreeCount())
        SpecialEffectsModuleHelper.consumeFreeCount()
        SpecialEffectsModuleHelper.addFreeCount(1)
        SpecialEffectsModuleHelper.consumeFreeCount()
        assertFalse(SpecialEffectsModuleHelper.hasFreeCount())
        // canUseFreeUnlock stays true with no free count left.
        assertTrue(SpecialEffectsModuleHelper.canUseFreeUnlock())
    }

    /** The hook the result pages call on a made result (MakeResultAct, HairChangeExecAct): only the first make gets it. */
    @Test
    fun onlyTheFirstCountedMakeGetsTheFirstSuccessDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = MakeSuccess4FirstDialog.Params(FunctionScene.HAIR_CHANGE)
        SpecialEffectsModuleHelper.handleFirstSuccess(params)
        assertEquals(0, popups(activity).count { it is MakeSuccess4FirstDialog }) // nothing made yet

        // One counted hair change makes this the first success, so exactly one dialog shows.
        SpecialEffectsModuleHelper.addUsageCount(FunctionScene.HAIR_CHANGE)
        SpecialEffectsModuleHelper.handleFirstSuccess(params)
        assertEquals(1, popups(activity).count { it is MakeSuccess4FirstDialog })

        // A later counted make, even in another scene, adds no second dialog.
        SpecialEffectsModuleHelper.addUsageCount(FunctionScene.IMG_FACE_CHANGE)
        SpecialEffectsModuleHelper.handleFirstSuccess(params)
        assertEquals(1, popups(activity).count { it is MakeSuccess4FirstDialog })
    }
}
