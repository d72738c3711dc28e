/*
 * Runs the gender step of the new-user guide. Tapping the entrance button stores the checked
 * gender in AppSession, which FirstMakeAct later uses to choose its default material. It then
 * sends VIP users to MainActivity and everyone else to FirstMakeAct. Tapping skip uses the same
 * VIP check as FirstMakeAct: users treated as VIP go straight to MainActivity, and the others see
 * the VIP grant dialog first. Both exits finish this screen, and the back key is ignored.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.ab.ABType
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AbManager
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PageTracker
import unnamed.StringDecoder
import unnamed.VipGrantCallback

class GenderSelectAct : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GenderSelectAct::class.java))
        }
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClicked(it) }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener { onEntranceClicked(it) }
    }

    override fun initObserver() {
        super.initObserver()
    }

    /**
     * Because super is not called, the back key does not close this screen.
     */
    override fun onBackPressed() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gender_select
    }

    private fun onEntranceClicked(view: View) {
        saveGenderAndProceed()
    }

    private fun onPassClicked(view: View) {
        passAfterVipCheck()
    }

    private fun passAfterVipCheck() {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Outside the experiment, non-VIP users are offered the VIP grant before leaving
        val isVipUser = if (AbManager.isEnabled(ABType.NEW_USER_MAKE, 0)) {
            true
        } else {
            AppSession.isVip()
        }
        // Whether the grant is accepted or the dialog is closed, the user ends up in MainActivity.
        if (isVipUser) {
            navigateToMain()
        } else {
            PageTracker.showVipGrant(this, VipViewCommon.GrantParams(VipViewCommon.GrantScene.FIRST_LAUNCH), object : VipGrantCallback {
                override fun onGranted() {
                    navigateToMain()
                }

                override fun close() {
                    navigateToMain()
                }
            })
        }
    }

    private fun navigateToMain() {
        MainActivity.start(this)
        finish()
    }

    private fun saveGenderAndProceed() {
        // Girl is checked first. If neither button is checked, AppSession.gender keeps its earlier
        // value, and that value is the one tracked below.
        when {
            findViewById<RadioButton>(R.id.imgGirl).isChecked -> {
                AppSession.gender = GenderEnum.GIRL
            }
            findViewById<RadioButton>(R.id.imgBoy).isChecked -> {
                AppSession.gender = GenderEnum.BOY
            }
        }
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                gender = AppSession.gender.code
            )
        )
        // VIP users skip the first-make guide and go straight to the main screen.
        if (AppSession.isVip()) {
            MainActivity.start(this)
        } else {
            FirstMakeAct.start(this)
        }
        // Runs on both branches, so this screen is gone whichever screen opens next.
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every onStart, not only on the first display.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }
}
