/*
 * Runs a timed transition page that ends in MainActivity. initView stores today's date in
 * preferences, starts a countdown whose length comes from the app config (5 seconds if unset), and
 * starts an early ad load. When the countdown finishes, or the user taps continue, an auto-shown
 * interstitial with a timeout is requested. Closing, failing or timing out of that ad leads to
 * navigateToMain. Each step sends a tracking event whose page name depends on whether this is a
 * first launch.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.StringDecoder

class TransitionPageAct : BaseActivity() {

    companion object {
        private val prefKey = StringDecoder.decode("")

        /**
         * SPUtils returns an empty default for an absent key, and TextUtils.isEmpty also treats
         * null as empty, so an unset key counts as a first launch.
         */
        private fun isFirstLaunch(): Boolean {
            return TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("")))
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }

        /**
         * An unset value returns false; otherwise the stored string must equal the formatted
         * current date exactly.
         */
        fun hasShownToday(): Boolean {
            val string = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (TextUtils.isEmpty(string)) {
                return false
            }
            return string == getTodayDate()
        }

        /**
         * Uses the device clock and default time zone, so the result changes at local midnight.
         */
        fun getTodayDate(): String {
            val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            return dateFormat.format(Date())
        }
    }

    /**
     * Captured in initView before the preference write that follows it; getPageName reads it for
     * every tracked event.
     */
    private var firstLaunch: Boolean = false

    /**
     * Duration is the configured seconds times 1000 with one-second ticks; a config value of 3
     * gives a 3000 ms timer.
     */
    private val countDownTimer = object : CountDownTimer(
        (AppSession.appConfig?.timeForAdTransitionPage ?: 5).toLong() * 1000,
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up so the label shows whole seconds: 2400 ms left gives ceil(2.4) = 3.
            val timer = (Math.ceil(millisUntilFinished.toDouble() / 1000).toInt()).toString() +
                    StringDecoder.decode("")
            findViewById<TextView>(R.id.tvCountTime).text = timer
        }

        override fun onFinish() {
            EventTracker2.track(StringDecoder.decode(""), EventTracker2.copy(
                eventKey = StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                eventAction = StringDecoder.decode(""),
                eleMsg = StringDecoder.decode(""),
                pageName = getPageName())
            )
            // Hides the label on finish; otherwise the last tick value, usually 1, would stay
            // visible.
            findViewById<TextView>(R.id.tvCountTime).visibility = View.GONE
            showInterstitialAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onTick and onFinish from touching views or requesting an ad after
        // destruction.
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        EventTracker2.track(StringDecoder.decode(""), EventTracker2.copy(
            eventKey = StringDecoder.decode(""),
            eventType = StringDecoder.decode(""),
            eleMsg = StringDecoder.decode(""),
            pageName = getPageName())
        )
    }

    private fun showInterstitialAd() {
        AdManager2.loadAd()
        AdController.Builder(AdTag.AD_44009)
            .autoShow()
            .timeoutEnabled()
            .listener(object : AdListener() {
                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    navigateToMain()
                }

                override fun onAdFailed(adController: AdController) {
                    super.onAdFailed(adController)
                    AdManager2.onAdDone()
                    navigateToMain()
                }

                override fun onAdShow(adController: AdController) {
                    super.onAdShow(adController)
                }

                override fun onAdTimeout(adController: AdController) {
                    super.onAdTimeout(adController)
                    AdManager2.onAdDone()
                    navigateToMain()
                }

                override fun onAdLoaded(adController: AdController) {
                    super.onAdLoaded(adController)
                    EventTracker2.track(StringDecoder.decode(""), EventTracker2.copy(
                        eventKey = StringDecoder.decode(""),
                        eventType = StringDecoder.decode(""),
                        eventAction = StringDecoder.decode(""),
                        eleMsg = StringDecoder.decode(""),
                        pageName = getPageName())
                    )
                    AdManager2.onAdDone()
                }
            })
            .build()
            .loadAndShow(this)
    }

    private fun getPageName(): String {
        // Every tracked event on this page takes its page name from here, split by firstLaunch.
        return if (firstLaunch) StringDecoder.decode("") else StringDecoder.decode("")
    }

    private fun navigateToMain() {
        EventTracker2.track(StringDecoder.decode(""), EventTracker2.copy(
            eventKey = StringDecoder.decode(""),
            eventType = StringDecoder.decode(""),
            eventAction = StringDecoder.decode(""),
            eleMsg = StringDecoder.decode(""),
            pageName = getPageName())
        )

        MainActivity.start(this)
    }

    override fun initView() {
        super.initView()
        firstLaunch = isFirstLaunch()

        val currentDate = getTodayDate()
        // Overwrites the stored value with the current date each time the page initializes.
        SPUtils.getInstance().put(prefKey, currentDate)

        countDownTimer.start()
        // Preload the transition ad while the countdown runs
        val builder = AdController.Builder(AdTag.AD_44009)
        val adController = builder.build()
        adController.loadAndShow(this)
    }

    override fun initData() {
        super.initData()

        findViewById<ConstraintLayout>(R.id.clContinue).setOnClickListener {
            EventTracker2.track(StringDecoder.decode(""), EventTracker2.copy(
                eventKey = StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                eventAction = StringDecoder.decode(""),
                eleMsg = StringDecoder.decode(""),
                pageName = getPageName())
            )

            // Cancelling first stops onFinish from requesting a second interstitial after the tap
            // has already requested one.
            countDownTimer.cancel()
            showInterstitialAd()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_transition_page
    }
}
