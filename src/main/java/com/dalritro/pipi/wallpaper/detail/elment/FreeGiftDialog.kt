/*
 * Shows a full-width centered gift popup that remembers which control closed it and forwards that
 * choice to an OnGiftActionListener once it is dismissed. It reports show, close and confirm
 * events through EventTracker2, using fields of MakeEffectsExtParams and the session gender code.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams

import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: OnGiftActionListener
) : BaseCenterPopupView(context) {
    /**
     * Lets the popup grow to the full screen width.
     */
    override fun getMaxWidth(): Int {  //指定最大宽度
        return ScreenUtils.getScreenWidth()
    }

    //0：关闭 1：确认
    private var action = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    override fun onDismiss() {
        super.onDismiss()
        // The action field starts at 0, so any dismissal that does not come through llSet,
        // including one started from outside, calls close(); only llSet sets it to 1, and other
        // values call neither method.
        when (action) {
            0 -> {
                listener.close()
            }
            1 -> {
                listener.onConfirm()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        report("", extra = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            report(StringDecoder.decode(""))
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            report(StringDecoder.decode(""))
            // Must be set before dismiss(), because onDismiss reads action to choose the listener
            // method.
            action = 1
            dismiss()
        }
    }

    /**
     * Maps type to subPage and extra to eGearItemInfo, alongside objectId as modNum, activityEnter
     * as material, the scene name and the gender code.
     */
    private fun report(
        event: String,
        type: String = StringDecoder.decode(""),
        extra: String = StringDecoder.decode(""),
    ) {
        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                event = event,
                modNum = (params.objectId),
                material = (params.activityEnter),
                createrType = (SceneMapper.getSceneName(params.scene)),
                createrNum = AppSession.gender.code,
                eGearItemInfo = extra,
                subPage = type,
            )
        )
    }

    /**
     * close() has an empty default body, so implementers only have to supply onConfirm().
     */
    interface OnGiftActionListener {
        fun close() {}
        fun onConfirm()
    }
}
