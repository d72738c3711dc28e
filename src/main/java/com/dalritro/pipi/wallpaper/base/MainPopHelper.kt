/*
 * Drives the pop-ups of the main screen: ads, the exit dialog, a new-user gift dialog and a
 * one-time hint, triggered by the activity's lifecycle and by EventBus events. Construction
 * registers the helper both as a lifecycle observer and as an EventBus subscriber, and ON_DESTROY
 * drops the EventBus registration and releases the ad preloader. ON_CREATE starts preloading and
 * may show a launch ad. Each ON_START except the first one after ON_CREATE may show the hint and a
 * preloaded ad. The public showPopups picks which ad, if any, comes before the exit dialog.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.AdPreloader
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.FeatureFlags
import unnamed.GiftEvent
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.TriggerEvent

/**
 * Keeps the main activity that ads, dialogs and the hint view are attached to.
 */
class MainPopHelper (var activity: MainActivity) : LifecycleObserver {

    /**
     * Living in the companion object, the flag is shared by every instance, so a second helper
     * sees the value set by the first. It starts true, so an ON_START that arrives before any
     * ON_CREATE is handled.
     */
    companion object {
        // 为false时，下一次onStart事件不处理（onCreate后的第一次onStart）
        var skipNextStart = true
    }

    private val logTag = StringDecoder.decode("")

    init {
        // If the activity is already past CREATED, the lifecycle library replays the missed events
        // to this observer at once, so onCreate can run inside this constructor.
        activity.lifecycle.addObserver(this@MainPopHelper)
        // Subscriptions stay active until onDestroy, which is the only place that unregisters.
        EventBus.getDefault().register(this@MainPopHelper)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))
        AdPreloader.preload()
        // Clearing the flag makes handleStart ignore the ON_START that directly follows this
        // ON_CREATE.
        skipNextStart = false
        // A launch count of 1 gets no 22001 ad; a count of 2 or more shows it.
        if (AppSession.getLaunchCount() > 1) {//第一次启动不需要显示
            showAd22001()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))
        // Pairs with the registration in init, so events stop reaching this helper once the
        // activity is destroyed.
        releaseListeners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TriggerEvent) {
        Tag.log(logTag + StringDecoder.decode(""))
        // Any TriggerEvent, whatever its content, shows the 22002 ad on whichever activity is on
        // top.
        showAd22002()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))
        handleStart()
    }

    private fun handleStart() {
        if (activity.isFinishing) {
            return
        }
        // Trace: after onCreate the flag is false, so this ON_START only sets it back to true and
        // returns. The next ON_START, such as returning from another screen, passes this check.
        if (!skipNextStart) {
            Tag.log(logTag + StringDecoder.decode(""))
            skipNextStart = true
            return
        }
        // The hint check runs before the VIP test, so VIP users can still see the hint.
        showChangeHairHint()
        if (AppSession.isVip()) return

        // The 22003 ad is shown only when the preloader reports ready; otherwise this start shows
        // no ad.
        if (AdPreloader.isReady()) {
            Tag.log(logTag + StringDecoder.decode(""))
            EventTracker2.report(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            AdController.Builder(AdTag.AD_22003)
                .autoShow()
                .adContainer(AdContainer())
                .listener(object : AdListener() {
                    override fun onAdClosed(ad: AdController) {
                        EventTracker2.report(
                            StringDecoder.decode(""),
                            EventTracker2.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        // The preloader is marked as shown only after the ad closes, not when it
                        // opens.
                        AdPreloader.markShown()
                    }
                })
                .build()
                .loadAndShow(activity)
        }
    }
    /**
     * Branch order matters: session info wins over everything, and a first launch counts only when
     * no feedback config exists. In both ad branches, the exit dialog follows the ad's success,
     * failure or timeout callback.
     */
    fun showPopups(activity: Activity) {
        when {
            AppSession.hasSessionInfo() -> {
                //已登录，直接弹出退出弹窗
                showExitDialog(activity)
            }
            AppSession.getLaunchCount() == 1 && !(SpecialEffectsModuleHelper.hasFeedbackConfig()) -> {
                //首次启动，先弹44012广告，再弹退出弹窗
                showFirstRunAd(activity)
            }
            else -> {
                //其他情况，先弹22009广告，再弹退出弹窗
                showAd22009(activity)
            }
        }
    }


    //显示退出弹窗
    fun showExitDialog(activity: Activity) {
        PopupBuilder
            .Builder(activity)
            .setDialog(ExitDialog(activity))
            .show()
    }

    /**
     * 44012广告，结束后弹出退出弹窗
     */
    private fun showFirstRunAd(activity: Activity) {
        // track runs before loading, and onAdDismissed runs on failure, timeout and close, but not
        // on success.
        AdManager2.track()
        AdController.Builder(AdTag.AD_44012)
            .autoShow()
            .skipShow()
            .listener(object : AdListener() {
                // The exit dialog opens as soon as the ad succeeds, not after it closes;
                // onAdClosed then only reports the dismissal.
                override fun onAdSuccess(ad: AdController) {
                    showExitDialog(activity)
                }

                override fun onAdFailed(ad: AdController) {
                    AdManager2.onAdDismissed()
                    showExitDialog(activity)
                }

                override fun onAdTimeout(ad: AdController) {
                    AdManager2.onAdDismissed()
                    showExitDialog(activity)
                }

                override fun onAdClosed(ad: AdController) {
                    AdManager2.onAdDismissed()
                }
            })
            .build()
            .loadAndShow(activity)
    }

    /**
     * 首次启动时弹22010广告，结束后弹出退出弹窗；否则直接弹出退出弹窗
     */
    private fun showAd22010(activity: Activity) {
        // Uses the same first-launch condition as showPopups; any other case skips the ad and
        // opens the exit dialog directly.
        if (AppSession.getLaunchCount() == 1 && !(SpecialEffectsModuleHelper.hasFeedbackConfig())) {
            AdManager2.track()
            AdController.Builder(AdTag.AD_22010)
                .autoShow()
                .skipShow()
                .adContainer(AdContainer())
                .listener(object : AdListener() {
                    override fun onAdSuccess(ad: AdController) {
                        showExitDialog(activity)
                    }

                    override fun onAdFailed(ad: AdController) {
                        AdManager2.onAdDismissed()
                        showExitDialog(activity)
                    }

                    override fun onAdTimeout(ad: AdController) {
                        AdManager2.onAdDismissed()
                        showExitDialog(activity)
                    }

                    override fun onAdClosed(ad: AdController) {
                        AdManager2.onAdDismissed()
                    }
                })
                .build()
                .loadAndShow(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * 22009广告，结束后弹出退出弹窗
     */
    private fun showAd22009(activity: Activity) {
        AdManager2.track()
        // Unlike the 44012 ad, this one is given an AdContainer; the callbacks are otherwise the
        // same.
        AdController.Builder(AdTag.AD_22009)
            .autoShow()
            .skipShow()
            .adContainer(AdContainer())
            .listener(object : AdListener() {
                override fun onAdSuccess(ad: AdController) {
                    showExitDialog(activity)
                }

                override fun onAdFailed(ad: AdController) {
                    AdManager2.onAdDismissed()
                    showExitDialog(activity)
                }

                override fun onAdTimeout(ad: AdController) {
                    AdManager2.onAdDismissed()
                    showExitDialog(activity)
                }

                override fun onAdClosed(ad: AdController) {
                    AdManager2.onAdDismissed()
                }
            })
            .build()
            .loadAndShow(activity)
    }


    /**
     * 22001广告
     */
    private fun showAd22001() {//弹出广告
        Tag.log(logTag + StringDecoder.decode(""))
        // No listener is attached, so nothing follows when this ad ends or fails.
        AdController
            .Builder(AdTag.AD_22001)
            .autoShow()
            .build()
            .loadAndShow(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloseImgSelectMessage) {
        Tag.log(logTag + StringDecoder.decode(""))
        showImgSelectAd()
    }

    // 首页不在顶部时，按配置的概率弹出22005广告
    private fun showImgSelectAd() {
        // Returns while the main activity is on top, so this ad only shows while another screen is
        // in front.
        if (ActivityUtils.getTopActivity() == activity) return
        // Falls back to 50 when there is no config or the value is null.
        val prob = AppSession.appConfig?.close4ImgSelectProbability_sm ?: 50
        // Math.random() lies in [0,1), so cur runs from 0 to 99. With prob 30, values 0 to 29
        // pass, about a 30% chance. A prob of 0 never shows the ad, and 100 or more always does.
        val cur = (Math.random()*100).toInt()
        Tag.log(StringDecoder.decode("") + cur + StringDecoder.decode("") + prob)
        if (cur < prob) {
            AdController
                .Builder(AdTag.AD_22005)
                .autoShow()
                .build()
                .loadAndShow(activity)
        }
    }

    /**
     * 22002广告，在顶部页面弹出
     */
    private fun showAd22002() {//弹出广告
        // The ad goes to the top activity rather than the stored main activity.
        val topActivity = ActivityUtils.getTopActivity()
        Tag.log(StringDecoder.decode(""))
        AdController
            .Builder(AdTag.AD_22002)
            .autoShow()
            .build()
            .loadAndShow(topActivity)
    }

    /**
     * 新用户礼包弹窗：type为1时用44015，否则用44001
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GiftEvent) {
        Tag.log(logTag + StringDecoder.decode(""))
        // A type of 1 picks AD_44015; 0, 2 or any other value picks AD_44001.
        val code = if(event.type == 1) AdTag.AD_44015 else AdTag.AD_44001
        NewUserGiftDialog.show(activity, NewUserGiftDialog.NewUserGiftParams(code))
    }

    private fun  releaseListeners() {
        // Called only from onDestroy.
        EventBus.getDefault().unregister(this)
        AdPreloader.release ()
    }

    /**
     * 显示换发型提示，只显示一次
     */
    private fun showChangeHairHint() {
        // Users with session info, and sessions where the feature flag is off, never see the hint.
        if (AppSession.hasSessionInfo()) return
        if (!FeatureFlags.isEnabled()) return
        // The stored flag defaults to false, so the hint shows until the put below records true.
        // Because the flag persists in SharedPreferences, the hint then stays hidden on later
        // starts and launches.
        if (!SPUtils.getInstance().getBoolean (StringDecoder.decode(""), false)) {
            EventTracker2.report(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    gender = AppSession.gender.code,
                    ))
            activity.findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.VISIBLE
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }
}
