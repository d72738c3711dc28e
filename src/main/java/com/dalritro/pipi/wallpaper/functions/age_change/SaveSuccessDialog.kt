/*
 * Shows a centered popup after a save, loads an ad into it and sends tracking events built from
 * the SaveSuccessEventHelper. The companion show() wraps a new dialog in PopupBuilder and displays
 * it. onCreate then wires the buttons and starts the ad load, and both steps look up views in the
 * dialog_save_success layout. The close button, each share icon and the final dismissal each send
 * one event. Each event carries the helper's fromPage info, falling back to an empty string when
 * it is null, and its unlockScene. Every event except the close button's also carries ageId.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringDecoder

class SaveSuccessDialog(
    private var mContext: Context,
    var eventHelper: SaveSuccessEventHelper
) : BaseCenterPopupView(mContext) {


    companion object {
        fun show(context: Context, helper: SaveSuccessEventHelper) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context, helper))
                .show()
        }
    }

    /**
     * Runs on every dismissal, including the one the tvKnow click triggers, so that click produces
     * two events.
     */
    override fun onDismiss() {
        super.onDismiss()
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.createEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), eventHelper.fromPage?.info?:
                ""
            ,
                eventHelper.unlockScene, ageId = eventHelper.ageId,
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
        loadAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    private fun loadAd() {
        // Uses the view's context only when it is an Activity; with any other context no ad is
        // requested.
        val activity = context.let { context ->
            when (context) {
                is Activity -> context
                else -> return@let null
            }
        } ?: return
        // The ad loads into the flAd frame and is shown as soon as it has loaded.
        AdController.Builder(AdTag.AD_33005)
            .autoShow()
            .adContainer(AdContainer().apply {
                setContainer(findViewById<FrameLayout>(R.id.flAd))
            })
            .build()
            .loadAndShow(activity)
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.createEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), eventHelper.fromPage?.info?:"", eventHelper.unlockScene
                )
            )
            // The click event is tracked before dismissing, so the event from onDismiss follows
            // it.
            dismiss()
        }

        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.Wechat)
        }

        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.DouYin)
        }

        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * Sends an event naming the target app as shareApp, then opens that app with the constructor's
     * context; the dialog stays open.
     */
    private fun shareToApp(info: AppLinkHelper.AppInfo) {
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.createEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), eventHelper.fromPage?.info?: ""
            ,
                eventHelper.unlockScene, ageId = eventHelper.ageId, shareApp = info.appName
            )
        )
        AppLinkHelper.openApp(
            mContext, info
        )
    }
}
