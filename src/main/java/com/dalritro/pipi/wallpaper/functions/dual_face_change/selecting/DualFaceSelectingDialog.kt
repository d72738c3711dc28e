/*
 * A popup anchored to the bottom of the screen that shows the chosen material next to the user's
 * image library and, on confirm, opens the making screen. When the view is created, it wires the
 * close, manage and confirm buttons, binds the material into the target view, and links the
 * library view to both the target view and the activity. Confirm first requires VIP. It then
 * builds a two-slot image list from the library's selection and needs at least one slot with a
 * path before it starts DualFaceMakingActivity.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationType
import unnamed.AppSession
import unnamed.PageTracker
import unnamed.ToastHelper
import unnamed.VipGrantCallback

/**
 * 素材选择 弹窗
 */
class DualFaceSelectingDialog(
    private val activity: Activity,
    private val material: MaterialBean,
) : BasePopupWindow(activity) {
    /**
     * The binding is inflated without a parent at construction, and init installs its root as the
     * popup content.
     */
    private val binding = DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    init {
        contentView = binding.root
        popupGravity = Gravity.BOTTOM
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.instance()
            .withType(AnimationType.SHOW)
            .build()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.instance()
            .withType(AnimationType.DISMISS)
            .buildDismiss()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        binding.closeButton.setOnClickListener { onCloseClick() }
        binding.manageButton.setOnClickListener { onManageClick() }
        binding.confirmButton.setOnClickListener { onConfirmClick() }

        binding.targetBundleView.bindMaterial(material)

        setupImgLib()
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onManageClick() {
        refreshManageButton()
    }

    private fun onConfirmClick() {
        confirmSelection()
    }

    /**
     * The list is refreshed first, so the icon matches isEditing() after that refresh: the finish
     * icon while editing, the manage icon otherwise.
     */
    private fun refreshManageButton() {
        binding.userImgLibView.refreshList()
        binding.manageButton.setImageResource(
            if (binding.userImgLibView.isEditing()) {
                R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
            } else {
                R.mipmap.ic_activity_dual_face_selecting_btn_manage
            }
        )
    }

    private fun confirmSelection() {
        // vip 检查
        if (!AppSession.isVip()) {
            // A user without VIP gets a grant request, and the cancel callback does nothing. The
            // method returns either way, so after gaining VIP the user must press confirm again.
            PageTracker.requestVipGrant(
                activity,
                VipViewCommon.GrantParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.DUAL_FACE_IMG,
                    null
                ),
                object : VipGrantCallback {
                    override fun onCancel() {}
                }
            )
            return
        }

        // 校验 用户选择的图片
        val selectedList = mutableListOf<LocalMedia>()
        // Keys 0 and 1 are the two face slots. An empty LocalMedia fills any missing slot, so the
        // list always has exactly two entries in slot order.
        val userSelectedImgMap = binding.userImgLibView.selectedMediaMap
        if (userSelectedImgMap[0] != null) {
            selectedList.add(userSelectedImgMap[0]!!)
        } else {
            selectedList.add(LocalMedia())// 添加一个空几个
        }
        if (userSelectedImgMap[1] != null) {
            selectedList.add(userSelectedImgMap[1]!!)
        } else {
            selectedList.add(LocalMedia())// 添加一个空几个
        }
        // A slot counts as empty when its path is null or empty. Example: slot 0 chosen and slot 1
        // missing gives 1 and continues, while both missing gives 2, so a toast shows and nothing
        // starts.
        val emptyCount = selectedList.count { it.path.isNullOrEmpty() }
        // 最多允许 1 个路径为空
        if (emptyCount > 1) {
            ToastHelper.show("", context)
            return
        }

        // 进入制作页
        DualFaceMakingActivity.start(activity, material, selectedList)
    }


    private fun setupImgLib() {
        binding.userImgLibView.bindTargetBundleView(binding.targetBundleView)
        binding.userImgLibView.attachActivity(activity)
    }

    companion object {

        /**
         * This is the entry point: it builds the dialog for the given material and shows it
         * straight away.
         */
        fun show(activity: Activity, bean: MaterialBean) {
            DualFaceSelectingDialog(activity, bean)
                .showPopupWindow()
        }

    }
}
