/*
 * Shows a centred popup that offers a rewarded video ad to a user closing a VIP prompt, then
 * reports through RewardCallback whether a reward was earned. When the popup appears it records a
 * show event, requests an ad with no listener and starts a countdown. Tapping the play area or
 * letting the countdown expire runs loadRewardAd, whose listener sets the shared rewarded flag and
 * dismisses the popup. onDismiss is the one place that reads rewarded and picks onRewarded or
 * close, and each user action and ad outcome is also sent to EventTracker2 with the scene name
 * from params.
 */
package com.dalritro.pipi.wallpaper.dialog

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
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdController
import unnamed.AdFrequencyManager
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * 关闭会员弹窗
 */
class Ad4CloseVipDialog(private val activity: Activity, var params: Params, var callback: RewardCallback) : BaseCenterPopupView(activity) {



    /**
     * Assigned in the init block and started only from onShow; it counts down from the configured
     * seconds and loads the ad when it finishes.
     */
    private val countDownTimer: CountDownTimer


    /**
     * Set only by the ad listener callbacks and read once in onDismiss to choose which callback to
     * run.
     */
    private var rewarded = false                //是否解锁

    /**
     * The getter returns the same tag on every read, so loadRewardAd and showRewardAd both build
     * controllers for one ad slot.
     */
    private val ad: AdTag
        get() = AdTag.AD_44016

    /**
     * 加载激励广告
     */
    private fun loadRewardAd() {
        // The rewarded, closed, failed and shown callbacks hide this indicator again, but
        // onAdCompleted does not.
        AdManager2.showLoading()
        AdController.Builder(ad)
                .autoShow()
                .tag(StringDecoder.decode(""))
                .listener(object : AdListener() {

                    // The rewarded, closed and completed callbacks all set rewarded to true before
                    // dismissing, so onDismiss reports a reward whenever the ad is closed, not
                    // only after a reward event.
                    override fun onAdRewarded(nj: AdController) {
                        super.onAdRewarded(nj)
                        rewarded = true
                        AdManager2.hideLoading()
                        trackAdEvent()
                        dismiss()
                    }

                    override fun onAdClosed(nj: AdController) {
                        super.onAdClosed(nj)
                        rewarded = true
                        AdManager2.hideLoading()
                        trackAdEvent()
                        dismiss()
                    }

                    // On failure the popup stays open with rewarded unchanged, so the user can tap
                    // the play area again or close it.
                    override fun onAdFailed(nj: AdController) {
                        super.onAdFailed(nj)
                        AdManager2.hideLoading()
                        trackAdEvent()
                        AdFrequencyManager.showHint()
                    }

                    override fun onAdShown(nj: AdController) {
                        super.onAdShown(nj)
                        AdManager2.hideLoading()
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            EventTracker2.buildParams(
                                API_default_key = StringDecoder.decode(""),
                                API_style_default_key = StringDecoder.decode(""),
                                API_popup_default_key = StringDecoder.decode(""),
                                API_entrance_default_key = StringDecoder.decode(""),
                                function_scene =SceneMapper.getSceneName(params.scene),
                            )
                        )
                    }

                    // Here dismiss is called before trackAdEvent, the reverse of the order in the
                    // other callbacks.
                    override fun onAdCompleted(nj: AdController) {
                        super.onAdCompleted(nj)
                        rewarded = true
                        dismiss()
                        trackAdEvent()
                    }
                })
                .build()
                .loadAndShow(activity)
    }

    /**
     * Sends the shared ad-outcome event for the rewarded, closed, failed and completed callbacks,
     * with the scene taken from params.
     */
    private fun trackAdEvent() {
        EventTracker2.track(
                StringDecoder.decode(""),
            EventTracker2.buildParams(
                API_default_key = StringDecoder.decode(""),
                API_style_default_key = StringDecoder.decode(""),
                API_popup_default_key = StringDecoder.decode(""),
                API_entrance_default_key = StringDecoder.decode(""),
                function_scene =SceneMapper.getSceneName(params.scene),
            )
        )
    }

    private fun onPlayAdClick(view: View) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                API_default_key = StringDecoder.decode(""),
                API_style_default_key = StringDecoder.decode(""),
                API_popup_default_key = StringDecoder.decode(""),
                API_entrance_default_key = StringDecoder.decode(""),
                category_name = params.categoryName,
                user_type = AppSession.gender.code,
                material_id = params.bean.materialId ?: "",
                function_scene =SceneMapper.getSceneName(params.scene),
            )
        )

        // Cancelling first stops onFinish from starting a second loadRewardAd while this one runs.
        countDownTimer.cancel()
        loadRewardAd()
    }



    /**
     * The controller has no listener or tag, so nothing this ad does changes rewarded or closes
     * the popup.
     */
    private fun showRewardAd() {
        AdController.Builder(ad).build().loadAndShow(activity)
    }

    override fun onCreate() {
        super.onCreate()

        // The play area and close icon are wired here, after the layout from getImplLayoutId has
        // been inflated.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener { passerby -> onPlayAdClick(passerby) }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { passerby -> onCloseClick(passerby) }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_for_close_vip
    }

    /**
     * Cancelling the timer keeps a pending onFinish from loading an ad after the popup is gone.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()

        // Exactly one of the two callbacks runs on each dismissal, chosen by the flag the ad
        // listener set.
        if (rewarded) {
            callback.onRewarded()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()

        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                API_default_key = StringDecoder.decode(""),
                API_style_default_key = StringDecoder.decode(""),
                API_popup_default_key = "",
                API_entrance_default_key = StringDecoder.decode(""),
                category_name = params.categoryName,
                user_type = AppSession.gender.code,
                material_id = params.bean.materialId ?: "",
                function_scene =SceneMapper.getSceneName(params.scene),
            )
        )

        // The countdown starts right after this listener-free request, so on expiry the same slot
        // is requested again through loadRewardAd.
        showRewardAd()
        countDownTimer.start()

    }

    init {
        val appConfigBean = AppSession.appConfig
        // Falls back to 5 seconds when the config or its field is null; with 5 the timer runs 5000
        // ms and ticks every 1000 ms.
        var total = appConfigBean?.timeForAdVideoFaceChange ?: 5
        //倒计时
        countDownTimer = object : CountDownTimer(total.toLong() * 1000, (1 * 1000).toLong()) {
            //计时过程
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up, so the label never shows 0 while time is left;
                // 4300 ms gives 4.3, shown as 5.
                val second = Math.ceil((millisUntilFinished / 1000.toDouble())).toInt()
                findViewById<TextView>(R.id.tvTimeInfo).text = second.toString() + StringDecoder.decode("")
            }

            //计时完毕的方法
            override fun onFinish() {
                // INVISIBLE keeps the label's space in the layout, so the other views do not shift
                // when it disappears.
                findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE

                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildParams(
                        API_default_key = StringDecoder.decode(""),
                        API_style_default_key = StringDecoder.decode(""),
                        API_popup_default_key = StringDecoder.decode(""),
                        API_entrance_default_key = StringDecoder.decode(""),
                        category_name = params.categoryName,
                        user_type = AppSession.gender.code,
                        material_id = params.bean.materialId ?: "",
                        function_scene =SceneMapper.getSceneName(params.scene),
                    )
                )

                // Expiry acts like a tap on the play area, except that the click event is not
                // sent.
                loadRewardAd()
            }
        }
    }

    /**
     * Closing leaves rewarded false unless an ad callback has already set it, so onDismiss
     * normally calls close.
     */
    private fun onCloseClick(view: View) {

        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                API_default_key = StringDecoder.decode(""),
                API_style_default_key = StringDecoder.decode(""),
                API_popup_default_key = StringDecoder.decode(""),
                API_entrance_default_key = StringDecoder.decode(""),
                category_name = params.categoryName,
                user_type = AppSession.gender.code,
                material_id = params.bean.materialId ?: "",
                function_scene =SceneMapper.getSceneName(params.scene),
            )
        )
        dismiss()
    }


    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )


    /**
     * onDismiss calls one of these each time the popup is dismissed, depending on whether rewarded
     * was set.
     */
    interface RewardCallback {
        fun close()
        fun onRewarded()
    }

    companion object {
        fun showDialog(activity: Activity,
                params: Params,
                callback: RewardCallback,
        ) {
            // Back presses and outside taps are disabled, so the popup closes only through the
            // close icon or an ad callback that calls dismiss.
            PopupBuilder.Builder(activity)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(Ad4CloseVipDialog(activity, params, callback))
                    .show()


        }
    }
}
