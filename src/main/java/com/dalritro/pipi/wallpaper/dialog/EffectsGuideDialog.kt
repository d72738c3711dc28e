/*
 * Shows a full-screen guide with an animated finger pointing at a set button for one MaterialBean.
 * Showing it sends a tracking event and stores a flag in SPUtils preferences that isGuideShown
 * reads back. Tapping the set button sends a confirm event, sets closeState to 1, dismisses and
 * hands the bean to the OnSetListener, while tapping the root only dismisses. onDismiss reads
 * closeState to send a separate close event only when the set button was not used.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2
import unnamed.StringDecoder

class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private var callback: OnSetListener
) : BaseFullScreenPopupView(context) {
    override val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Stays 0 until the set button is tapped, then becomes 1, which lets onDismiss tell a confirm
     * from a plain close.
     */
    var closeState = 0
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    override fun onCreate() {
        super.onCreate()
        val animation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
        (findViewCached(R.id.imgFinger) as ImageView).startAnimation(animation)
        (findViewCached(R.id.tvSet) as TextView).setOnClickListener {
            // A null materialId or name is sent as the text "null", because Kotlin's toString on a
            // null value gives that text.
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.buildParams(
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    state = StringDecoder.decode(""),
                    reason = StringDecoder.decode(""),
                    material_no = bean.materialId.toString(),
                    material_name = bean.name.toString(),
                    nature = bean.faceType
                )
            )
            // Set before dismiss so that onDismiss, which reads it, sees the set-button path and
            // sends no close event.
            closeState = 1
            dismiss()
            callback.onConfirm(bean)
        }
        findViewCached(R.id.vRoot)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Closed without tapping the set button
        if (closeState == 0) {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.buildParams(
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    state = StringDecoder.decode(""),
                    reason = StringDecoder.decode(""),
                    material_no = bean.materialId.toString(),
                    material_name = bean.name.toString(),
                    nature = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildParams(
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                reason = StringDecoder.decode(""),
                material_no = bean.materialId.toString(),
                material_name = bean.name.toString(),
                nature = bean.faceType
            )
        )
        // The guide counts as shown once it is displayed, whether or not the user confirms.
        markGuideShown()
    }

    interface OnSetListener {
        fun onConfirm(bean: MaterialBean)
    }

    companion object {
        private val TAG = StringDecoder.decode("")

        /**
         * Returns false until markGuideShown has stored true; the flag lives in SharedPreferences,
         * so it persists across launches.
         */
        fun isGuideShown(): Boolean =
            SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)

        fun markGuideShown() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // A missing view returns null without being cached, so it is looked up again on the
            // next call.
            findViewById<View>(id) ?: return null
        }
    }
}
