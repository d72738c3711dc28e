/*
 * Shows a centered hint popup and records, in shared preferences, that the hint has been seen.
 * When the popup opens and when it closes, it logs a tracking event tagged with the scene's tag
 * and area from SceneMapper. Tapping the confirm button only dismisses the popup, so the saving
 * and logging all happen in onDismiss. Callers can use isHintShown to decide whether to show the
 * hint again.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import com.luck.picture.lib.R
import com.luck.picture.lib.utils.SpUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.android.synthetic.main.dialog_img_select_hint.view.*
import unnamed.EventTracker
import unnamed.SceneMapper
import unnamed.StringDecoder

class ImgSelectHIntDialog(
    private var mContext: Context,
    val scene: FunctionScene
) : BaseCenterPopupView(mContext) {

    companion object {
        @JvmField
        val HINT_SHOWN_KEY = StringDecoder.decode("")
        /**
         * Defaults to false, so the hint counts as unseen until a true value has been stored under
         * this key.
         */
        fun isHintShown(context: Context): Boolean =
            SpUtils.getBoolean(context, StringDecoder.decode(""), false)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_img_select_hint

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            SceneMapper.getSceneTag(scene),
            "",
            SceneMapper.getSceneArea(scene)
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, whatever closed the popup, so the flag is set after the first
        // close.
        SpUtils.putBoolean(mContext, HINT_SHOWN_KEY, true)
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            SceneMapper.getSceneTag(scene),
            "",
            SceneMapper.getSceneArea(scene)
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Dismissing here triggers onDismiss, which saves the flag and logs the close event.
        tvSure.setOnClickListener { dismiss() }
    }
}
