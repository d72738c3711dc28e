/*
 * Shows a centered popup that offers the user a recommended style instead of leaving, and reports
 * what they choose to the caller. onCreate fills the message and wires the exit and retain
 * buttons. Each button and the popup's appearance log an analytics event built from the same
 * ParamsBean fields. The retain button sets the retained flag before dismissing, so onDismiss can
 * pick the matching Callback2 method.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.StringDecoder

class Retain4CloseDialog(
    activity: Activity,
    private val params: ParamsBean,
    var callback: Callback2
) : BaseCenterPopupView(activity) {

    // Set when the user chooses to stay; decides which callback runs on dismiss
    private var retained = false

    /**
     * Runs after the base dismissal, so exactly one callback method fires per dismissal. Any
     * dismissal not preceded by the retain button, including the exit button, ends in close().
     */
    override fun onDismiss() {
        super.onDismiss()
        if (retained) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        // Logs an exposure event each time the popup appears. A null hairResultBean sends empty
        // strings for materialId and materialName rather than skipping the event.
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                contentName = params.tony.extName,
                userGender = AppSession.gender.code,
                materialId = params.tony.hairResultBean?.materialId ?: "",
                fromPage = params.fromPageTag.info,
                materialName = params.tony.hairResultBean?.name ?: "",
                tonyGender = params.gender.toString(),
                unlockTony = params.unLockTony
            )
        )
    }

    /**
     * This layout must contain tvMessage, tvExit and tvRetain, because onCreate looks each one up
     * by id.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_retain_for_close

    override fun onCreate() {
        super.onCreate()
        val recommendTony = params.recommendTony.extName
        // The message is the recommended style's extName placed between two decoded text
        // fragments.
        val text = StringDecoder.decode("") + recommendTony + StringDecoder.decode("")
        findViewById<TextView>(R.id.tvMessage).text = text
        // The event is logged before dismiss(), and retained is still false here, so onDismiss
        // calls close().
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    contentName = params.tony.extName,
                    userGender = AppSession.gender.code,
                    materialId = params.tony.hairResultBean?.materialId ?: "",
                    fromPage = params.fromPageTag.info,
                    materialName = params.tony.hairResultBean?.name ?: "",
                    tonyGender = params.gender.toString(),
                    unlockTony = params.unLockTony
                )
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    contentName = params.tony.extName,
                    userGender = AppSession.gender.code,
                    materialId = params.tony.hairResultBean?.materialId ?: "",
                    fromPage = params.fromPageTag.info,
                    materialName = params.tony.hairResultBean?.name ?: "",
                    tonyGender = params.gender.toString(),
                    unlockTony = params.unLockTony
                )
            )
            // This must be set before dismiss(), because onDismiss reads it to choose onRetain()
            // over close().
            retained = true
            dismiss()
        }
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var unLockTony: String,
        var recommendTony: HairChangeBean
    )

    interface Callback2 {
        fun onRetain()
        fun close()
    }

}
