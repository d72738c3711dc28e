/*
 * Shows a launch ad in a full-screen popup over the given Activity. On creation it hides the
 * launcher progress bar and starts loading an ad for the tag. A loaded ad is shown inside the
 * launcher layout. Failure, close and skip all lead to one finish step that logs an event and
 * dismisses the popup once. The callback fires when the popup shows, whatever the ad's outcome.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 启动页广告弹窗
 */
class OpenScreenAdDialog private constructor(
    var mActivity: Activity,
    private var tag: AdTag,
    var callback: Callback
) : BaseFullScreenPopupView(mActivity) {

    interface Callback {
        /**
         * 启动页广告弹窗展示时回调
         */
        fun onCompleted()
    }

    companion object {

        /**
         * Outside taps and the back key cannot close the popup, so it only goes away through the
         * dismiss() call in the finish lambda started from onCreate.
         */
        fun show(activity: Activity, tag: AdTag, callback: Callback) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(OpenScreenAdDialog(activity, tag, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun onShow() {
        super.onShow()
        // This runs when the popup shows, without waiting for the ad to fail, close or be skipped.
        callback.onCompleted()
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker2.log(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                event4 = StringDecoder.decode(""),
                event9 = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The progress bar id is looked up by name at runtime, and the safe call makes this a
        // no-op when no view is found.
        popupImplView.findViewById<LaunchProgressBar>(context.resources.getIdentifier(
            StringDecoder.decode(""),
                StringDecoder.decode(""),
                context.packageName
        ))?.visibility = View.GONE

        loadAd {
            // 防止多个Finish提前到调dismiss
            if (!adShown) {
                // The listener keeps sending callbacks after the first finish, so a skip followed
                // by a close would reach this point twice; the flag limits the log and dismiss to
                // the first call.
                EventTracker2.log(
                    StringDecoder.decode(""),
                        EventTracker2.buildEvent(
                            StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                event9 = StringDecoder.decode("")
                        )
                )
                adShown = true
                dismiss()
            }
        }
    }

    /**
     * This is set only by the finish lambda in onCreate. Property initializers run during
     * construction, so it is already false when onCreate runs, even though it is declared below
     * it.
     */
    private var adShown: Boolean = false

    private fun loadAd(onFinished: () -> Unit) {
        AdController.Builder(tag).listener(object : AdListener() {
            var enabled = true

            override fun onAdFailed(ad: AdController) {
                onFinished()
            }

            override fun onAdClosed(ad: AdController) {
                onFinished()
            }

            // Makes the ad area visible and hands its FrameLayout to the ad, which is shown with
            // the Activity rather than the popup's context.
            override fun onAdLoaded(ad: AdController) {
                val container = AdContainer()
                container.setContainer(findViewById<FrameLayout>(R.id.flLaunch4Ad))
                findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                ad.showAd(mActivity, container)
            }

            // This only logs; reaching the shown state does not finish the popup.
            override fun onAdShown(ad: AdController) {
                super.onAdShown(ad)
                EventTracker2.log(
                    StringDecoder.decode(""),
                        EventTracker2.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            event4 = StringDecoder.decode(""),
                            event9 = StringDecoder.decode("")
                        )
                )
            }

            override fun onAdSkipped(ad: AdController) {
                onFinished()
            }

            // Clicks neither log nor finish, so the popup stays up until the ad closes, is skipped
            // or fails.
            override fun onAdClicked(ad: AdController) {
            }

        }).build().loadAndShow(mActivity)
    }

}
