/*
 * Shows a finished image-to-video result: it reads the video, a source label and an auto-save flag
 * from the launching Intent into the view model, then plays the video in a rounded player without
 * controls and lists share targets. Save outcomes arrive through the view model's saveStateLd and
 * become a toast with an error log, a success dialog, or a plain toast. Back, share and
 * share-panel actions each record an event, through EventTracker with task id and source for
 * logged-in users and through trackAction otherwise. The view model must be filled before
 * setupVideoPlayer runs, since the player reads viewModel.video.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import android.widget.ImageView
import unnamed.EventTracker
import unnamed.Logger2
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.dpIntToPxFloat
import unnamed.dpIntToPxInt

class I2VResultActivity :
    BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>() {

    companion object {
        private val TAG = StringDecoder.decode("")

        private val KEY_VIDEO = StringDecoder.decode("")
        private val KEY_SOURCE = StringDecoder.decode("")
        private val KEY_AUTO_SAVE = StringDecoder.decode("")

        /**
         * Launch used after generation, with auto-save set to true.
         */
        fun start(context: Context, video: I2VTaskResultVideo, source: String) {
            context.startActivity(
                Intent(context, I2VResultActivity::class.java)
                    .putExtra(KEY_VIDEO, video)
                    .putExtra(KEY_SOURCE, source)
                    .putExtra(KEY_AUTO_SAVE, true)
            )
        }

        /**
         * Same extras as start, but auto-save is false and the material name is stored as the
         * source.
         */
        fun launchFromResolver(context: Context, video: I2VTaskResultVideo, materialName: String) {
            context.startActivity(
                Intent(context, I2VResultActivity::class.java)
                    .putExtra(KEY_VIDEO, video)
                    .putExtra(KEY_SOURCE, materialName)
                    .putExtra(KEY_AUTO_SAVE, false)
            )
        }
    }

    /**
     * Created only when the video URL passes every check in setupVideoPlayer, and stays null
     * otherwise.
     */
    private var playerMgr: I2VPlayerMgr? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The extra must be present, because casting a missing (null) extra to this non-null type
        // throws.
        viewModel.video = intent.getSerializableExtra(KEY_VIDEO) as I2VTaskResultVideo
        viewModel.source = intent.getStringExtra(KEY_SOURCE) ?: ""
        // Falls back to true when the extra is absent, matching start().
        viewModel.autoSave = intent.getBooleanExtra(KEY_AUTO_SAVE, true)

        if (viewModel.isLogin()) {
            EventTracker.trackShowEventMessage(viewModel.taskId, viewModel.source)
        } else {
            viewModel.trackAction("", StringDecoder.decode(""))
        }

        binding.backButton.setOnClickListener(::onBackClick)
        binding.shareButton.setOnClickListener(::onShareClick)
        binding.sharePanelButton.setOnClickListener(::onSharePanelClick)

        // Each emission is destructured into a state and a message, and the message is only used
        // for the failure log.
        viewModel.saveStateLd.observe(this) { (state, msg) ->
            when (state) {
                I2VResultVM.SaveState.FAILED -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    Logger2.logError(TAG, StringDecoder.decode("") + msg)
                }

                I2VResultVM.SaveState.SUCCESS -> showSaveSuccessDialog()
                I2VResultVM.SaveState.SAVED -> ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        setupShareMediaList()
        setupVideoPlayer()
    }

    override fun isLightStatusBar() = false

    private fun onBackClick(v: View) {
        // Goes through onBackPressed so the on-screen button gets the same event tracking as the
        // system back key.
        onBackPressed()
    }

    private fun onShareClick(v: View) {
        if (viewModel.isLogin()) {
            EventTracker.trackOptionalEventMessage(
                viewModel.taskId,
                StringDecoder.decode(""),
                viewModel.source
            )
        } else {
            viewModel.trackAction(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        // Opens MainActivity without finishing this screen, so it stays on the back stack.
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun onSharePanelClick(v: View) {
        if (viewModel.isLogin()) {
            EventTracker.trackOptionalEventMessage(
                viewModel.taskId,
                StringDecoder.decode(""),
                viewModel.source
            )
        } else {
            viewModel.trackAction(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        viewModel.shareTo(this)
    }

    private fun showSaveSuccessDialog() {
        if (!viewModel.isLogin()) {
            viewModel.trackAction(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        val dialog = MakeResultSaveSuccessDialog(
            this,
            FunctionScene.IMG_TO_VIDEO
        ) {
            if (!viewModel.isLogin()) {
                viewModel.trackAction(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        }
        PopupBuilder.Builder(this).asCustom(dialog).show()
    }

    private fun setupShareMediaList() {
        // Horizontal row of share targets with a 12dp gap between items.
        binding.shareList.linear(RecyclerView.HORIZONTAL).divider {
            setDivider(12.dpIntToPxInt(this@I2VResultActivity))
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<AppLinkHelper.AppInfo>(R.layout.item_activity_i2v_result_share_media)

            onClick(R.id.iv_media_logo) {
                // Unlike the other handlers, this call is made with no login check.
                EventTracker.trackOptionalEventMessage(
                    viewModel.taskId,
                    StringDecoder.decode(""),
                    viewModel.source
                )
                val data = getModel<AppLinkHelper.AppInfo>()
                AppLinkHelper.openApp(context, data)
            }

            onBind {
                val data = getModel<AppLinkHelper.AppInfo>()

                // The when is used as an expression, so every AppInfo value needs a branch here;
                // adding a new value without an icon will not compile.
                itemView.findViewById<ImageView>(R.id.iv_media_logo).setImageResource(
                    when (data) {
                        AppLinkHelper.AppInfo.DouYin -> R.mipmap.ic_activity_i2v_result_share_media_douyin
                        AppLinkHelper.AppInfo.Wechat -> R.mipmap.ic_activity_i2v_result_share_media_wechat
                        AppLinkHelper.AppInfo.KS -> R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                    }
                )
            }
        }.models = AppLinkHelper.AppInfo.values().toList()
    }

    override fun onBackPressed() {
        // super runs first and finishes the activity, but finishing only schedules destruction, so
        // the tracking below still runs.
        super.onBackPressed()
        if (viewModel.isLogin()) {
            EventTracker.trackOptionalEventMessage(
                viewModel.taskId,
                StringDecoder.decode(""),
                viewModel.source
            )
        } else {
            viewModel.trackAction(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    private fun setupVideoPlayer() {
        // With no video there is no player, and playerMgr stays null.
        val video = viewModel.video ?: return
        val videoUrl = video.url

        if (videoUrl.isEmpty()) {
            return
        }

        // Only supported video URLs are played
        if (!videoUrl.startsWith(StringDecoder.decode(""))) return

        // The manager receives this activity's lifecycle together with the context.
        playerMgr = I2VPlayerMgr(this, this.lifecycle)

        binding.playerView.apply {
            this.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val width = view.width
                    val height = view.height
                    // The outline is rebuilt from the view's current size, with a 24dp corner
                    // radius converted to pixels; for example, at a density of 3 that is 72px.
                    outline.setRoundRect(
                        0,
                        0,
                        width,
                        height,
                        24.dpIntToPxFloat(view.context)
                    )
                }
            }

            // Without this flag the rounded outline would only shape the shadow, and the video
            // would draw with square corners.
            this.clipToOutline = true
            // Zoom fills the whole view and crops the video edges, so there are no letterbox bars.
            this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            this.useController = false
            // playerMgr was assigned just above, so the safe call always runs here.
            playerMgr?.playVideo(this, videoUrl)
        }
    }
}
