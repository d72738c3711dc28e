/*
 * Shows the hair-change save-success popup, built from dialog_save_success, with a close button,
 * three share buttons and an ad slot. Launcher.show hands a new instance to PopupBuilder. onCreate
 * then wires the buttons and loads the ad, and onShow logs an event each time the popup appears. A
 * share tap goes through openApp, which logs a second event before launching the chosen app. Both
 * events read the same fields from paramsBean.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 换发型 - 保存成功弹窗
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(private var mContext: Context, var paramsBean: ParamsBean) : BaseCenterPopupView(mContext) {

    companion object Launcher {
        /**
         * The ad is requested only when the popup's context is an Activity, so callers that want
         * an ad should pass one.
         */
        fun show(
            context: Context,
            bean: ParamsBean
        ) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context, bean)).show()
        }

        /**
         * These handlers sit in the companion and have no receiver, so each is given the dialog
         * instance; closing only dismisses and logs nothing.
         */
        private fun clickClose(dialog: SaveSuccessDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Every share handler goes through openApp, so the event is logged before AppLinkHelper
         * launches the target app.
         */
        private fun clickWechat(dialog: SaveSuccessDialog, view: View) {
            dialog.openApp(AppLinkHelper.AppInfo.Wechat)
        }

        private fun clickDouYin(dialog: SaveSuccessDialog, view: View) {
            dialog.openApp(AppLinkHelper.AppInfo.DouYin)
        }

        private fun clickKs(dialog: SaveSuccessDialog, view: View) {
            dialog.openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int
    )

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    /**
     * Listeners and the ad container lookup run after super.onCreate because both use findViewById
     * on the layout from getImplLayoutId.
     */
    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
        loadAd()
    }

    private fun loadAd() {
        (context as? Activity)?.also {
            // The ad is built for AdTag.AD_33005 with autoShow and rendered into the flAd frame;
            // if the context is not an Activity, flAd is left as the layout defines it.
            AdController
                .Builder(AdTag.AD_33005)
                .autoShow()
                .adContainer(AdContainer().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) })
                .build()
                .loadAndShow(it)
        }
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            clickClose(this, it)
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            clickWechat(this, it)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            clickDouYin(this, it)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            clickKs(this, it)
        }
    }

    /**
     * When hairResultBean is null, name and pageType fall back to "". The Int gender becomes
     * promptId as text, so 1 is sent as "1".
     */
    private fun openApp(info: AppLinkHelper.AppInfo) {
        EventTracker2.logEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                function = StringDecoder.decode(""),
                eventPage = StringDecoder.decode(""),
                pipiFunc = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                genStyle = paramsBean.tony.extName,
                genderChoose = AppSession.gender.code,
                pageInfo = paramsBean.fromPageTag.info,
                isFullMember = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                name = paramsBean.tony.hairResultBean?.materialId ?: "",
                appName = info.appName,
                pageType = paramsBean.tony.hairResultBean?.name ?: "",
                promptId = paramsBean.gender.toString()
            )
        )
        AppLinkHelper.openApp(mContext, info)
    }

    /**
     * Runs on every showing, so reopening the same popup logs again; it sends the openApp fields
     * except eventPage and appName.
     */
    override fun onShow() {
        super.onShow()
        
        EventTracker2.logEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                function = StringDecoder.decode(""),
                pipiFunc = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                genStyle = paramsBean.tony.extName,
                genderChoose = AppSession.gender.code,
                pageInfo = paramsBean.fromPageTag.info,
                isFullMember = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                name = paramsBean.tony.hairResultBean?.materialId ?: "",
                pageType = paramsBean.tony.hairResultBean?.name ?: "",
                promptId = paramsBean.gender.toString()
            )
        )
    }

}
