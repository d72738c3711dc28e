/*
 * Shows the image-to-video making screen. It reads the raw material passed in by start, previews
 * the chosen images, and after a VIP check switches to a waiting UI while the view model submits
 * the task. When the view model posts a video result, the result page opens; when it posts a
 * status message, this screen finishes with RESULT_CANCELED and that message. While waiting, two
 * progress animators run and a preview video may play through I2VPlayerMgr. Back during submission
 * asks for confirmation; otherwise it reopens the image picker and relaunches this screen with the
 * new selection.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.Group
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.i2VSampleOriginUrl
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import unnamed.AppSession
import unnamed.EventTracker
import unnamed.FaceMediaLauncher
import unnamed.GraphEntry
import unnamed.ImageLoader
import unnamed.ListCallback
import unnamed.PageTracker
import unnamed.StringDecoder
import unnamed.VipGrantCallback
import unnamed.dpIntToPxFloat
import unnamed.dpIntToPxInt
import java.lang.ref.WeakReference
import java.util.Locale

class I2VMakingActivity :
    BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>()
{
    /**
     * Holds the long primary progress animator. startProgressAnimations cancels the previous one,
     * and the secondary sweep stops itself once this one is no longer running.
     */
    private var progressAnimator: Animator? = null

    /**
     * Set only by setupPlayer, and only when the current item has a video URL that passes the
     * check in bindPreviewContent.
     */
    private var playerMgr: I2VPlayerMgr? = null

    override fun isLightStatusBar(): Boolean = false

    companion object {

        /**
         * Callers can match this in onActivityResult, because start always launches with it.
         */
        const val REQUEST_CODE_MAKING = 10000

        /**
         * Key under which finishWithResult puts the view model's status message into the cancelled
         * result intent.
         */
        @JvmField
        val EXTRA_RESULT_MESSAGE = StringDecoder.decode("")

        private val EXTRA_MATERIAL = StringDecoder.decode("")

        /**
         * Launched for a result, so the caller gets RESULT_OK after the exit dialog or
         * RESULT_CANCELED with a message when the view model reports a status.
         */
        fun start(activity: Activity, material: I2VMakeRawMaterial) {
            Intent(activity, I2VMakingActivity::class.java).apply {
                putExtra(EXTRA_MATERIAL, material)
            }.also {
                activity.startActivityForResult(it, REQUEST_CODE_MAKING)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing, material is null, bindMaterialInfo returns early and
        // currentItem stays null.
        val material = intent.getParcelableExtra<I2VMakeRawMaterial>(EXTRA_MATERIAL)
        viewModel.material = material
        // currentItem is read later by the back handling, the face-graph filter and the preview
        // binding.
        viewModel.currentItem = viewModel.material?.item

        EventTracker.trackShow(
            viewModel.placeholder,
            viewModel.itemName
        )

        bindMaterialInfo()

        binding.generateButton.setOnClickListener { view ->
            EventTracker.trackClick(
                viewModel.placeholder,
                StringDecoder.decode(""),
                viewModel.itemName
            )
            checkVipAndStart()
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // Both observers end this activity: a finished video opens the result page, and a status
        // message returns to the caller.
        viewModel.videoResult.observe(this) { result ->
            navigateToResult(result)
        }

        viewModel.statusMessage.observe(this) { messageType ->
            finishWithResult(messageType)
        }
    }

    private fun bindMaterialInfo() {
        val material = viewModel.material ?: return
        val images = material.mediaList
        // With no images nothing is bound, not even the duration text.
        if (images.isEmpty()) return

        val item = material.item

        // waitTime is divided by 60 with integer division, so 150 becomes 2 and 59 becomes 0. The
        // locale is fixed so the number renders the same on every device.
        binding.durationText.text = String.format(
            Locale.CHINA,
            StringDecoder.decode(""),
            item.waitTime / 60
        )

        // Group items show only the first image in firstPreview and hide the second slot. Other
        // items show the first image and, if there is one, the second in secondPreview.
        if (item.imgType == I2VUploadImgType.GROUP.type) {
            binding.groupFirstView.visibility = View.GONE
            binding.secondPreview.visibility = View.GONE

            val image1 = images.first()
            var url1 = image1.i2VSampleOriginUrl

            // A null or empty sample URL falls back to the cached file name of the same media.
            if (url1?.isEmpty() == true) {
                url1 = image1.cacheFileName
            }

            if (url1 == null) {
                url1 = image1.cacheFileName
            }

            ImageLoader.loadRoundImage(
                binding.firstPreview,
                url1,
                24.dpIntToPxInt(this)
            )
        } else {
            val image1 = images.first()
            var url1 = image1.i2VSampleOriginUrl
            if (url1?.isEmpty() == true) {
                url1 = image1.cacheFileName
            }

            if (url1 == null) {
                url1 = image1.cacheFileName
            }

            ImageLoader.loadRoundImage(
                binding.firstPreview,
                url1,
                24.dpIntToPxInt(this)
            )

            // With a single image, secondPreview is left as the layout set it.
            if (images.size > 1) {
                val image2 = images[1]
                var url2 = image2.i2VSampleOriginUrl

                if (url2 != null) {
                    if (url2.isEmpty()) {
                        url2 = image2.cacheFileName
                    }
                }

                if (url2 == null) {
                    url2 = image2.cacheFileName
                }

                ImageLoader.loadRoundImage(
                    binding.secondPreview,
                    url2,
                    24.dpIntToPxInt(this)
                )
            }
        }
    }

    // Runs onComplete once every view referenced by the group has finished its hide animation
    private fun hideViewsWithAnimation(
        group: Group,
        onComplete: () -> Unit
    ) {
        val views = group.referencedIds.map { findViewById<View>(it) }
        val totalViews = views.size
        // The counter is local to this call, so each call waits only for its own views.
        var completedCount = 0

        views.forEach { view ->
            view.slideOutLeft {
                completedCount++
                if (completedCount == totalViews) {
                    onComplete()
                }
            }
        }
    }

    private fun checkVipAndStart() {
        // VIP users start at once. Others see the unlock page and start only in onGranted; close
        // does nothing, so the input UI stays.
        if (AppSession.isVip()) {
            startGeneration()
        } else {
            PageTracker.showVipUnlock(
                this,
                VipViewCommon.GrantParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO
                ),
                object : VipGrantCallback {
                    override fun onGranted() {
                        startGeneration()
                    }
                    override fun close() {}
                }
            )
        }
    }

    private fun startGeneration() {
        // The UI switches before the task is submitted, so the progress animations are already
        // running while the request is made.
        switchToMakingUI()
        viewModel.submitTask(this)
    }

    private fun startProgressAnimations() {
        progressAnimator?.cancel()

        // The bar starts at 30 rather than 0, so it shows some progress at once, then eases up to
        // max over five minutes.
        val primaryAnimator = ValueAnimator.ofInt(30, binding.progressBar.max).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 5 * 60 * 1000L
            addUpdateListener { animator ->
                binding.progressBar.progress = animator.animatedValue as Int
            }
        }

        progressAnimator = primaryAnimator
        primaryAnimator.start()

        // The secondary progress sweeps from 0 to max every 5 seconds and repeats without end.
        val secondaryAnimator = ValueAnimator.ofInt(0, binding.progressBar.max)
        secondaryAnimator.apply {
            duration = 5000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener { animator ->
                binding.progressBar.secondaryProgress = animator.animatedValue as Int
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // This check runs at each repeat, so the sweep stops within one 5-second cycle
                    // after the primary animator ends or is cancelled.
                    if (progressAnimator?.isRunning != true) {
                        cancel()
                    }
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
            })

            start()
        }
    }

    override fun onBackPressed() {
        // While a task is in flight, leaving needs confirmation through the dialog.
        if (viewModel.submitting) {
            EventTracker.trackClick(
                viewModel.defaultMessage,
                StringDecoder.decode(""),
                viewModel.itemName
            )
            showExitConfirmDialog()
        } else {
            EventTracker.trackClick(
                viewModel.placeholder,
                StringDecoder.decode(""),
                viewModel.itemName
            )
            // A weak reference is used because the picker callback may run after this activity is
            // gone.
            val activityRef = WeakReference(this)
            // The GROUP image type maps to material type 1. Any other type, or a null item, maps
            // to 2.
            val materialType = if ((viewModel.currentItem?.imgType ?: 0) == I2VUploadImgType.GROUP.type) 1 else 2
            // Face detection is on only when checkFace is 1; a null item counts as 0.
            val needFaceDetection = (viewModel.currentItem?.checkFace ?: 0) == 1

            // Keep only the graphs whose combine type fits the current item's image type
            val existingFaces = viewModel.currentItem?.phToVodGraphDtos?.filter {
                val isGroup = viewModel.currentItem?.imgType == 0
                // compareTo(false) turns the negated flag into 1 or 0. An item with imgType 0
                // keeps graphs with combinType 0, and any other item keeps those with combinType
                // 1.
                it.combinType == isGroup.not().compareTo(false)
            }?.map { GraphEntry(it.graphUrl, it.id, it.combinType) }

            FaceMediaLauncher.requestImgToVideo(
                this,
                materialType,
                needFaceDetection,
                existingFaces ?: emptyList(),
                object : ListCallback {
                    // Cancelling the picker closes this screen as well.
                    override fun cancel() {
                        activityRef.get()?.finish()
                    }

                    override fun onResult(selectedImages: List<LocalMedia>) {
                        activityRef.get()?.let { ctx ->
                            val currentItem = viewModel.currentItem ?: return
                            // The new selection becomes fresh material, a new instance of this
                            // screen is launched for a result, and the current one finishes.
                            val material = I2VHelper.buildRawMaterial(selectedImages, currentItem)
                            start(ctx, material)
                            ctx.finish()
                        }
                    }
                })
        }
    }

    private fun switchToMakingUI() {
        EventTracker.trackShow(
            viewModel.defaultMessage,
            viewModel.itemName
        )

        // The making view appears only after every view in inputGroup has slid out.
        hideViewsWithAnimation(binding.inputGroup) {
            binding.inputGroup.visibility = View.GONE
            binding.placeholderView.visibility = View.INVISIBLE
            binding.makingView.visibility = View.VISIBLE
            binding.makingAnimation.playAnimation()
        }

        val title = StringDecoder.decode("")
        val highlight = StringDecoder.decode("")

        binding.hintText.text = SpannableString(title).also {
            // The colour span covers the first place where highlight appears in title.
            val startIndex = title.indexOf(highlight)
            val endIndex = startIndex + highlight.length
            it.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The animations and preview start right away and do not wait for the slide-out to finish.
        startProgressAnimations()
        bindPreviewContent()
    }

    private fun bindPreviewContent() {
        if (viewModel.currentItem == null) return

        // The null check above makes this assertion hold.
        val currentItem = viewModel.currentItem!!

        val thumbUrl = currentItem.thumbUrl
        if (thumbUrl.isNotEmpty()) {
            binding.titleIcon.apply {
                visibility = View.VISIBLE
                ImageLoader.loadRoundImage(
                    this,
                    thumbUrl.trim(),
                    24.dpIntToPxInt(context)
                )
                // Clipping to the outline rounds the view itself with the same 24 dp radius used
                // for the loaded image.
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val radius = 24.dpIntToPxFloat(view.context)
                        outline.setRoundRect(0, 0, view.width, view.height, radius)
                    }
                }
                clipToOutline = true
            }
        }

        val videoUrl = currentItem.videoUrl
        // The player is set up only for a non-empty URL that contains the decoded marker;
        // otherwise the player view is hidden.
        if (videoUrl.isNotEmpty() && videoUrl.contains(StringDecoder.decode(""))) {
            setupPlayer(videoUrl)
        } else {
            binding.playerView.visibility = View.GONE
        }
    }

    private fun setupPlayer(videoUrl: String) {
        val mgr = I2VPlayerMgr(this, lifecycle).apply {
            listener = (
                object : I2VPlayerMgr.ErrorListener {
                    // A playback error only hides the player view; the making flow goes on.
                    override fun onError() {
                        binding.playerView.visibility = View.GONE
                    }
                }
            )
        }
        // Stored before playVideo, which is called through this field below.
        playerMgr = mgr
        binding.playerView.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = 24.dpIntToPxFloat(view.context)
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            clipToOutline = true
            // Zoom mode fills the rounded frame and crops the video to the frame's aspect ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
            playerMgr?.playVideo(this, videoUrl)
        }
    }

    private fun showExitConfirmDialog() {
        I2VUnFinishTipDialog.show(
            this,
            object : BasePopupWindow.OnDismissListener() {
                // Every dismissal of the dialog finishes this screen with RESULT_OK, whatever the
                // user chose in it.
                override fun onDismiss() {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        )
    }

    private fun navigateToResult(result: I2VTaskResultVideo) {
        I2VResultActivity.start(
            this, result, viewModel.itemName
        )
        // This screen finishes so that back from the result page does not return here.
        finish()
    }

    private fun finishWithResult(resultPath: String) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_RESULT_MESSAGE, resultPath)
        }

        // RESULT_CANCELED together with the extra lets the caller tell a reported status apart
        // from an exit through the dialog.
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }
}
