/*
 * Full-screen guide popup that shows one material's thumbnail with an animated finger, prompting
 * the user to tap it. onCreate sizes the card and preview to half the usable screen width, loads
 * the thumbnail, starts the animation and wires two clicks. A preview tap records an event, sets
 * closeState to 1, dismisses and then notifies the listener. A tap on the root only dismisses.
 * onDismiss always reports and marks the guide as shown through the companion's preference flag.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.dpIntToPxInt

class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val listener: OnGuideClickListener
) : BaseFullScreenPopupView(context) {
    /**
     * isGuideShown reads false until markGuideShown has written true, so the guide counts as
     * unshown on a fresh install.
     */
    companion object guideStore {
        private val prefKey = StringDecoder.decode("")
        fun isGuideShown() = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        fun markGuideShown() = SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    // 点击预览图后置为 1
    var closeState = 0

    /**
     * Both close paths end here, so the guide is marked shown whether the user tapped the preview
     * or the background.
     */
    override fun onDismiss() {
        super.onDismiss()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                materialId = bean.materialId.toString(),
                materialName = bean.name.toString(),
                faceType = bean.faceType
            )
        )
        guideStore.markGuideShown()
    }

    override fun onShow() {
        super.onShow()
        if (closeState == 0) EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                materialId = bean.materialId.toString(),
                materialName = bean.name.toString(),
                faceType = bean.faceType
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Splits the width left after a 40dp margin in two; on a 1080px screen at density 3, (1080
        // - 120) / 2 = 480px.
        val width = (ScreenUtils.getScreenWidth() - 40.dpIntToPxInt(context)) / 2
        findViewById<CardView>(R.id.cdView).let {
            val layoutParams = it.layoutParams
            layoutParams.width = width
            it.layoutParams = layoutParams
        }
        findViewById<ImageView>(R.id.imgPreView).let {
            val layoutParams = it.layoutParams
            layoutParams.width = width
            it.layoutParams = layoutParams
        }
        // A null thumbUrl is passed as an empty string, so the loader always receives a non-null
        // String.
        val decode = bean.thumbUrl ?: ""
        val imgPreview: ImageView = findViewById(R.id.imgPreView)
        ImageLoader.loadRecommendImg(
            imgPreview,
            decode,
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )
        AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger).let {
            findViewById<ImageView>(R.id.imgFinger)
                .startAnimation(it)
        }
        // closeState is set before dismiss(), and the listener is called only after dismiss() has
        // been requested.
        findViewById<ImageView>(R.id.imgPreView).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
            closeState = 1
            dismiss()
            listener.onGuideClicked()
        }
        // The background tap closes without calling the listener, and closeState stays 0.
        findViewById<View>(R.id.vRoot).setOnClickListener { dismiss() }
    }

    /**
     * The layout must contain cdView, imgPreView, imgFinger and vRoot, because onCreate looks each
     * one up and uses it directly.
     */
    override fun getImplLayoutId() = R.layout.dialog_home_list_guide

    /**
     * Because this is a fun interface, callers can pass a lambda.
     */
    fun interface OnGuideClickListener {
        fun onGuideClicked()
    }

}
