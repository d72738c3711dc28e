/*
 * Shows a full-screen gift popup that offers a reward ad to new users. The companion show entry
 * builds the popup with outside-touch dismissal and shadow turned off. onCreate then schedules
 * when the close button appears and, if configured, a timed automatic ad, and wires the close and
 * play clicks to companion helpers. Both the timer and the play button lead to loadAndShowAd,
 * whose listener dismisses the popup and grants one free count once the ad closes. The handler is
 * the shared state: the play click and onDismiss clear it so the timed ad cannot fire later.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringDecoder

class NewUserGiftDialog(
    var mActivity: Activity,
    var params: NewUserGiftParams
) : BaseFullScreenPopupView(mActivity){

    /**
     * This main-looper handler only ever holds the delayed auto-ad task, so clearing all of its
     * callbacks cancels exactly that task.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    override fun onDismiss() {
        super.onDismiss()
        // Dropping pending callbacks here stops the timed ad from loading after the popup is
        // already gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.logEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                position_content = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Falls back to 4 seconds when no config is loaded, so a value of 4 gives a wait of 4 ×
        // 1000 = 4000 ms before the close button appears.
        val closeViewDelaySec = AppSession.appConfig?.newUserGiftCloseViewTime ?: 4
        // In debug mode the close button shows at once instead of after the delay.
        if (AppSession.isDebugEnabled()) {
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgClose)?.postDelayed({
                showCloseButton(this)
            }, closeViewDelaySec * 1000L)
        }
        // Zero, which is also the default when no config is loaded, or any negative value
        // schedules no automatic ad, so only the play button starts one.
        val adDelaySec = AppSession.appConfig?.newUserGiftShowAdTime ?: 0
        if (adDelaySec > 0) {
            handler.postDelayed({
                onAdDelayElapsed(this)
            }, adDelaySec * 1000L)
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            onCloseClick(this, view)
        }
        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener { view ->
            onPlayAdClick(this, view)
        }
    }

    /**
     * Uses AD_44001 when the caller gives no tag.
     */
    data class NewUserGiftParams(var adTag: AdTag = AdTag.AD_44001)

    private fun onAdRewarded() {
        // 广告关闭后：增加免费次数，并弹出次数提示
        SpecialEffectsModuleHelper.addFreeCount(1)
        com.dalritro.pipi.wallpaper.dialog.FreeCountHintDialog.show(mActivity)
    }

    private fun loadAndShowAd() {
        // Preload runs before the controller for the params tag is built, set to auto-show, and
        // asked to load and show.
        AdManager2.preload()
        AdController.Builder(params.adTag)
            .autoShow()
            .listener(object : AdListener() {
                override fun onAdClosed(nj: AdController) {
                    super.onAdClosed(nj)
                    dismiss()
                    onAdRewarded()
                }

                // Errors and timeouts only track the event and show a toast. The popup stays open,
                // so the user can tap play again or close it.
                override fun onAdError(nj: AdController) {
                    super.onAdError(nj)
                    AdManager2.trackAdEvent()

                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdTimeout(nj: AdController) {
                    super.onAdTimeout(nj)
                    AdManager2.trackAdEvent()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdShown(nj: AdController) {
                    super.onAdShown(nj)

                    AdManager2.trackAdEvent()
                }
            })
            .build().loadAndShow(mActivity)
    }

    companion object {
        fun show(activity: Activity, params: NewUserGiftParams) {
            // Outside taps are turned off, so once its delay has passed, the close button is the
            // visible way to leave.
            PopupBuilder.Builder(activity).dismissOnTouchOutside(false).hasShadowBg(false).asCustom(
                NewUserGiftDialog(activity, params)
            ).show()
        }

        private fun onAdDelayElapsed(dialog: NewUserGiftDialog) {
            EventTracker2.logEvent(
                eventName = StringDecoder.decode(""),
                extension = EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dialog.loadAndShowAd()
        }

        private fun showCloseButton(dialog: NewUserGiftDialog) {
            // The ?. call skips the change if imgClose is not found.
            dialog.findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        }

        private fun onPlayAdClick(dialog: NewUserGiftDialog, view: View) {
            EventTracker2.logEvent(
                eventName = StringDecoder.decode(""),
                extension = EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )

            )
            // Cancelling the pending auto-ad first prevents a second load if the timer would have
            // fired after this manual tap.
            dialog.handler.removeCallbacksAndMessages(null)
            dialog.loadAndShowAd()
        }

        private fun onCloseClick(dialog: NewUserGiftDialog, view: View) {
            EventTracker2.logEvent(
                eventName = StringDecoder.decode(""),

                extension = EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            dialog.dismiss()
        }
    }
}
