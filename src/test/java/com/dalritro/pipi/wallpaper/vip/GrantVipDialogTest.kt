/*
 * Tests the VIP offer dialog and its purchase path. openOffer shows GrantVipDialog through
 * PageTracker for the mine-entry scene; tests then click through the agreement question, payment,
 * and the success and state dialogs, checking which popups remain and the last path LocalServer
 * logged. PaidBilling swaps billing for one that always pays, and restoreBilling undoes that and
 * clears stored preferences after each test. The adapter test drives VipProductAdapter directly to
 * check how products split by pay channel and how the chosen goods survive a switch.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.popup
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.PayChannel
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.bean.VipRealBean
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer
import unnamed.AppSession
import unnamed.PageTracker
import unnamed.VipGrantCallback

@RunWith(RobolectricTestRunner::class)
class GrantVipDialogTest {

    /**
     * Runs after each test even when it failed; restore does nothing if payAlways was never
     * called.
     */
    @After
    fun restoreBilling() {
        PaidBilling.restore()
        SPUtils.getInstance().clear() // the user info the login refresh stored
        // Cleared so that a first make recorded by one test does not carry into the next.
        SPUtils.getInstance("first_make_tracker").clear()
    }

    /**
     * The mine tab's VIP card call. MineFragment itself doesn't open (its face list and the user info share one hidden
     * preference key: SpecialEffectsModuleHelper.kt:342 / AppSession.kt:137), and a drawn product row stops on a hidden
     * colour (VipProductAdapter.kt:44): the offer is opened in an activity that is not drawn.
     */
    private fun openOffer(): Pair<Activity, GrantVipDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        // Set by the callback if the offer closes on its own; it must still be false after settle,
        // meaning the dialog stayed up.
        var closed = false
        PageTracker.showGrantVip(activity, VipViewCommon.GrantParams(VipViewCommon.GrantScene.MINE_ENTRY),
            object : VipGrantCallback { override fun close() { closed = true } })
        settle()
        assertFalse(closed)
        return activity to popup<GrantVipDialog>(activity.window.decorView)!!
    }

    @Test
    fun mineVipOfferListsProductsAndAnUnpaidPurchaseFails() {
        val (activity, offer) = openOffer()
        assertTrue(offer.findViewById<RecyclerView>(R.id.vip_list).adapter!!.itemCount > 0)

        // cbAgree is not ticked yet, so the grant click first asks MakeSureAgree4PayDialog, and
        // agreeing ticks it and goes on.
        offer.findViewById<View>(R.id.rl_grant_vip).performClick()
        settle()
        popup<MakeSureAgree4PayDialog>(activity.window.decorView)!!.findViewById<View>(R.id.tvAgree).performClick()
        settle()

        assertTrue(offer.findViewById<CheckBox>(R.id.cbAgree).isChecked)
        // After the failed attempt, the last request the server logged is the profile upload.
        assertEquals("/postProfile", LocalServer.lastRequest!!.path) // the profile upload before the order
        assertNull(popup<PaySuccessfulDialog>(activity.window.decorView))
        // Exactly one toast: with billing not swapped, the payment does not succeed.
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount()) // the failed payment's message
        assertNotNull(popup<GrantVipDialog>(activity.window.decorView)) // the offer stays for another try
        assertFalse(AppSession.isVip())
    }

    @Test
    fun aPaidPurchaseShowsSuccessThenTheVipStateAndRefreshesTheLogin() {
        val bought = ArrayList<String>()
        // Swapped before the offer opens; restoreBilling puts the unpaid service back afterwards.
        PaidBilling.payAlways(bought)
        val (activity, offer) = openOffer()
        // Ticking cbAgree first skips the agreement question, as the next assertion checks.
        offer.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        offer.findViewById<View>(R.id.rl_grant_vip).performClick()
        settle()

        assertNull(popup<MakeSureAgree4PayDialog>(activity.window.decorView)) // agreed already: no question
        // The proxy recorded one payByType call, for goods id g1.
        assertEquals(listOf("g1"), bought)
        popup<PaySuccessfulDialog>(activity.window.decorView)!!.findViewById<View>(R.id.tvFinish).performClick()
        settle()
        assertNull(popup<GrantVipDialog>(activity.window.decorView))
        assertNotNull(popup<VipStateDialog>(activity.window.decorView))
        // After the success dialog's finish, the last request is the token refresh.
        assertEquals("/requestTokenRefresh", LocalServer.lastRequest!!.path)
    }

    @Test
    fun theCloseButtonClosesTheOfferAfterTheFirstMakeWithNoTrialMaterial() {
        unnamed.FirstMakeTracker.onFirstMakeDone() // the trial is open, but no first-make material was loaded for it
        val (activity, offer) = openOffer()
        offer.findViewById<View>(R.id.img_back).performClick()
        assertNull(popup<GrantVipDialog>(activity.window.decorView))
    }

    @Test
    fun productsSplitByPayChannelKeepTheChosenGoodsAndBuyTheDiscountedId() {
        // y is sold on channels 1 and 2, w only on 1, and a only on 2, with a discount whose real
        // goods id is a-real.
        val both = product("y", 1, 2)
        val wxOnly = product("w", 1)
        val aliOnly = product("a", 2).apply { discountList = arrayListOf(VipRealBean().apply { actualGoodsId = "a-real" }) }
        val adapter = VipProductAdapter()
        adapter.splitByPayChannel(arrayListOf(wxOnly, both, aliOnly))
        assertTrue(adapter.hasWxProducts() && adapter.hasAliProducts())

        // ALI lists the channel-2 goods in input order, y then a; WX lists w then y, and the
        // chosen y moves to position 1.
        adapter.switchPayType(PayType.ALI)
        assertEquals(listOf("y", "a"), adapter.data.map { it.showGoodsId })
        adapter.selectedGoodsId = "y"
        adapter.switchPayType(PayType.WX)
        assertEquals(listOf("w", "y"), adapter.data.map { it.showGoodsId })
        assertEquals(1, adapter.selectedPosition)

        adapter.selectedGoodsId = "w"
        adapter.switchPayType(PayType.ALI) // the WeChat-only goods isn't sold here: the first is chosen
        // w is absent from the ALI list, so the selection falls back to position 0.
        assertEquals(0, adapter.selectedPosition)

        // Given only aliOnly, the WX list is empty and hasWxProducts is false.
        val wxNone = VipProductAdapter().apply { splitByPayChannel(arrayListOf(aliOnly)); switchPayType(PayType.WX) }
        assertFalse(wxNone.hasWxProducts())
        assertEquals(0, wxNone.data.size)

        // the order is for the discount's real goods id
        val bought = ArrayList<String>()
        PaidBilling.payAlways(bought)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // PayTask2 goes straight to PayManager.pay2 with no dialog; the recorded id is the
        // discount's a-real, not the shown a.
        unnamed.PayTask2(activity, aliOnly, PayType.ALI).let { PayManager.pay2(it) }
        settle()
        assertEquals(listOf("a-real"), bought)
    }

    @Test
    fun theAgreementQuestionGoesOnOnlyWhenAgreed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        var agreed = 0
        // agreed counts runs of the agreement callback: cancel must close the dialog and leave it
        // at 0, and agree must run it once and close the dialog.
        MakeSureAgree4PayDialog.show(activity) { agreed++ }
        popup<MakeSureAgree4PayDialog>(activity.window.decorView)!!.findViewById<View>(R.id.tvCancel).performClick()
        assertNull(popup<MakeSureAgree4PayDialog>(activity.window.decorView))
        assertEquals(0, agreed)

        MakeSureAgree4PayDialog.show(activity) { agreed++ }
        popup<MakeSureAgree4PayDialog>(activity.window.decorView)!!.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(1, agreed)
        assertNull(popup<MakeSureAgree4PayDialog>(activity.window.decorView))
    }

    /**
     * A common product holding one PayChannel for each channel code given.
     */
    private fun product(id: String, vararg channels: Int) = VipProductBean().apply {
        showGoodsId = id
        commodityProperty = "common"
        payChannel = ArrayList(channels.map { c -> PayChannel().apply { channelCode = c } })
    }

    companion object {
        /**
         * Runs once when the class loads, so every test here talks to the same LocalServer.
         */
        init {
            LocalServer.startForApp()
        }
    }
}
