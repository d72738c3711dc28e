/*
 * Wraps one ad slot from configuration to display and forwards each lifecycle step to an optional
 * AdListener. The nested Builder collects settings, and build() copies them into a new controller.
 * loadAndShow() first runs the frequency and VIP gate, then creates an AdLoadController whose
 * callback object updates state, toggles the container's visibility, reports statistics and relays
 * events. An optional main-thread timer can end a load early with a timeout. showAd() starts
 * display, either from onAdLoaded when autoShow is set or when the caller invokes it after
 * loading.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class AdController private constructor(private var adId: String, private var adDes: String, private var adType: AdType) {

    var extraData: Any? = null
        private set

    private var autoShow: Boolean = false
    private var timeoutEnabled: Boolean = false

    private var adContainer: AdContainer? = null

    private var listener: AdListener? = null

    /**
     * Written by the load callbacks and by the timeout handler; callers can read it but not set
     * it.
     */
    var state = AdStateEnum.INITIAL
        private set


    private var skipShow: Boolean = false

    private var adHandle: AdLoadController? = null

    private var chainedAd: AdChain? = null


    /**
     * Once the timeout handler sets this, later load success or failure callbacks are ignored;
     * nothing shown here resets it.
     */
    var timedOut = false


    private val tag = StringDecoder.decode("")
    /**
     * Filled from the builder's tag() value and shown as a long toast on each onAdShown when it is
     * not empty.
     */
    private var toastMessage = ""


    var activityName = ""

    private val timeoutHandler: Handler

    init {
        // Runs on the main looper, and any message it receives counts as a timeout, so it marks
        // the state TIMEOUT and reports onFailed.
        this.timeoutHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                timedOut = true
                state = AdStateEnum.TIMEOUT
                listener?.onFailed(this@AdController)
            }
        }
    }

    class Builder {
        private var adId: String
        private var adDes: String
        private var adType: AdType
        private var listener: AdListener? = null

        private var skipShow: Boolean = false
        private var timeoutEnabled: Boolean = false
        private var autoShow: Boolean = false
        private var tag: String = ""

        private var adContainer: AdContainer? = null
        private var extraData: Any? = null

        /**
         * Copies the code, description and type out of the AdTag.
         */
        constructor(tag: AdTag) : this(tag.adCode, tag.adDes, tag.adType)

        constructor(adId: String, adDes: String, adType: AdType) {
            this.adId = adId
            this.adDes = adDes
            this.adType = adType
        }

        fun skipShow(): Builder {
            this.skipShow = true
            return this
        }

        /**
         * 自动显示广告
         */
        fun autoShow(): Builder {
            this.autoShow = true
            return this
        }

        /**
         * 加载超时
         */
        fun timeoutEnabled(): Builder {
            this.timeoutEnabled = true
            return this
        }

        fun tag(string: String): Builder {
            this.tag = string
            return this
        }

        /**
         * 设置容器
         */
        fun adContainer(adContainer: AdContainer): Builder {
            this.adContainer = adContainer
            return this
        }

        /**
         * 额外的数据
         */
        fun extraData(extraData: Any?): Builder {
            this.extraData = extraData
            return this
        }

        /**
         * 设置状态回调
         */
        fun listener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * The builder's tag value goes into toastMessage, not into the log tag field.
         */
        fun build():AdController{
            val adBase=AdController(adId, adDes, adType)
            adBase.extraData = extraData
            adBase.adContainer = adContainer
            adBase.listener = listener
            adBase.autoShow = autoShow
            adBase.skipShow = skipShow
            adBase.toastMessage = tag
            adBase.timeoutEnabled = timeoutEnabled
            return adBase
        }
    }

    /**
     * 判断广告是否可以显示
     */
    private fun canShowAd(): Boolean {
        // Both checks must pass; a false result makes loadAndShow report onFailed right away, and
        // state stays INITIAL.
        if (!AdFrequencyManager.shouldShowAd()) {
            return false
        }

        if (AppSession.isVip()) {
            return false
        }

        // skipShow is read here but does not change the result
        if (skipShow) {
        }
        return true
    }

    fun loadAndShow(activity: Activity) {
        if (canShowAd()) {
            // The container stays hidden until onAdLoaded makes it visible.
            adContainer?.viewGroup?.visibility = View.GONE
            adHandle = AdLoadController(activity, AdSlot2(adId), adContainer, object : AdListener2 {

                override fun onAdLoaded() {
                    // A load that completes after the timeout has fired is dropped, so the
                    // listener never gets onLoaded after that onFailed.
                    if (timedOut) return
                    // Cancels the pending timeout message so it cannot fire after a successful
                    // load.
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOADED
                    Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    adContainer?.viewGroup?.visibility = View.VISIBLE
                    listener?.onLoaded(this@AdController)
                    if (autoShow) {
                        showAd(activity)
                    }
                }

                override fun onAdShown() {
                    state = AdStateEnum.SHOWED
                    Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    if (toastMessage.isNotEmpty()) {
                        ToastUtils.showLong(toastMessage)
                    }
                    // Captured at show time; onAdClosed reads it to choose between onChainNext and
                    // onChainEnd.
                    chainedAd =adHandle?.loadedAdInfo

                    // Show statistics are sent only for FULL, INSERT and MOTIVATIONAL ads.
                    if (adType==AdType.FULL|| adType== AdType.INSERT|| adType== AdType.MOTIVATIONAL) {
                        AdStatsReporter.reportShow(adId, this@AdController)
                    }
                    listener?.onShown(this@AdController)
                }

                override fun onAdShowFailed(error: AdError2?) {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    adContainer?.viewGroup?.visibility = View.GONE
                    listener?.onShowFailed(this@AdController)
                }

                override fun onAdFinished() {
                    state = AdStateEnum.FINISH
                    Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    // Only FULL ads report a close here, while onAdClosed reports a close for
                    // every type.
                    if (adType==AdType.FULL) {
                        AdStatsReporter.reportClose(adId)
                    }
                    listener?.onFinished(this@AdController)
                }

                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE
                    Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    AdStatsReporter.reportClose(adId)
                    adContainer?.viewGroup?.visibility = View.GONE
                    listener?.onClosed(this@AdController)
                    // A null chainedAd, or one whose flag is not true, leads to onChainEnd.
                    if (chainedAd?.isChainEnabled == true) {
                        listener?.onChainNext(this@AdController)
                    } else {
                        listener?.onChainEnd(this@AdController)
                    }
                }

                // Like onAdLoaded, this does nothing after a timeout and otherwise cancels the
                // pending timer.
                override fun onAdFailed(msg: String) {
                    if(timedOut) return
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOAD_FAILED
                    Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    listener?.onFailed(this@AdController)
                }

                override fun onAdClicked() {
                    listener?.onClicked(this@AdController)
                }

                override fun onSkippedVideo() {
                    listener?.onSkipped(this@AdController)
                }

                // This overload without an error argument behaves the same as the one that takes
                // an error.
                override fun onAdShowFailed() {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    adContainer?.viewGroup?.visibility = View.GONE
                    listener?.onShowFailed(this@AdController)
                }

            })
            // Loading starts only when the position id is non-empty; otherwise no load callback
            // will arrive, and only an enabled timeout can end the wait with onFailed.
            adHandle?.let {
                if(!TextUtils.isEmpty(adHandle!!.getPositionId())) {
                    it.preloadAds()
                }
            }

            if (timeoutEnabled) {
                // The delay is given in seconds, for example a null config gives 10, so the
                // message is sent after 10 × 1000 = 10000 ms.
                val timeout = AppSession.appConfig?.outTime4LoadAd ?: 10
                timeoutHandler.sendEmptyMessageDelayed(0x1000, timeout * 1000L)
            }
        } else {
            listener?.onFailed(this)
        }
    }

    /**
     * Removes child views but leaves the container's visibility unchanged.
     */
    fun clearAdView() {
        adContainer?.viewGroup?.removeAllViews()
    }

    /**
     * If loadAndShow has not created adHandle, for example because the gate failed, this only
     * records the top activity and logs.
     */
    fun showAd(activity: Activity, adWarpper: AdContainer?=null) {
        // Falls back to an empty string when no top activity is found.
        activityName = BaseActivity.getTopActivity()?.javaClass?.name?:""
        Tag.log("$adDes${StringDecoder.decode("")}$adId${StringDecoder.decode("")}$activityName", tag)
        // The optional container is passed through unchanged, so the default null goes straight to
        // loadWithCallback.
        adHandle?.loadWithCallback(activity, adWarpper)
    }

}
