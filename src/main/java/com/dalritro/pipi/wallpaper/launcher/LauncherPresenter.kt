/*
 * Drives the app's launch screen through a fixed chain of startup steps, each posted as a
 * LaunchMessage to a main-looper Handler and run when the previous step's callback fires. The
 * order is: SDK setup, cloud config and permission check, AB code, main tabs, ad switch, app
 * config, device login, then a splash ad followed by finishing the activity. Each network step
 * posts the next message on both success and failure, so a failed request still moves the launch
 * forward. The isFinishing flag lets finishLaunch close the activity only once, even if the ad
 * listener reports completion more than once.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AdController
import unnamed.AdContainer
import unnamed.AdFrequencyManager
import unnamed.AdListener
import unnamed.AdStatsReporter
import unnamed.ConsentManager
import unnamed.ApiRequest
import unnamed.AppConfig3
import unnamed.AppSession
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.FirstMakeTracker
import unnamed.LaunchFinisher
import unnamed.PrivacyHelper
import unnamed.RequestClient
import unnamed.ResultCallback
import unnamed.SdkFacade
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.UmengSdkInitializer

class LauncherPresenter(activity: MyLauncherActivity) {

    /**
     * Set by finishLaunch on its first call so later calls do nothing.
     */
    private var isFinishing = false

    /**
     * Used for dialogs, SDK calls, view lookups for the ad container, and the final finish().
     */
    var activity: MyLauncherActivity = activity

    /**
     * Runs every step on the main thread, so step methods can touch views and start requests
     * without switching threads.
     */
    private val handler = object: Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when(msg.what) {
                LaunchMessage.INIT.code -> {
                    initApplication()
                }

                // The AB step also starts the feedback config fetch and first-make tracking; only
                // handleAbCode's callback continues the chain.
                LaunchMessage.REQUEST_AB_CODE.code -> {
                    handleAbCode()
                    SpecialEffectsModuleHelper.fetchFeedbackConfig()
                    FirstMakeTracker.track()
                }

                LaunchMessage.REQUEST_AD_SWITCH.code -> {
                    requestAdOpenState()
                }

                LaunchMessage.REQUEST_APP_CONFIG.code -> {
                    requestAppConfig()
                }

                LaunchMessage.REQUEST_USER_INFO.code -> {
                    requestUserInfo()
                }

                LaunchMessage.EXECUTE_AD_AND_GO.code -> {
                    executeAdAndGo()
                }

            }
        }

    }

    /**
     * Sends an empty message whose what is the enum's code, which handleMessage matches back to a
     * step.
     */
    private fun sendMessage(launchMessage: LaunchMessage) {
        handler.sendEmptyMessage(launchMessage.code)
    }

    fun start() {
        sendMessage(LaunchMessage.INIT)
    }

    /**
     * Removes only messages already queued. A request callback that returns later still posts its
     * next step to this handler.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 初始化Application
     */
    private fun initApplication() {
        //上报广告统计数据
        AdStatsReporter.start()
        //埋点
        SensorsTracker.init(activity.application)
        //友盟
        UmengSdkInitializer.init()
        //隐私协议弹框
        if (!AppConfig3.isPrivacyAccepted()) {
            // The privacy dialog is only shown here and does not hold back the config load below,
            // which starts right away.
            PrivacyHelper.showPrivacy(activity)
        }
        //拉取云控
        ConsentManager.loadConfig(object : ResultCallback<Int> {
            // The result code is ignored. Once the config call returns, the chain waits on the
            // permission check before posting the AB step.
            override fun call(code: Int) {
                requestPermission {
                    sendMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }

        })

        // The launch count picks one of two decoded labels for the launch event: a count of
        // exactly 1 gets the first, any other count gets the second.
        val count = AppSession.getLaunchCount()
        EventTracker2.send(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,
                null,
                0,
                null,
                StringDecoder.decode(if (count == 1) "" else ""),
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                0
            )
        )

    }

    /**
     * Reached from the ad flow's completion block. The guard keeps LaunchFinisher.clearLaunch and
     * finish() from running twice.
     */
    private fun finishLaunch() {
        if (!isFinishing) {
            isFinishing = true
            LaunchFinisher.clearLaunch(activity)
            activity.finish()
        }

    }


    /**
     * 通过云控判断，广告开关
     */
    private fun requestAdOpenState() {
        // Fetches the cloud ad switch. The next step, app config, is posted from both callbacks.
        RequestClient().postEndpoint20(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // The shadowing json is the string field from the response. A null response or
                // missing field leaves adBean null.
                val json = json?.optString(StringDecoder.decode(""))
                val adBean = if (json == null) null else GsonUtils.fromJson<AdBean>(
                    json,
                    AdBean::class.java
                )
                Tag.logDefault(StringDecoder.decode("") + adBean?.adOpenState)
                // When nothing can be parsed, the state defaults to 1, so ads stay enabled.
                val adOpenState = if (adBean == null) 1 else adBean.adOpenState
                // Only 0 and 1 change AdFrequencyManager. Any other value leaves its current state
                // as it is.
                when (adOpenState) {
                    0 -> {
                        AdFrequencyManager.disable()
                    }

                    1 -> {
                        AdFrequencyManager.enable()
                    }
                }

                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure(json: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

        })
        // Starts right after the request is posted, without waiting for the ad switch response.
        AdFrequencyManager.startTimer()
    }


    /**
     * Stores the main tab config in AppSession and then moves on to the ad switch step. On
     * failure, AppSession.mainTab is left unchanged.
     */
    private fun requestMainTab() {
        RequestClient().postEndpoint49(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                val json = json?.optString(StringDecoder.decode(""))
                val mainTab =
                    if (json == null) null else GsonUtils.fromJson<MainTabBean>(
                        json,
                        MainTabBean::class.java
                    )
                Tag.logWithTag(StringDecoder.decode(""))
                // A null response stores null here, replacing any earlier value.
                AppSession.mainTab = mainTab
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(json: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode(""))
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

        })
    }


    /**
     * The callback runs on onRetry or on a result of false. A result of true returns without
     * calling it, so the launch chain does not continue from that path.
     */
    fun requestPermission(callback: () -> Unit) {
        SdkFacade.requestRewardCheck(activity, object : Callback2{
            override fun onRetry() {
                callback.invoke()
            }

            override fun onResult(granted: Boolean) {
                if(granted)return
                callback.invoke()
            }

        })
    }


    /**
     * 请求虚拟ab码
     */
    private fun handleAbCode() {
        // Loads the consent config a second time. Its result code is ignored, and the callback
        // continues with the main tab request.
        ConsentManager.loadConfig(object : ResultCallback<Int> {
            override fun call(code: Int) {
                requestMainTab()
            }

        })
    }

    /**
     * Public, but normally reached through the REQUEST_APP_CONFIG message. The parsed config goes
     * to AppSession.appConfig before user info is requested.
     */
    fun requestAppConfig() {
        RequestClient().postEndpoint80(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + json)
                // Parses the response's string field. A null response stores a null config.
                val appConfigBean = if (json == null) null else GsonUtils.fromJson<AppConfigBean>(
                    json.optString(StringDecoder.decode("")),
                    AppConfigBean::class.java
                )
                AppSession.appConfig = appConfigBean
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
                // The widget popup is shown only after a successful config response, never on
                // failure.
                showWidgetPop()
            }

            override fun onFailure(json: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + json)
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
            }

        })
    }

    /**
     * 请求用户信息
     */
    private fun requestUserInfo() {
        // Whatever login code comes back, the launch moves on to the ad step.
        AppSession.requestDeviceLogin(object : AppSession.LoginCallback{
            override fun onResult(code: Int) {
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }

        })
    }

    /**
     * 执行广告并跳转到正确界面
     */
    private fun executeAdAndGo() {
        // The block sends the ad-finished event and then closes the launcher. It can run from
        // several ad callbacks, and finishLaunch makes sure the activity is closed only once.
        showAdThen {
            val count = AppSession.getLaunchCount()
            EventTracker2.send(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    null,
                    null,
                    0,
                    null,
                    StringDecoder.decode(if (count == 1) "" else ""),
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0
                )
            )
            finishLaunch()
        }
    }

    /**
     * 显示广告，广告流程结束后执行回调
     * @param block 广告流程结束后的回调
     */
    private fun showAdThen(block: () -> Unit) {
        // VIP users skip the ad entirely and go straight to the completion block.
        if (AppSession.isVip()) {
            block()
            return
        }
        // Builds an ad controller with a timeout for the tag chosen by getAdTag, then loads and
        // shows it on the launcher activity.
        AdController.Builder(getAdTag())
            .timeoutEnabled()
            .listener(object : AdListener() {
                //内部变量，控制广告加载完毕是否直接展示
                var showOnLoad = true
                /**
                 * 加载完毕，需要显示时
                 *
                 * @param ac 广告控制器
                 */
                override fun onAdLoaded(ac: AdController) {
                    // A loaded ad runs the completion block right away only while showOnLoad is
                    // true. Otherwise completion waits for close, failure or timeout.
                    if (showOnLoad) {
                        block()
                    }
                }

                /**
                 * 加载失败
                 *
                 * @param ac 广告控制器
                 */
                override fun onAdFailed(ac: AdController) {
                    // A failed load runs the completion block so the launch does not stall.
                    block()
                }


                /**
                 * 需要显示时
                 */
                override fun onAdShow(ac: AdController) {
                    (AdContainer()).run {
                        // The ad is drawn into flLaunch4Ad, and its parent llLaunchAd is made
                        // visible before showAd attaches the ad.
                        setContainer(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                        activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                        ac.showAd(activity, this)
                    }
                }

                /**
                 * 广告关闭
                 *
                 * @param ac 广告控制器
                 */
                override fun onAdClosed(ac: AdController) {
                    // Closing the ad runs the completion block. If the block already ran on load,
                    // finishLaunch's flag keeps the activity from being finished twice.
                    block()
                }

                /**
                 * 超时
                 *
                 * @param ac 广告控制器
                 */
                override fun onAdTimeout(ac: AdController) {
                    if (showOnLoad) {
                        block()
                    }
                }

                /**
                 * 广告打点
                 *
                 * @param ac 广告控制器
                 */
                override fun onAdEvent(ac: AdController) {
                    super.onAdEvent(ac)
                    val count = AppSession.getLaunchCount()
                    EventTracker2.send(
                        StringDecoder.decode(""),
                        EventTracker2.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            null,
                            StringDecoder.decode(""),
                            null,
                            null,
                            0,
                            null,
                            StringDecoder.decode(if (count == 1) "" else ""),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            null,
                            0
                        )
                    )
                }


            }).build()
            .loadAndShow(activity)
    }

    /**
     * 获取广告标签
     */
    private fun getAdTag(): AdTag {
        // For example, with ads disabled on a first launch, the tag is AD_11001; on a later launch
        // it is AD_11002. Only when ads are enabled and a gender is set is AD_99991 used.
        return if (!AppConfig3.isAdEnabled() || !AppSession.isGenderSet()) {
            if (AppSession.isFirstLaunch()) {
                AdTag.AD_11001
            } else {
                AdTag.AD_11002
            }
        } else {
            AdTag.AD_99991
        }
    }

    /**
     * 显示widgetDialog
     */
    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }

}
