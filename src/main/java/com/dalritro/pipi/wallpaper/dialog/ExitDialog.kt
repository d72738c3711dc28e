/*
 * Shows a centered popup for confirming app exit, where the user can close it, cancel, or quit the
 * app. A tracking event is sent when the popup appears, on cancel, and on exit. When isShowAd is
 * true, onCreate also loads an ad into the popup's flAd frame using the given activity.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker2
import unnamed.StringDecoder

class ExitDialog(var activity: Activity, var isShowAd: Boolean = true) : BaseCenterPopupView(activity) {

    /**
     * Builds an event from the given values, filling any that are not passed with defaults, and
     * sends it through EventTracker2; most callers pass only type.
     */
    private fun trackEvent(
        type: String,
        eventSourceType: String = StringDecoder.decode(""),
        source: String = StringDecoder.decode("")
    ) {
        val eventValue = EventTracker2.buildEvent(StringDecoder.decode(""), eventSourceType, type, source)
        EventTracker2.sendEvent(StringDecoder.decode(""), eventValue)
    }

    override fun getImplLayoutId(): Int = R.layout.layout_exit_dialog

    /**
     * Caps the popup at the screen width minus 64dp; for example, a 1080px screen at density 3
     * gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    override fun onShow() {
        super.onShow()
        trackEvent("", source = StringDecoder.decode(""))
    }
    override fun onCreate() {
        super.onCreate()
        // The close icon dismisses without sending an event, unlike cancel and exit.
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // The event is sent before exitApp, because exitApp shuts the app down.
            AppUtils.exitApp()
        }
        if(isShowAd){
            AdController.Builder(AdTag.AD_33001).autoShow().adContainer(AdContainer().apply {
                setContainer(findViewById<FrameLayout>(R.id.flAd))
            }).build().loadAndShow(activity)
        }
    }
}
