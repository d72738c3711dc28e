/*
 * Screen for previewing a taken photo, built on BaseNatureActivity with its view binding and a
 * plain ViewModel. initView connects the retake, close and confirm buttons to private handlers,
 * and the close handler ends the activity.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vTakePhotoPreviewBinding

/**
 * 拍照预览。
 */
class I2VTakePhotoPreviewActivity :
    BaseNatureActivity<ActivityI2vTakePhotoPreviewBinding, ViewModel>() {

    override fun isLightStatusBar(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        binding.retakeButton.setOnClickListener { onRetakeClicked() }
        binding.closeButton.setOnClickListener { onCloseClicked() }
        binding.confirmButton.setOnClickListener { onConfirmClicked() }
    }

    private fun onRetakeClicked() {
        // 预留
    }

    private fun onConfirmClicked() {
        // 预留
    }

    private fun onCloseClicked() {
        // Closing just finishes the activity, returning to the screen that launched it without
        // setting any result.
        finish()
    }

}
