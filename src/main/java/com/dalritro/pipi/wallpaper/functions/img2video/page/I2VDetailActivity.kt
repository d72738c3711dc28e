/*
 * Shows one image-to-video template: its title, a preview video if there is one, and a make
 * button. The template comes in the Intent and is kept in the view model. The make button opens
 * the image picker with the template's samples preselected, and the picked images, wrapped by
 * I2VHelper.buildRawMaterial, go to I2VMakingActivity. A cancelled result from the making page
 * that carries a message is shown as a toast.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import unnamed.EventTracker
import unnamed.FaceMediaLauncher
import unnamed.GraphEntry
import unnamed.ListCallback

/**
 * 图生视频详情页：预览素材，选图后进入制作页
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    companion object {
        private const val EXTRA_ITEM = "item"

        fun start(context: Context, item: I2VListItem) {
            context.startActivity(
                Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item)
            )
        }
    }

    override fun isLightStatusBar(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves selectedItem null, and the next line then finishes the page
        // before any view is wired.
        viewModel.selectedItem = intent.getSerializableExtra(EXTRA_ITEM) as I2VListItem?
        val item = viewModel.selectedItem ?: return finish()
        EventTracker.trackShow(viewModel.placeholder, viewModel.getSelectedItemTitle())

        binding.backButton.setOnClickListener { finish() }
        binding.title.text = viewModel.getSelectedItemTitle()
        // No player is created when the template has no video url.
        if (item.videoUrl.isNotEmpty()) {
            I2VPlayerMgr(this, lifecycle).playVideo(binding.playerView, item.videoUrl)
        }
        binding.makeButton.setOnClickListener { pickImages(item) }
    }

    // 按素材要求选图（样例图预先选中），再进入制作页
    private fun pickImages(item: I2VListItem) {
        // For imgType 0 (GROUP), materialType is 1 and samples with combinType 0 are kept. For any
        // other imgType, materialType is 2 and samples with combinType 1 are kept, because
        // false.compareTo(false) is 0 and true.compareTo(false) is 1.
        val materialType = if (item.imgType == I2VUploadImgType.GROUP.type) 1 else 2
        val isGroup = item.imgType == 0
        val sampleImages = item.phToVodGraphDtos
            .filter { it.combinType == isGroup.not().compareTo(false) }
            .map { GraphEntry(it.graphUrl, it.id, it.combinType) }

        // checkFace 1 turns on face checking in the picker, and cancelling the picker does
        // nothing.
        FaceMediaLauncher.requestImgToVideo(
            this,
            materialType,
            item.checkFace == 1,
            sampleImages,
            object : ListCallback {
                override fun cancel() {}

                override fun onResult(list: List<LocalMedia>) {
                    I2VMakingActivity.start(this@I2VDetailActivity, I2VHelper.buildRawMaterial(list, item))
                }
            })
    }

    // 制作失败时制作页带回的提示
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result from the making request is handled; a success or any other
        // request is ignored here.
        if (requestCode != I2VMakingActivity.REQUEST_CODE_MAKING || resultCode != Activity.RESULT_CANCELED) return
        val message = data?.getStringExtra(I2VMakingActivity.EXTRA_RESULT_MESSAGE)
        if (!message.isNullOrEmpty()) ToastUtils.showShort(message)
    }
}
