/*
 * Runs the launcher screen: it starts the progress bar animation, passes a push-notification click
 * to the push manager, and then asks the SDK for a feature dialog. The dialog's outcome is turned
 * into a code. Code 200 increments the launch count and hands control to the presenter, and code
 * 500 closes the activity.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import unnamed.AppSession
import unnamed.PopupInfo
import unnamed.SdkFacade
import unnamed.StringDecoder

class MyLauncherActivity : BaseOldActivity() {

    /**
     * Created lazily on first access, which in this file happens in startLaunch.
     */
    private val launcherPresenter by lazy { LauncherPresenter(this) }

    companion object {
        @JvmField
        val tag = StringDecoder.decode("")
    }

    /**
     * Reports 200 once the dialog flow has finished and 500 when it ends with result 2.
     */
    private fun observeResult(callback: (Int) -> Unit) {
        SdkFacade.showFeatureDialog(this, object : PopupInfo {
            override fun onResult(result: Int) {
                if (result == 2) {
                    callback(500)
                }
            }

            override fun onFinished() {
                callback(200)
            }
        })
    }

    private fun finishActivity() {
        finish()
    }

    override fun initViews() {
        super.initViews()
        findViewById<LaunchProgressBar>(R.id.progressLaunch).startProgressAnimation()
    }

    override fun instLayout() = R.layout.activity_launcher

    override fun needTransparentStatusBar() = false

    override fun initData() {
        // Push handling runs before the dialog is requested, so the click intent is handled even
        // if the dialog later closes the activity.
        if (PushNotificationCustomManager.isFromPush(intent)) PushNotificationCustomManager.handleClickIntent(this, intent)
        observeResult {
            // Any code other than 200 or 500 is ignored.
            when (it) {
                200 -> {
                    startLaunch()
                }

                500 -> {
                    finishActivity()
                }
            }
        }
    }

    fun startLaunch() {
        // The count is incremented before the presenter starts, so the presenter sees the updated
        // value.
        AppSession.incrementLaunchCount()
        launcherPresenter.start()
    }
}
