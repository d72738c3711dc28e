/*
 * Bottom popup with a close icon and a set button for an ad unlock. Each click, and the dismissal
 * itself, is reported through EventTracker2 using the objectId, activityEnter and scene from
 * MakeEffectsExtParams. The outcome reaches the caller only in onDestroyed: resultCode stays 0
 * unless the set layout was clicked, so each destroyed popup calls one of onClose or onConfirm.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: DialogCallback) : BaseBottomPopupView(context) {


    // 0: closed without unlocking, 1: unlock confirmed
    private var resultCode = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }

    /**
     * The callback runs here rather than in the click listeners, so it fires only after the popup
     * is torn down, whichever way it was dismissed.
     */
    override fun onDestroyed() {
        super.onDestroyed()
        if(resultCode == 0){
            callback.onClose()
        }else if(resultCode == 1){
            callback.onConfirm()
        }
    }


    interface DialogCallback {
        fun onClose()
        fun onConfirm()
    }

    /**
     * This runs on every dismissal, including those triggered by the two buttons, so a button
     * press reports both its click event and this dismissal event.
     */
    override fun onDismissed() {
        super.onDismissed()
        reportClick("", tag = StringDecoder.decode(""))
    }

    override fun onCreated() {
        super.onCreated()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportClick(StringDecoder.decode(""))
            dismissPopup()
        }
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportClick(StringDecoder.decode(""))
            // This must be set before dismissPopup, so that onDestroyed sees 1 and calls
            // onConfirm.
            resultCode = 1
            dismissPopup()
        }
    }

    private fun reportClick(
        action: String,
        source: String = StringDecoder.decode(""),
        tag: String = StringDecoder.decode("")
    ) {
        // objectId is passed positionally after the tag, and the session's gender code is sent as
        // statusCode.
        val ro = EventTracker2.buildParams(
            StringDecoder.decode(""),
            source,
            action,
            tag,
            params.objectId,
            targetId = params.activityEnter,
            sceneName = SceneMapper.sceneName(params.scene),
            statusCode = AppSession.gender.code
        )
        EventTracker2.track(
            StringDecoder.decode(""),
            ro
        )
    }

}
