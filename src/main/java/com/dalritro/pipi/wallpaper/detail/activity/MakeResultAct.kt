/*
 * Shows a freshly generated video or image, lets the user save it to the device, open a share app,
 * swap material, go home or close, and reports analytics events along the way. Callers go through
 * start, which stores the source item in the static sHolder and passes the media path, function
 * scene and business scene as intent extras; initView reads them back and initObserver sets up the
 * preview and buttons from them. Video results play through a looping ExoPlayer that follows
 * onStart and onStop, and image results are loaded into an image view. Saving marks isSaving, and
 * exitPage later checks it to decide whether closing shows feedback dialogs first.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import kotlinx.android.synthetic.main.activity_make_result.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppSession
import unnamed.ContentItem
import unnamed.EventTracker2
import unnamed.FirstMakeTracker
import unnamed.ImageLoader2
import unnamed.LoadingHelper
import unnamed.MediaSaver
import unnamed.PopupBuilder
import unnamed.RefreshEvent
import unnamed.SaveCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

class MakeResultAct : BaseActivity() {

    /**
     * Carries the item the result was made from, plus a sub-type label used as the category in the
     * change event; isMaterial and isMineWork choose the reporting path and which buttons show,
     * and both are false when data is null.
     */
    class SceneHolder {
        var cartoonSubType: String = ""
        var data: ContentItem? = null

        fun isMaterial() = data is MaterialBean
        fun isMineWork() = data is MineWorkBean
    }

    /**
     * Holds the output path for image results as well as video results; performSave and
     * initObserver pick how to treat it by type.
     */
    private var videoPath: String = ""
    private var type: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * Built on first access; onStart calls play, so the player is created even for image results,
     * and onDestroy always has an instance to release.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this)
            .build()
            .apply {
                // Loops the single media item for as long as the page plays.
                repeatMode = Player.REPEAT_MODE_ONE
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // The listener can read the lazy player inside its own initializer because
                        // this callback only runs after construction has finished.
                        super.onPlaybackStateChanged(state)
                        // Resume playback as soon as the player is ready
                        if (state == Player.STATE_READY && !player.isPlaying) {
                            player.play()
                        }
                    }
                })
            }
    }

    companion object {
        /**
         * Global, so it outlives the intent; start sets it before launching and onDestroy of any
         * instance clears it, after which reports and button logic see no holder.
         */
        var sHolder: SceneHolder? = null

        /**
         * @param type 功能类型
         * @param videoPath 生成的视频地址
         */
        fun start(context: Context, holder: SceneHolder, videoPath: String, type: FunctionScene, scene: BusinessScene = BusinessScene.COMMON) {
            // Assigned before startActivity so the holder is in place by the time the new instance
            // reads it; the three extra keys must match those read in initView.
            sHolder = holder
            val intent = Intent(context, MakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""), videoPath)
                putExtra(StringDecoder.decode(""), type)
                putExtra(StringDecoder.decode(""), scene)
            }
            context.startActivity(intent)
        }

        /**
         * Each share helper records an event and then only launches the target app; the saved file
         * is not handed over.
         */
        private fun shareToWechat(activity: MakeResultAct, view: View) {
            activity.reportGeneralEvent(StringDecoder.decode(""), s4 = StringDecoder.decode(""))
            AppLinkHelper.openApp(activity, AppLinkHelper.AppInfo.Wechat)
        }

        private fun shareToDouyin(activity: MakeResultAct, view: View) {
            activity.reportGeneralEvent(StringDecoder.decode(""), s4 = StringDecoder.decode(""))
            AppLinkHelper.openApp(activity, AppLinkHelper.AppInfo.DouYin)
        }

        private fun shareToKuaishou(activity: MakeResultAct, view: View) {
            activity.reportGeneralEvent(StringDecoder.decode(""), s4 = StringDecoder.decode(""))
            AppLinkHelper.openApp(activity, AppLinkHelper.AppInfo.KS)
        }

        /**
         * Close and back both go through exitPage, except that back does nothing in the first-make
         * guide flow.
         */
        private fun onCloseClick(activity: MakeResultAct, view: View) {
            activity.exitPage()
        }

        private fun onSaveClick(activity: MakeResultAct, view: View) {
            activity.reportGeneralEvent(StringDecoder.decode(""))
            activity.performSave()
        }

        private fun onChangeClick(activity: MakeResultAct, view: View) {
            // The safe cast makes every material field fall back to an empty string when the
            // holder holds a work item or nothing at all.
            val material = sHolder?.data as? MaterialBean
            EventTracker2.report(
                StringDecoder.decode(""), EventTracker2.buildEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                category = sHolder?.cartoonSubType ?: "",
                unlockType = material?.unlockType()?.des ?: "",
                gender = AppSession.gender.code,
                materialId = material?.videoNo ?: "",
                functionName = SceneMapper.labelOf(activity.type),
                materialName = material?.name ?: "",
                businessScene = SceneMapper.codeOf(activity.type)
            ))
            // Posted before finishing so that EventBus subscribers get the refresh signal while
            // this page closes.
            EventBus.getDefault().post(RefreshEvent())
            activity.finish()
        }

        private fun goToMain(activity: MakeResultAct, view: View) {
            // Finishes the guide screen first, then starts MainActivity with CLEAR_TOP and
            // NEW_TASK; this activity itself is not finished here.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            MainActivity.start(activity) {
                Intent(activity, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_result
    }

    /**
     * Set to true when a save starts and not reset on success or error, so exitPage treats any
     * attempted save as saved.
     */
    private var isSaving: Boolean = false

    /**
     * Shifts every argument one slot right: the caller's s1 becomes the target's s2 (the action),
     * and the caller's s4 becomes s5 (the result), so the target's own s1 (the module) keeps its
     * default. For example, shareToWechat's s4 reaches the result field. Nothing is reported when
     * the holder is null or of another kind.
     */
    private fun reportGeneralEvent(code: String, s1: String = StringDecoder.decode(""), s2: String = "", s3: String = "", s4: String = "") {
        when {
            sHolder?.isMaterial() == true -> reportMaterialEvent(code, s2 = s1, s3 = s2, s4 = s3, s5 = s4)
            sHolder?.isMineWork() == true -> reportWorkEvent(code, s2 = s1, s3 = s2, s4 = s3, s5 = s4)
        }
    }

    private fun reportMaterialEvent(
        code: String,
        s1: String = StringDecoder.decode(""),
        s2: String = StringDecoder.decode(""),
        s3: String = "",
        s4: String = "",
        s5: String = ""
    ) {
        // Returns without reporting unless the holder holds a MaterialBean.
        val data = sHolder?.data as? MaterialBean ?: return
        // The category comes from EffectsDetailAct's current list bean, not from
        // sHolder.cartoonSubType as in the change event, and is empty when that bean or its
        // category is missing.
        val categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""

        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                page = StringDecoder.decode(""),
                module = s1,
                event = code,
                action = s2,
                category = categoryName,
                unlockType = data.unlockType().des,
                gender = AppSession.gender.code,
                materialId = data.videoNo ?: "",
                functionName = SceneMapper.labelOf(type),
                result = s5,
                materialName = data.name ?: "",
                businessScene = SceneMapper.codeOf(type)
            )
        )
    }

    /**
     * 上报作品相关的事件
     */
    private fun reportWorkEvent(
        code: String,
        s1: String = StringDecoder.decode(""),
        s2: String = StringDecoder.decode(""),
        s3: String = "",
        s4: String = "",
        s5: String = ""
    ) {
        // Work items report a smaller event with no category, unlock type, gender or name, and
        // only the work's materialId.
        val data = sHolder?.data as? MineWorkBean ?: return

        EventTracker2.report(
            StringDecoder.decode(""), EventTracker2.buildEvent(
                page = StringDecoder.decode(""),
                module = s1,
                event = code,
                action = s2,
                materialId = data.materialId ?: "",
                functionName = SceneMapper.labelOf(type),
                result = s5,
                businessScene = SceneMapper.codeOf(type)
            )
        )
    }

    /**
     * Runs after a successful save: material items report an extra event before the success
     * dialog, work items only show the dialog, and a null holder shows nothing.
     */
    private fun checkResumeState() {
        when {
            sHolder?.isMaterial() == true -> {
                reportGeneralEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                showSaveSuccessDialog()
            }

            sHolder?.isMineWork() == true -> showSaveSuccessDialog()
        }
    }

    /**
     * Branch order matters: the first-make guide check wins even for material items, so those go
     * to MainActivity without the close event or feedback.
     */
    private fun exitPage() {
        when {
            businessScene == BusinessScene.FIRST_MAKE_GUIDE -> {
                MainActivity.start(this)
                finish()
            }

            sHolder?.isMaterial() == true -> {
                reportGeneralEvent(StringDecoder.decode(""))
                // For material items, closing after a save attempt routes through the feedback
                // dialogs, which decide whether the page finishes; otherwise it finishes at once.
                if (isSaving) {
                    showFeedbackDialog(false)
                } else {
                    finish()
                }
            }

            else -> finish()
        }
    }

    /**
     * The first callback reports satisfied (true) or not; if the matching idea list is empty the
     * page finishes right away, otherwise a follow-up dialog opens and the page finishes only when
     * that dialog returns true. The trailing lambda finishes on true as well. Whenever
     * isGotoPlayInstall is true, none of these paths finish the page.
     */
    private fun showFeedbackDialog(isGotoPlayInstall: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(this, isGotoPlayInstall, type, {
            if (it) {
                if (SpecialEffectsModuleHelper.getGoodIdeas().isEmpty()) {
                    if (!isGotoPlayInstall) finish()
                } else {
                    CustomerFeedbackSatisfyDialog.show(this, type) {
                        if (it && !isGotoPlayInstall) finish()
                    }
                }
            } else {
                if (SpecialEffectsModuleHelper.getBadIdeas().isEmpty()) {
                    if (!isGotoPlayInstall) finish()
                } else {
                    CustomerFeedbackDispleasureDialog.show(this, type) {
                        if (it && !isGotoPlayInstall) finish()
                    }
                }
            }
        }) {
            if (it && !isGotoPlayInstall) finish()
        }
    }

    /**
     * 展示保存成功弹窗
     */
    private fun showSaveSuccessDialog() {
        PopupBuilder.Builder(this).asCustom(MakeResultSaveSuccessDialog(this, type)).show()
    }

    private fun performSave() {
        // The flag is set and the button disabled before any save work starts, so repeated taps
        // cannot start a second save.
        isSaving = true
        llSave.isEnabled = false

        val callback = object : SaveCallback {
            // Both callbacks re-enable the button and hide the loading view before branching, so
            // the page stays usable after either outcome.
            override fun onSuccess() {
                llSave.isEnabled = true
                LoadingHelper.hide()
                checkResumeState()
            }

            override fun onError(error: MediaSaveError) {
                llSave.isEnabled = true
                LoadingHelper.hide()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        LoadingHelper.show(StringDecoder.decode(""))
        // Video types go through saveVideo and image types through saveImage, both using the same
        // path field; any other type only shows a toast.
        when (type) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> MediaSaver.saveVideo(this, videoPath, callback)
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> MediaSaver.saveImage(this, videoPath, callback)
            else -> ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun onBackPressed() {
        // In the guide flow the back key is swallowed entirely; the user must use close or the
        // home button.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) return
        exitPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is wrapped so that a player failure cannot stop the holder from being cleared
        // next.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sHolder = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with the pause in onStop so playback follows page visibility; the READY listener
        // also restarts playback whenever the player reaches READY while paused.
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun initView() {
        super.initView()
        // Each read falls back to a default when the extra is missing or of the wrong type: an
        // empty path, VIDEO_FACE_CHANGE, or COMMON; initObserver relies on these fields.
        videoPath = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        type = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        // The first-make tracker fires only when the page opens in the guide flow.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) FirstMakeTracker.track()
        reportGeneralEvent("", StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener { onCloseClick(this, it) }

        ivWxShared.setOnClickListener { shareToWechat(this, it) }

        ivDyShared.setOnClickListener { shareToDouyin(this, it) }

        ivKsShared.setOnClickListener { shareToKuaishou(this, it) }

        llChange.setOnClickListener { onChangeClick(this, it) }

        llMain.setOnClickListener { goToMain(this, it) }

        llSave.setOnClickListener { onSaveClick(this, it) }
    }

    override fun initObserver() {
        super.initObserver()
        Tag.logDefault(StringDecoder.decode("") + type.des)
        // Guide flow shows only the home button, material results show only the change button, and
        // all others show neither.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                llMain.visibility = View.VISIBLE
                llChange.visibility = View.GONE
            }

            else -> when {
                sHolder?.isMaterial() == true -> {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.VISIBLE
                }

                else -> {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.GONE
                }
            }
        }

        when (type) {
            // The player view hides its controls and uses zoom mode, which fills the view and
            // crops the overflow; the media item is set and prepared before play is called.
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                surfaceView.visibility = View.VISIBLE
                imgPreView.visibility = View.GONE
                surfaceView.useController = false
                surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                surfaceView.player = player
                player.setMediaItem(MediaItem.fromUri(Uri.parse(videoPath)))
                player.prepare()
                player.play()
            }

            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                imgPreView.visibility = View.VISIBLE
                surfaceView.visibility = View.GONE
                // Image results skip the player setup here and load the path into the preview
                // view.
                ImageLoader2.with(this).load(videoPath).into(imgPreView)
            }

            else -> {}
        }
        // Only material results get the centered short toast and the first-success handling, which
        // receives the current function type.
        if (sHolder?.isMaterial() == true) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false).show(StringDecoder.decode(""))
            SpecialEffectsModuleHelper.handleFirstSuccess(MakeSuccess4FirstDialog.Params(type))
        }
    }

}
