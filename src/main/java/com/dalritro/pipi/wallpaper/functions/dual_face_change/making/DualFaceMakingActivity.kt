/*
 * Shows a waiting screen while a dual-face image job runs, then opens the result screen or reports
 * failure to the caller. The launcher passes a material bean and a JSON list of picked media
 * through the intent; initView copies both into the view model, loads the thumbnail, and
 * subscribes to its UI state and progress LiveData. initListener asks the view model to submit the
 * task. On success the activity finishes with RESULT_OK after opening the result screen, on
 * failure with RESULT_CANCELED. Pressing back logs an event and asks for confirmation before
 * polling stops.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.ImageLoader
import unnamed.MediaJsonUtil
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.dpIntToPxInt

class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    companion object {
        private val EXTRA_MATERIAL_BEAN = StringDecoder.decode("")
        private val EXTRA_MEDIA_JSON = StringDecoder.decode("")
        /**
         * The caller receives this code in its activity result, alongside RESULT_OK or
         * RESULT_CANCELED set by this screen.
         */
        const val REQUEST_CODE = 10086
        private fun handleBackClick(activity: DualFaceMakingActivity, v: View) {
            activity.onBackPressed()
        }

        /**
         * Lets the anonymous dialog callback in onBackPressed reach the view model.
         */
        fun getMakingViewModel(activity: DualFaceMakingActivity): DualFaceMakingVM {
            return activity.viewModel
        }

        /**
         * Any state other than Success counts as failure: a toast is shown and the screen closes
         * as cancelled.
         */
        private fun onUiStateChanged(activity: DualFaceMakingActivity, state: DualFaceMakingVM.UiState) {
            if (state is DualFaceMakingVM.UiState.Success) {
                activity.navigateToResult(state.imgUrl)
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }

        fun start(activity: Activity, bean: MaterialBean, list: List<LocalMedia>) {
            val intent = Intent(activity, DualFaceMakingActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), bean)
            intent.putExtra(StringDecoder.decode(""), MediaJsonUtil.toJson(list))
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Sends one tracking event. Parameters not passed default to empty strings, and the category
     * name is empty when EffectsDetailAct has no material list bean.
     */
    private fun submitMaking(
        action: String = "",
        from: String = "",
        unlockDes: String = "",
        videoNo: String = "",
        duration: String = "",
        extra: String = ""
    ) {
        val categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        val eventName = StringDecoder.decode("")
        val userCode = AppSession.gender.code
        val functionName = SceneMapper.getFunctionName(FunctionScene.DUAL_FACE_IMG)
        val functionId = SceneMapper.getFunctionId(FunctionScene.DUAL_FACE_IMG)
        EventTracker2.track(
            eventName,
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                from,
                categoryName,
                unlockDes,
                userCode,
                videoNo,
                functionName,
                duration = duration,
                extra = extra,
                functionId = functionId
            )
        )
    }

    private fun navigateToResult(url: String) {
        MakeResultAct.Companion.start(
            this,
            MakeResultAct.SceneHolder()
                .apply {
                    // The result screen receives the same material the view model was given in
                    // initView.
                    this.data = viewModel.material
                    cartoonSubType = ""
                }, url, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON
        )
        // The result is set before finish so the launching activity sees RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    override fun initListener() {
        viewModel.submitTask()
    }

    override fun initView(savedInstanceState: Bundle?) {
        submitMaking(from = StringDecoder.decode(""))
        (intent.getStringExtra(EXTRA_MEDIA_JSON) ?: StringDecoder.decode("")).let {
            // Parsed media are appended to the view model's list; a missing extra falls back to a
            // decoded default string.
            viewModel.getMediaList().addAll(MediaJsonUtil.parseMedia(it))
        }
        // The material may be null, in which case the thumbnail is skipped and the back-press
        // event sends empty unlock and video values.
        viewModel.material = intent.getSerializableExtra(EXTRA_MATERIAL_BEAN) as MaterialBean?

        viewModel.material?.thumbUrl?.let {
            // 16 dp is converted to pixels for this screen's density before it is passed to the
            // loader.
            ImageLoader.load(binding.ivThumb, it, 16.dpIntToPxInt(this))
        }

        binding.btnBack.setOnClickListener {
            handleBackClick(this, it)
        }
        viewModel.getUiState().observe(this) {
            onUiStateChanged(this, it)
        }
        viewModel.getProcessTimeLiveData().observe(this) {
            // Scale the reported progress by a random factor of 1 or 2
            val multiplier = Random.nextInt(1, 3)
            binding.progressView.startProgressAnimation(it * multiplier)
        }
    }

    override fun onBackPressed() {
        // Seconds since submission, truncated by integer division; for example, 7500 ms elapsed
        // gives 7.
        val time = (System.currentTimeMillis() - viewModel.submitTimeMillis) / 1000

        submitMaking(
            action = StringDecoder.decode(""),
            from = StringDecoder.decode(""),
            unlockDes = viewModel.material?.unlockType()?.des ?: "",
            videoNo = viewModel.material?.videoNo ?: "",
            duration = time.toString()
        )
        // Exiting is deferred to this dialog, so the back press alone does not leave the screen.
        val dialog = MakingRetainDialog(
            context = this,
            functionScene = FunctionScene.DUAL_FACE_IMG,
            businessScene = BusinessScene.COMMON,
            object : ResultCallback<Any?> {
                override fun call(bean: Any?) {
                    // Only a true result leaves the screen; any other answer keeps the job
                    // running.
                    if (bean as Boolean) {
                        getMakingViewModel(this@DualFaceMakingActivity).cancelPolling()
                        // Calling the superclass bypasses this override, so the dialog and event
                        // are not triggered a second time.
                        super@DualFaceMakingActivity.onBackPressed()
                    }
                }
            }
        )
        PopupBuilder.Builder(this)
            .setCustomPopup(dialog)
            .show()
    }
}
