/*
 * Shows a preview screen for one play-way feature, chosen by an integer type from the launching
 * intent. The user can then pick a media item, which is forwarded to ZentaVoPlayWayEditActivity.
 * start stores the type in the intent, and initView reads it back to choose the title and images.
 * The picker callback reads the same extra again when passing the type on.
 */
package com.zentavo.xiu.playway.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoAcitivityPlayWayPreviewBinding
import unnamed.MediaCallback
import unnamed.MediaSelectorHelper
import unnamed.StringDecoder

class ZentaVoPlayWayPreviewActivity : BaseNatureActivity<ZentavoAcitivityPlayWayPreviewBinding, ViewModel>() {

    companion object Launcher {

        /**
         * The type is stored under the same decoded key that initView and pickMedia read back.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, ZentaVoPlayWayPreviewActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), type)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.pickButton.setOnClickListener {
            pickMedia()
        }
        // A missing extra defaults to 1, which gives the comic-avatar title and images.
        val type = intent.getIntExtra(StringDecoder.decode(""), 1)
        // These are the images kept by type 3 and by any type without a branch. For example, type
        // 2 keeps these images and the layout's own title.
        var bgResId = R.mipmap.zentavo_bg_play_way_age_generation_preview
        var imageResId = R.mipmap.zentavo_img_play_way_age_generation_preview_main

        when (type) {
            1 -> {
                binding.titleText.setText(StringDecoder.decode(""))
                bgResId = R.mipmap.zentavo_bg_play_way_comic_avatar_preview
                imageResId = R.mipmap.zentavo_img_play_way_comic_avatar_preview_main
            }
            4 -> {
                binding.titleText.setText(StringDecoder.decode(""))
                bgResId = R.mipmap.zentavo_img_play_way_photo_restoration_preview
                imageResId = R.mipmap.zentavo_img_play_way_photo_restoration_preview_main
            }
            6 -> {
                binding.titleText.setText(StringDecoder.decode(""))
                bgResId = R.mipmap.zentavo_bg_play_way_swap_gender_preview
                imageResId = R.mipmap.zentavo_img_play_way_swap_gender_preview_main
            }
            // Type 3 changes only the title; the age-generation images set above remain.
            3 -> {
                binding.titleText.setText(StringDecoder.decode(""))
            }
        }

        binding.backgroundView.setBackgroundResource(bgResId)
        binding.imageView.setImageResource(imageResId)
    }

    private fun pickMedia() {
        MediaSelectorHelper.select(this, object : MediaCallback {
            override fun onResult(results: LocalMedia) {
                // The type is reread from the intent rather than captured, so the same default of
                // 1 applies when the extra is absent.
                val type = intent.getIntExtra(StringDecoder.decode(""), 1)
                ZentaVoPlayWayEditActivity.start(this@ZentaVoPlayWayPreviewActivity, type, results)
            }

            // Cancelling leaves the user on the preview with nothing changed.
            override fun cancel() {
            }
        })
    }
}
