/*
 * Shows a bottom popup where the user picks a face image, either from a saved picture list or from
 * the gallery, and reports the choice through a FaceSelectCallback. The companion show() closes
 * any earlier instance and opens a new one. onCreate then configures the list view and wires the
 * click handlers. Any selection ends in confirmMedia, which calls the callback, marks the media as
 * chosen and dismisses. The overridden dismiss reports cancellation only when no media was
 * confirmed. Edit mode is stored as the selected state of tvEdit and is kept in step with the list
 * view by refreshEditMode.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.FaceMediaLauncher
import unnamed.MediaCallback
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: MaterialScene,
    private val callback: FaceSelectCallback,
) : BaseBottomPopupView(context) {


    companion object {

        /**
         * Holds the last dialog shown so that the next show() call can close it first.
         */
        private var dialog: MyFaceListDialog? = null

        /**
         * Any exception from dismissing the previous dialog is printed and ignored, so a new
         * dialog is still created and shown.
         */
        fun show(
            context: Activity,
            params: MaterialScene,
            callback: FaceSelectCallback
        ) {
            // Close any dialog that is still showing before creating a new one
            try {
                if (dialog != null) {
                    dialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog = null
            dialog = MyFaceListDialog(context, params, callback)
            PopupBuilder.Builder(context).asCustom(dialog).show()
        }
    }

    /**
     * Refreshes the list first so it reflects the new selection. If edit mode is on, the toggle
     * turns it off before the media is confirmed.
     */
    private fun selectMedia(itemMedia: LocalMedia?) {
        findViewById<MinePictureListView>(R.id.minePicList).refresh()
        if (findViewById<MinePictureListView>(R.id.minePicList).isEditMode()) {
            refreshEditMode()
        }
        confirmMedia(itemMedia)
    }

    /**
     * Toggles edit mode, using tvEdit's selected flag as the only record of it. tvSet is disabled
     * while editing, and the list view gets the same flag so the two stay in step.
     */
    private fun refreshEditMode() {
        findViewById<TextView>(R.id.tvEdit).isSelected =
            !findViewById<TextView>(R.id.tvEdit).isSelected
        val seleted = findViewById<TextView>(R.id.tvEdit).isSelected
        findViewById<TextView>(R.id.tvEdit).text =
            StringDecoder.decode(if (seleted) "" else "")
        findViewById<TextView>(R.id.tvSet).isEnabled = !seleted
        findViewById<MinePictureListView>(R.id.minePicList).setEditMode(seleted)
    }

    /**
     * The event is tracked only when edit mode is being switched on, not when it is switched off.
     */
    private fun onEditClick(view: View?) {
        if (!findViewById<MinePictureListView>(R.id.minePicList).isEditMode()) {
            trackEvent(StringDecoder.decode(""))
        }
        refreshEditMode()
    }

    private fun onCancelClick(itemId: View?) {
        trackEvent(StringDecoder.decode(""))
        dismiss()
    }

    /**
     * If no list item is selected, opens the gallery for the VIDEO_FACE_CHANGE scene. A picked
     * image is stored with addFace(media, 0) and then routed through selectMedia. If the context
     * is not an Activity, the click does nothing.
     */
    private fun onSetClick(view: View?) {
        trackEvent(StringDecoder.decode(""))
        val selectedItem =
            findViewById<MinePictureListView>(R.id.minePicList).getSelectedItem()
        if (selectedItem == null) {
            // 没有选择图片，调起图库
            val activity = (context as? Activity) ?: return
            FaceMediaLauncher.openSelector(
                activity,
                FaceMediaLauncher.OpenConfig(
                    FunctionScene.VIDEO_FACE_CHANGE,
                    PageTag(StringDecoder.decode(""))
                ),
                object : MediaCallback {
                    override fun onResult(media: LocalMedia) {
                        SpecialEffectsModuleHelper.addFace(media, 0)
                        selectMedia(media)
                    }

                    override fun cancel() {

                    }

                }
            )
        } else {
            confirmMedia(selectedItem)
        }
    }

    /**
     * Carries the material and scene. The scene configures the list view, and both are read when
     * tracking events.
     */
    data class MaterialScene(val item: MaterialBean, val scene: FunctionScene) {
        override fun toString(): String =
            StringDecoder.decode("") +
                    "$item" + StringDecoder.decode("") + scene.toString() +
                    ")"
    }

    /**
     * A null media is ignored. mediaChanged must be set before dismiss(), otherwise dismiss would
     * also call onCancel.
     */
    private fun confirmMedia(itemMedia: LocalMedia?) {
        itemMedia?.let {
            callback.onMediaSelected(it)
            mediaChanged = true
            dismiss()
        }
    }


    private var mediaChanged = false

    /**
     * The callback gets onCancel for any close that did not come through confirmMedia, such as the
     * cancel button or dismissing the popup directly.
     */
    override fun dismiss() {
        if (!mediaChanged) {
            callback.onCancel()
        }
        super.dismiss()
    }


    /**
     * The title falls back to an empty string when there is no material list bean or category. A
     * null videoNo is also sent as an empty string.
     */
    private fun trackEvent(
        type: String,
        page: String = StringDecoder.decode(""),
        value: String = StringDecoder.decode("")
    ) {
        val title = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        EventTracker2.logEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                page,
                type,
                value,
                title,
                params.item.unlockType().des,
                AppSession.gender.code,
                params.item.videoNo ?: "",
                SceneMapper.map(params.scene)
            )
        )
    }

    interface FaceSelectCallback {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }


    override fun onShow() {
        super.onShow()
        trackEvent("", value = StringDecoder.decode(""))
    }


    /**
     * The list's params are set before bindItem. Debouncing tvSet stops rapid taps from opening
     * the gallery or confirming more than once.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<MinePictureListView>(R.id.minePicList).setParams(
            MinePictureListView.ListParams(
                MinePictureListView.SceneMode.MAKE,
                params.scene
            )
        )
        findViewById<TextView>(R.id.tvEdit).setOnClickListener(this::onEditClick)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this::onCancelClick)
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvSet), this::onSetClick)
        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(object :
            MinePictureListView.EventCallback {
            // When the last item is removed while editing, edit mode is switched off.
            override fun onSelectionChanged() {
                findViewById<MinePictureListView>(R.id.minePicList).refresh()
                if (findViewById<MinePictureListView>(R.id.minePicList).isEmpty() &&
                    findViewById<MinePictureListView>(R.id.minePicList).isEditMode()
                ) {
                    refreshEditMode()
                }
            }

            override fun onItemSelected(itemMedia: LocalMedia) {
                selectMedia(itemMedia)
            }
        })
        findViewById<MinePictureListView>(R.id.minePicList).bindItem(params.item)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_my_face_list

}
