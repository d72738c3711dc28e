/*
 * Shows a centered popup after an image is saved, with a dismiss button, three share shortcuts
 * that open other apps, and an ad loaded into the flAd container. The companion show() is the
 * entry point, and onCreate wires the clicks and starts the ad using views from
 * dialog_save_success.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.PopupBuilder

class SaveSuccessDialog(private val context: Context) : BaseCenterPopupView(context) {

    companion object {

        /**
         * Builds a new dialog instance on each call; saveResult calls it after a successful save.
         */
        fun show(context: Context) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }

    private fun openApp(appInfo: AppLinkHelper.AppInfo) {

        AppLinkHelper.openApp(context, appInfo)
    }

    private fun showAd() {
        // The ad needs an Activity, so with any other context it is silently skipped.
        val activity = getContext() as? Activity ?: return
        val controller = AdController.Builder(AdTag.AD_33005)
            .autoShow()
            .adContainer(
                AdContainer().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) }
            )
            .build()
        controller.loadAndShow(activity)
    }

    /**
     * tvKnow closes the dialog; each share icon opens the app named by its AppInfo entry through
     * AppLinkHelper.
     */
    private fun bindClicks() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }

        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }

        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Click binding and the ad load both run from here, once the popup is created.
     */
    override fun onCreate() {
        super.onCreate()
        bindClicks()
        showAd()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

}
