/*
 * Offers a full-screen prompt that unlocks a face-change effect once the user watches an ad, and
 * reports the outcome through a callback. The popup shows a preview of the chosen media, a play
 * button, a close button and a seconds countdown. Tapping play, or letting the countdown reach
 * zero, starts the ad. The ad listener's callbacks set rewardGranted and dismiss the dialog.
 * onDismiss then calls onUnlocked or close depending on that flag.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.AdController
import unnamed.AdFrequencyManager
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.ImageLoader2
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * Each instance is shown once through Launcher.show; params and callback are read from the UI,
 * timer and ad callbacks.
 */
class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity,
    var params: Params,
    var callback: EffectsFaceChangeAdUnlockDialog.UnlockCallback
) : BaseFullScreenPopupView(activity) {

    companion object Launcher {
        /**
         * Turns off outside-touch and back-press dismissal, so the dialog closes only through the
         * close button or an ad callback, and each of those paths ends in onDismiss.
         */
        fun show(
            activity: Activity,
            params: Params,
            callback: UnlockCallback
        ) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    EffectsFaceChangeAdUnlockDialog(
                        activity,
                        params,
                        callback
                    )
                )
                .show()
        }
    }

    /**
     * onDismiss calls one of these two methods each time the dialog is dismissed, never both.
     */
    interface UnlockCallback {
        fun onUnlocked()
        fun close()
    }

    override fun getImplLayoutId(): Int =
        R.layout.dialog_video_face_change_ad_unlock

    override fun onCreate() {
        super.onCreate()

        // The preview is loaded from the selected media's path.
        ImageLoader2.with(activity)
            .load(params.localMedia.path)
            .into(findViewById<ImageView>(R.id.imgPreView))

        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {

            // A null materialId is logged as an empty string, so the event always carries that
            // field.
            EventTracker2.logEvent(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    AppSession.gender.code,
                    params.bean.materialId ?: "",
                    SceneMapper.getSceneName(params.scene)
                )
            )

            // Stopping the countdown first keeps onFinish from starting a second ad request on top
            // of the one the tap starts.
            countDownTimer.cancel()
            loadAndShowAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {

            EventTracker2.logEvent(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    AppSession.gender.code,
                    params.bean.materialId ?: "",
                    SceneMapper.getSceneName(params.scene)
                )
            )

            // rewardGranted is still false here unless an ad callback set it earlier, so onDismiss
            // reports close.
            dismiss()
        }
    }


    /**
     * Read only in onDismiss, and set to true by the ad callbacks before they dismiss.
     */
    private var rewardGranted = false
    private val config = AppSession.appConfig
    /**
     * Falls back to 5 seconds when there is no app config or the config has no value.
     */
    private val countDownTime = config?.timeForAdVideoFaceChange ?: 5
    /**
     * Runs for countDownTime seconds and ticks once per second; onShow starts it, and the play tap
     * or onDismiss cancels it.
     */
    private val countDownTimer = object : CountDownTimer(countDownTime * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up, so 4300 ms left shows 5 and 300 ms shows 1; the label never shows 0
            // before onFinish hides it.
            val seconds = Math.ceil(millisUntilFinished.toDouble() / 1000).toInt()

            findViewById<TextView>(R.id.tvTimeInfo).text = "${seconds}${StringDecoder.decode("")}"
        }

        // The label is hidden and the ad starts without a tap, the same as the play button.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE

            EventTracker2.logEvent(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    AppSession.gender.code,
                    params.bean.materialId ?: "",
                    SceneMapper.getSceneName(params.scene)
                )
            )

            // Countdown finished: play the ad automatically
            loadAndShowAd()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Without this cancel, closing the dialog mid-countdown would still let onFinish start an
        // ad after dismissal.
        countDownTimer.cancel()
        // The flag decides which callback the caller gets.
        if (rewardGranted) {
            callback.onUnlocked()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()

        EventTracker2.logEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                materialType = params.categoryName,
                effectUnlockType = params.bean.unlockType().des,
                faceChangeType = AppSession.gender.code,
                resourceId = params.bean.materialId ?: "",
                functionScene = SceneMapper.getSceneName(params.scene),
                metaName = params.bean.name ?: ""
            )
        )
        // The preload runs before the countdown starts, so the ad request begins as soon as the
        // dialog appears.
        preloadAd()

        countDownTimer.start()
    }


    /**
     * Builds a controller for the same ad tag as loadAndShowAd, but with no listener, tag or
     * autoShow, so none of its results reach this dialog.
     */
    private fun preloadAd() {
        AdController.Builder(getAd())
            .build()
            .loadAndShow(activity)
    }


    /**
     * Image face change uses AD_44011; video face change and any other scene use AD_44003.
     */
    private fun getAd() = when (params.scene) {
        FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
        FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
        else -> AdTag.AD_44003
    }

    private fun loadAndShowAd() {

        AdManager2.trackEvent()
        AdController.Builder(getAd())
            .autoShow()
            .tag(StringDecoder.decode(""))
            .listener(object : AdListener() {
                override fun onAdShown(controller: AdController) {
                    super.onAdShown(controller)
                    AdManager2.trackAdEvent()
                    EventTracker2.logEvent(
                        StringDecoder.decode(""),
                        EventTracker2.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            functionScene = SceneMapper.getSceneName(params.scene)
                        )
                    )
                }

                // On failure the flag stays false and the dialog stays open. The countdown has
                // already been cancelled or has finished, so the user can tap play again.
                override fun onAdFailed(controller: AdController) {
                    super.onAdFailed(controller)
                    AdManager2.trackAdEvent()
                    onAdResult()
                    AdFrequencyManager.showHint()
                }

                override fun onAdCompleted(controller: AdController) {
                    super.onAdCompleted(controller)
                    // The flag is set before dismiss because onDismiss reads it right away.
                    rewardGranted = true
                    AdManager2.trackAdEvent()
                    onAdResult()
                    dismiss()
                }

                override fun onAdRewarded(controller: AdController) {
                    super.onAdRewarded(controller)
                    rewardGranted = true
                    AdManager2.trackAdEvent()
                    onAdResult()
                    dismiss()
                }

                // Closing the ad also counts as unlocked here. Unlike the other callbacks, dismiss
                // runs before the result is logged.
                override fun onAdClosed(controller: AdController) {
                    super.onAdClosed(controller)
                    rewardGranted = true
                    dismiss()
                    onAdResult()
                }
            })
            .build()
            .loadAndShow(activity)
    }

    /**
     * Logs the ad outcome with only the scene name attached; it is called from the failed,
     * completed, rewarded and closed callbacks.
     */
    private fun onAdResult() {
        EventTracker2.logEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                functionScene = SceneMapper.getSceneName(params.scene)
            )
        )
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene,
    )
}
