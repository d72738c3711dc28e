/*
 * A full-screen popup that, on show, requests an ad for tag AD_44010 and starts a countdown whose
 * label shows the whole seconds left. The ad is displayed when the countdown ends or when the user
 * taps the play area; both routes go through showAdAfterTimer. Load failure, show failure and ad
 * close each dismiss the popup and then report through reportSuccessDisplay. A successful display
 * only logs its own event and hides the loading indicator. Every tracking event carries the scene
 * name and title mapped from params.scene.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import androidx.annotation.Keep
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_make_success_for_first.view.*
import kotlin.math.ceil
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * mActivity is used to load and show ads. params supplies the scene for tracking. The companion
 * show method builds an instance.
 */
class MakeSuccess4FirstDialog(
    private val mActivity: Activity,
    var params: Params
) : BaseFullScreenPopupView(mActivity) {
    /**
     * Created once in init, started in onShow and cancelled by the play tap and by onDismiss.
     */
    private val countDownTimer: CountDownTimer

    init {
        // Configured seconds are converted to milliseconds. With no config or no value it falls
        // back to 5, giving 5000 ms; a configured 3 gives 3000 ms.
        val totalTime = (AppSession.appConfig?.timeForAdFirstMakeSuccess
            ?: 5) * 1000L
        // When the countdown ends, the ad is shown without the user tapping play
        countDownTimer = object : CountDownTimer(totalTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up, so the label never reads 0 while time remains:
                // 4300 ms gives 5 and 999 ms gives 1.
                val timeInfo = (ceil(millisUntilFinished.toDouble() / 1000).toInt()
                    .toString() + StringDecoder.decode(""))
                tvTimeInfo.text = timeInfo
            }

            override fun onFinish() {
                EventTracker2.track(
                    StringDecoder.decode(""),
                    eventBasicParams = EventTracker2.buildParams(
                        moduleName = StringDecoder.decode(""),
                        pageName = StringDecoder.decode(""),
                        positionName = StringDecoder.decode(""),
                        eventName = StringDecoder.decode(""),
                        functionScene = SceneMapper.getSceneName(params.scene),
                        pageTitle = SceneMapper.getSceneTitle(params.scene)
                    )
                )
                // Hides the label before the ad request, so the last count shown does not stay on
                // screen while the ad loads.
                tvTimeInfo.visibility = View.GONE
                showAdAfterTimer()
            }

        }
    }

    /**
     * Event sent after the popup is dismissed by a load failure, a show failure or an ad close.
     */
    private fun reportSuccessDisplay() {
        EventTracker2.track(
            StringDecoder.decode(""),
            eventBasicParams = EventTracker2.buildParams(
                moduleName = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                positionName = StringDecoder.decode(""),
                eventName = StringDecoder.decode(""),
                functionScene = SceneMapper.getSceneName(params.scene),
                pageTitle = SceneMapper.getSceneTitle(params.scene)
            )
        )
    }

    override fun getImplLayoutId() = R.layout.dialog_make_success_for_first

    override fun onShow() {
        super.onShow()
        // The ad request is issued before the countdown starts. Next, a display event with no
        // position name is logged.
        preloadAd()
        countDownTimer
            .start()
        EventTracker2.track(
            StringDecoder.decode(""),
            eventBasicParams = EventTracker2.buildParams(
                moduleName = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                eventName = StringDecoder.decode(""),
                functionScene = SceneMapper.getSceneName(params.scene),
                pageTitle = SceneMapper.getSceneTitle(params.scene)
            )
        )
    }

    private fun showAdAfterTimer() {
        // The loading indicator is hidden by the show-failed, load-failed and showed callbacks.
        // The closed callback does not hide it.
        AdManager2.showLoading()
        AdController.Builder(AdTag.AD_44010)
            .autoShow()
            .listener(object : AdListener() {
                override fun onAdShowFailed(controller: AdController) {
                    super.onAdShowFailed(controller)
                    AdManager2.hideLoading()
                    dismiss()
                    reportSuccessDisplay()
                }

                // Closing the ad ends the flow the same way as a failure: dismiss first, then
                // report.
                override fun onAdClosed(controller: AdController) {
                    super.onAdClosed(controller)
                    dismiss()
                    reportSuccessDisplay()
                }

                override fun onAdLoadFailed(controller: AdController) {
                    super.onAdLoadFailed(controller)
                    AdManager2.hideLoading()
                    dismiss()
                    reportSuccessDisplay()
                }

                override fun onAdShowed(controller: AdController) {
                    super.onAdShowed(controller)
                    AdManager2.hideLoading()
                    EventTracker2.track(
                        StringDecoder.decode(""),
                        eventBasicParams = EventTracker2.buildParams(
                            moduleName = StringDecoder.decode(""),
                            pageName = StringDecoder.decode(""),
                            positionName = StringDecoder.decode(""),
                            eventName = StringDecoder.decode(""),
                            functionScene = SceneMapper.getSceneName(params.scene),
                            pageTitle = SceneMapper.getSceneTitle(params.scene)
                        )
                    )
                }
            })
            .build()
            .loadAndShow(mActivity)
    }

    override fun onCreate() {
        super.onCreate()
        // A tap logs its own event and cancels the countdown, so onFinish cannot start another ad
        // request. It then requests the ad at once.
        clPlayAd.setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                eventBasicParams = EventTracker2.buildParams(
                    moduleName = StringDecoder.decode(""),
                    pageName = StringDecoder.decode(""),
                    positionName = StringDecoder.decode(""),
                    eventName = StringDecoder.decode(""),
                    functionScene = SceneMapper.getSceneName(params.scene),
                    pageTitle = SceneMapper.getSceneTitle(params.scene)
                )
            )
            countDownTimer.cancel()
            showAdAfterTimer()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here keeps onFinish from firing after the popup is gone. Otherwise it would
        // log an event and request an ad with no popup on screen.
        countDownTimer.cancel()
    }

    /**
     * Uses the same ad tag as showAdAfterTimer, but with no listener and no autoShow.
     */
    private fun preloadAd() {
        AdController.Builder(AdTag.AD_44010)
            .build()
            .loadAndShow(mActivity)
    }

    /**
     * Keep protects the class from removal by code shrinking. toString joins a decoded prefix, the
     * scene and a closing parenthesis.
     */
    @Keep
    data class Params(var scene: FunctionScene, ) {
        override fun toString(): String {
            return StringDecoder.decode("") + scene + ")"
        }
    }

    companion object {
        fun show(
            activity: Activity,
            params: Params,
        ) {
            // Builds the popup with no animation and no shadow background, and with
            // dismissOnTouchOutside off, so touches outside it do not close it.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params))
                .show()
        }
    }

}
