/*
 * Shows a full-screen popup that previews one picked image with its face-detection data and lets
 * the user confirm, cancel or re-import. show() builds the view and hands it to the popup builder.
 * onCreate starts loading the preview and wires three buttons. Each button records a tracking
 * event, calls one Callback2 method and then dismisses. In the dual-face scene, confirm is refused
 * with a toast until the preview reports a selected face, and onDismiss records a further closing
 * event.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.detectResponse
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_image_face_select.*
import unnamed.CustomTarget
import unnamed.EventTracker2
import unnamed.ImageLoader2
import unnamed.Transition
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.ToastHelper

/**
 * 功能：图片人像框选择弹出层
 */
class ImgFaceSelectDialog constructor(
    var mActivity: Activity,
    var params: Params,
    var callback: Callback2,
) :
    BaseFullScreenPopupView(mActivity) {

    companion object {
        /**
         * Creates the dialog and shows it at once; nothing is returned, so the caller reacts only
         * through the callback.
         */
        fun show(activity: Activity, params: Params, callback: Callback2) {
            ImgFaceSelectDialog(activity, params, callback)
                .let {
                    PopupBuilder.Builder(activity)
                        .asCustom(it)
                        .show()
                }
        }
    }

    /**
     * Each button tap calls exactly one of these methods, always before dismiss() runs.
     */
    interface Callback2 {
        fun onConfirm()
        fun onCancel()
        fun onChange()
    }

    /**
     * media supplies the image path and detect response for the preview; scene picks the confirm
     * rule and the page description sent with every event.
     */
    data class Params(var media: LocalMedia, val scene: FunctionScene)

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

    /**
     * Read once on first use and used as the preview width.
     */
    val screenWidth: Int by lazy {
        ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        loadPreview(params.media)
        imgClose.setOnClickListener { onCloseClick(it) }
        clSure.setOnClickListener { onSureClick(it) }
        clChange.setOnClickListener { onChangeClick(it) }
    }

    private fun onCloseClick(it: View) {
        // 发送点击关闭按钮事件
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageDescription = SceneMapper.getFunctionScene(params.scene)
            )
        )

        // The callback runs before dismiss(), so its work happens while the popup is still showing
        // and before the onDismiss event.
        callback.onCancel()
        dismiss()
    }

    private fun onSureClick(it: View) {
        // 发送点击确认框选事件
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageDescription = SceneMapper.getFunctionScene(params.scene)
            )
        )

        // Only the dual-face scene needs a chosen face; in other scenes confirm goes straight
        // through. The click event above is sent even when confirm is refused here.
        if (params.scene == FunctionScene.DUAL_FACE_IMG
            && !imgPreView.hasSelectedFace()
        ) {
            ToastHelper.showToast(StringDecoder.decode(""), context)
            return
        }

        callback.onConfirm()
        dismiss()
    }

    private fun onChangeClick(it: View) {
        // 发送点击重新导入事件
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageDescription = SceneMapper.getFunctionScene(params.scene)
            )
        )

        callback.onChange()
        dismiss()
    }

    // 加载初始图片
    private fun loadPreview(media: LocalMedia) {
        // Set before the image loads so the view already holds the face data, then set again after
        // resizing.
        imgPreView.setDetectResponse(media.detectResponse)
        ImageLoader2.with(mActivity)
            .asBitmap()
            .load(media.path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    resource.let { bitmap ->
                        val width: Int = bitmap.width
                        val height: Int = bitmap.height
                        // Scales the height so the image fills the screen width at its own aspect
                        // ratio, e.g. a 2000x1500 bitmap on a 1080-wide screen gives
                        // 1080*1500/2000 = 810 (integer division truncates).
                        val previewHeight: Int = screenWidth * height / width
                        val layoutParams =
                            imgPreView.layoutParams
                        layoutParams.width = screenWidth
                        layoutParams.height = previewHeight
                        imgPreView.layoutParams = layoutParams
                        // Applied after the new layout size and before the bitmap, in that order.
                        imgPreView.setDetectResponse(media.detectResponse)
                        imgPreView.setImageBitmap(bitmap)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Runs after every button's callback and dismiss(), adding a page-closed event on top of the
     * click event already sent.
     */
    override fun onDismiss() {
        super.onDismiss()
        // 发送点击框选页面关闭事件
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                pageDescription = SceneMapper.getFunctionScene(params.scene)
            )
        )
    }

}
