/*
 * Shows the about screen: a title, a version line ending in the app's version name, the app name,
 * and rows that close the screen, show a disclaimer, or hand the activity to StatsReporter. Click
 * handlers are wired in initData and the texts are filled in initObserver.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSession
import unnamed.InitHelper
import unnamed.StatsReporter
import unnamed.StringDecoder

/** 关于页，支持跳转到用户协议/隐私政策 */
class AboutAct : BaseActivity() {

    companion object Navigator {
        fun start(context: Context) {
            // Builds an explicit intent with no extras, so callers supply only a context.
            val intent = Intent(context, AboutAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initData() {
        super.initData()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener { showDisclaimer() }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener { openUserAgreement() }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener { openPolicy() }
    }

    override fun initObserver() {
        super.initObserver()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        findViewById<TextView>(R.id.tvAboutVersion).text = StringDecoder.decode("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    private fun showDisclaimer() {
        val name = StringDecoder.decode("")
        val label = AppSession.getSecondaryLabel()
        // Interleaves decoded fragments with the label from AppSession and the decoded name, then
        // passes the joined text with this activity to InitHelper.showContent.
        val content = StringDecoder.decode("") + label +
                StringDecoder.decode("") + name +
                StringDecoder.decode("")
        InitHelper.showContent(this, content)
    }

    private fun openUserAgreement() {
        // The agreement and policy rows only hand this activity to a StatsReporter call, and what
        // happens next is decided there.
        StatsReporter.reportWithDeviceIdFallback(this)
    }

    private fun openPolicy() {
        StatsReporter.reportWithAlternateId(this)
    }
}
