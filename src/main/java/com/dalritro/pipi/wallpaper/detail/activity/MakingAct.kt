/*
 * Runs one face task from start to finish while a progress bar and a thumbnail are shown. The
 * material and the picked media come in as one JSON intent extra, the two scenes as Serializable
 * extras, and the task is submitted as soon as the view is set up. On success the business scene
 * decides the next step: download the video and then show the grant dialog, download and close, or
 * open the result page. Close, pass and back all lead to a retain dialog. Confirming it sets
 * leaveConfirmed, which makes any later task success a no-op, and taskData and startTime feed the
 * exit report.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ab.ABType
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AbManager
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.FileConverter
import unnamed.FirstMakeTracker
import unnamed.ImageLoader
import unnamed.PageTracker
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskConstants
import unnamed.TaskFailure
import unnamed.VipGrantCallback
import java.io.File
import kotlin.random.Random

class MakingAct : BaseActivity() {

    /**
     * Callers launch the page through this companion; initView reads the same three extras back,
     * so keys and value types must stay in step with it.
     */
    companion object Launcher {
        fun start(
            context: Context,
            bean: MaterialBean, params: LocalMedia,
            scene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            // Material and media travel together as one JSON string, so both must survive a Gson
            // round trip to be rebuilt in initView.
            val param = GsonUtils.toJson(MakingParams(bean, params))
            val intent = Intent(context, MakingAct::class.java)
            intent.putExtra(StringDecoder.decode(""), param)
            intent.putExtra(StringDecoder.decode(""), scene)
            intent.putExtra(StringDecoder.decode(""), businessScene)
            context.startActivity(intent)
        }
    }

    /**
     * 正在制作的任务数据。[MakingParams]
     */
    private var taskData: MakingParams? = null

    /**
     * 任务执行开始时间，用来计算时间。
     */
    private var startTime = 0L

    /**
     * 功能场景，表示是换脸场景还是数字人场景。
     */
    private var functionScene = FunctionScene.UNKNOWN

    /**
     * 业务场景，表示是首次制作还是VIP试做等。
     */
    private var businessScene = BusinessScene.COMMON

    /**
     * 离开制作页面是否已经经过用户的同意
     */
    private var leaveConfirmed = false

    override fun getLayoutId(): Int = R.layout.activity_making

    override fun initView() {
        super.initView()
       // A missing or wrongly typed extra falls back to UNKNOWN, which submitFaceTask then treats
       // as a video face change.
       functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.UNKNOWN
        businessScene =
            intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene
                ?: BusinessScene.COMMON

        // A missing params extra falls back to a decoded default string; if parsing, image loading
        // or submission throws, the catch below closes the page without a toast.
        val paramsStr = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")

        try {
            val params = GsonUtils.fromJson(paramsStr, MakingParams::class.java)
            // Set before submission so onBackPressed can report on the task; it stays null when
            // parsing fails.
            taskData = params
            val ivImage = findViewById<ImageView>(R.id.ivImage)
            ImageLoader.load(ivImage,  params.materialBean.thumbUrl ?: "", R.mipmap.img_defalut_item_placeholder, R.mipmap.img_defalut_item_placeholder)
            // The task is submitted from view setup, so startTime effectively marks page creation.
            submitFaceTask(params)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // Both controls route through onBackPressed, so each exit goes through the retain dialog.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick(it) }

    }

    override fun initObserver() {
        super.initObserver()
        // Visibility depends only on businessScene: the guide flow shows the pass text and hides
        // the close icon, and every other scene does the reverse.
        when(businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).isVisible = true
                findViewById<ImageView>(R.id.ivClose).isVisible = false
            }
            else -> {
                findViewById<TextView>(R.id.tvPass).isVisible = false
                findViewById<ImageView>(R.id.ivClose).isVisible = true
            }
        }
    }

    private fun onPassClick(view: View) {
        // The click is reported before the retain dialog opens, so it is counted even if the user
        // then stays.
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        onBackPressed()
    }

    /**
     * 在 flAd 中加载并展示广告
     */
    private fun loadAd() {
        // The ad shows itself as soon as it loads, inside the flAd frame of this page.
        AdController.Builder(AdTag.AD_55001).autoShow().adContainer(
            AdContainer().also {
                it.setContainer(findViewById<FrameLayout>(R.id.flAd))
            }
        ).build().loadAndShow(this)
    }

    /**
     * 点击X关闭按钮
     */
    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    /**
     * 提交任务
     */
    private fun submitFaceTask(data: MakingParams) {
        // Start of the timing used by the duration reported when the user backs out.
        startTime = System.currentTimeMillis()
        VideoChangeFaceHelper.startFaceChange(
            this,
            RequestTaskParams(data.materialBean.activityId ?: "", data.materialBean.videoNo ?: "", data.materialBean.materialId ?: "",
                when(functionScene) {
                    FunctionScene.VIDEO_FACE_CHANGE -> TaskConstants.TaskType.videoFaceChange()
                    FunctionScene.IMG_FACE_CHANGE -> TaskConstants.TaskType.imageFaceChange()
                    FunctionScene.PORTRAIT_DRIVER -> TaskConstants.TaskType.portraitDriver()
                    else-> TaskConstants.TaskType.videoFaceChange()
                }),
            data.media,
            functionScene,
            object : SubmitTaskCallback {
                override fun onTaskSubmitted(task: SubmitTaskBean) {
                    // The animation length is a random factor from 100 to 299 times the server's
                    // processTime; for example, processTime 10 gives 1000 to 2990.
                    val waitTime = Random.nextInt(100, 300) * task.processTime
                    findViewById<MakingProgressBar>(R.id.makingProgressBar).startProgressAnimation(waitTime)
                    // The predicted duration sent here is the raw processTime, not the randomized
                    // waitTime.
                    reportEvent(url = StringDecoder.decode(""),
                        url2 = (data.materialBean.unlockType()).des,
                        style = data.materialBean.videoNo ?: "",
                        duration_predict = task.processTime.toString(),
                        event_result = data.materialBean.name ?: ""
                    )
                }

                override fun onTaskSucceeded(result: FaceTaskVideoInfo) {
                    runAfterComplete(data, result)
                }

                override fun onTaskFailed(err: TaskFailure) {
                    // An empty error message falls back to a decoded default toast, and the page
                    // closes after any failure.
                    val errMsg = err.errorMessage()
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(errMsg)
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    finish()
                }
            })
    }

    /**
     * 打开首页并结束当前页面
     */
    private fun finishToMain(act: MakingAct) {
        // Opens the home page, closes FirstMakeAct if it is open, then leaves through the base
        // back handling so the retain dialog does not open again.
        MainActivity.start(act)
        ActivityUtils.finishActivity(FirstMakeAct::class.java)
        act.superOnBackPressed()
    }

    /**
     * Lets callbacks inside anonymous objects reach the base back behavior without going through
     * the overridden onBackPressed.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * 换脸完成之后做的一些事情。
     */
    private fun runAfterComplete(data: MakingParams, info: FaceTaskVideoInfo) {
        // Once the user has confirmed leaving, a result that arrives later is dropped: no reports,
        // no download, no navigation.
        if (leaveConfirmed) {
            return
        }
        Tag.log(StringDecoder.decode(""))
        reportEffectsDetail(data.materialBean)
        SpecialEffectsModuleHelper.onMakeFinished()
        when {
            // Branch order matters: the guide branch applies only to non-VIP users, so a VIP user
            // in the guide flow falls through to the result page, while the free-trial branch
            // applies whatever the VIP state.
            !AppSession.isVip() && businessScene == BusinessScene.FIRST_MAKE_GUIDE -> {
                FirstMakeTracker.onFirstMakeDone()
                Tag.log(StringDecoder.decode(""))
                downloadVideo(data, info)
            }
            businessScene == BusinessScene.VIP_MAKE_FREE_TRIAL -> {
                scopeNetLife {
                    // Any file already at the target path is deleted first, so the download never
                    // leaves an earlier video in place.
                    val targetFilePath = "${getExternalFilesDir(StringDecoder.decode(""))?.absolutePath}${File.separator}${StringDecoder.decode("")}"
                    val file = File(targetFilePath)
                    if (file.exists()) file.delete()
                    Get<File>(info.videoUrl) {
                        converter(FileConverter())
                        setDownloadFileName(StringDecoder.decode(""))
                        downloadDir(targetFilePath)
                    }.await()
                    // The trial is marked done and the page closed only after the download
                    // completes; on error there is only a toast and a log, and the page stays
                    // open.
                    FirstMakeTracker.onTrialMakeDone()
                    finish()
                }.onError {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    Tag.log(StringDecoder.decode(""))
                }
            }
            else-> {
                Tag.log(StringDecoder.decode(""))
                // Every scene not matched above opens the result page and closes this one.
                openResult(data, info)
                finish()
            }
        }
    }

    /**
     * 未命中新用户制作实验且未开通VIP时显示权益弹窗，否则回到首页
     */
    private fun checkVipAndContinue() {
        // The grant popup appears only when the NEW_USER_MAKE check is off and the user is not
        // VIP; both of its callbacks, and the direct path, end in finishToMain.
        if (!AbManager.isEnabled(ABType.NEW_USER_MAKE, 0) && !AppSession.isVip()) {
            PageTracker.showGrant(this, VipViewCommon.GrantParams(VipViewCommon.GrantScene.FIRST_LAUNCH), object : VipGrantCallback {
                override fun onGranted() {
                    finishToMain(this@MakingAct)
                }

                override fun close() {
                    finishToMain(this@MakingAct)
                }
            })
            return
        }
        finishToMain(this)
    }

    /**
     * 显示权益弹窗，确认后打开结果页，关闭则回到首页
     */
    private fun showGrantDialog(data: MakingParams, info: FaceTaskVideoInfo) {
        // Only the guide flow maps to the FIRST_LAUNCH grant scene; accepting opens the result
        // page, and closing goes home without it.
        PageTracker.showGrant(
            this, VipViewCommon.GrantParams(
                grantScene = when (businessScene) {
                    BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
                    else -> VipViewCommon.GrantScene.UNKNOWN
                }, functionScene = FunctionScene.UNKNOWN, bean = data.materialBean,
            ), object : VipGrantCallback {
                override fun onGranted() {
                    openResult(data, info)
                    finish()
                }

                override fun close() {
                    MainActivity.start(this@MakingAct)
                    finish()
                }
            })
    }

    /**
     * 打开结果页
     */
    private fun openResult(data: MakingParams, info: FaceTaskVideoInfo) {
        // The category name comes from the material list held by EffectsDetailAct and becomes
        // empty when that list or its category is absent.
        val holder = MakeResultAct.SceneHolder().apply {
            this.data = data.materialBean
            cartoonSubType = EffectsDetailAct.getMaterialListBean()?.category?.categoryName
                ?: ""
        }
        MakeResultAct.start(this, holder, info.videoUrl, functionScene, businessScene)
    }

    /**
     * 换脸开始的参数
     */
    data class MakingParams(val materialBean: MaterialBean, val media: LocalMedia)

    /**
     * All fields default to empty strings, so callers pass only what they know, by position or by
     * name; the page name and scene codes are added here from the current scenes.
     */
    private fun reportEvent(object_id: String = "",
                            url: String = "",
                            url2: String = "",
                            style: String = "",
                            duration_predict: String = "",
                            event_result: String = ""
    ) {
        val pageName = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE)
            StringDecoder.decode("")
        else
            StringDecoder.decode("")
        val categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        val eventName = StringDecoder.decode("")
        val accountCode = AppSession.gender.code
        val eventType = SceneMapper.eventType(functionScene)
        val sceneCode = SceneMapper.sceneCode(functionScene)
        EventTracker2.report(
            eventName,
            EventTracker2.buildParams(
                StringDecoder.decode(""), pageName, object_id, url, categoryName, url2, accountCode,
                style, eventType,
                duration_predict = duration_predict,
                event_result = event_result,
                scene_type = sceneCode
            )
        )
    }

    override fun onBackPressed() {
        when(businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {

            }
            else -> {
                // usedTime is whole seconds since submission; for example, startTime 10000 and now
                // 25500 give 15. It is reported only outside the guide flow and only when the
                // params parsed.
                taskData?.let { data ->
                    val usedTime = (System.currentTimeMillis() - startTime) / 1000
                    reportEvent(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        (data.materialBean.unlockType()).des,
                        data.materialBean.videoNo ?: "",
                        usedTime.toString(),
                    )
                }
            }
        }

        // The dialog opens on every back press; a false result leaves the page and the running
        // task untouched.
        PopupBuilder.Builder(this).setPopup(MakingRetainDialog(this, functionScene, businessScene, object : ResultCallback<Boolean> {
            override fun call(confirmed: Boolean) {
                if (confirmed) {
                    // Set before routing, so a success that lands while navigation is under way is
                    // still ignored.
                    leaveConfirmed = true
                    when(businessScene) {
                        BusinessScene.FIRST_MAKE_GUIDE -> {
                            checkVipAndContinue()
                        }
                        else -> {
                            // Outside the guide flow the task is cancelled before leaving; in the
                            // guide flow it is not cancelled, and leaveConfirmed drops its result
                            // instead.
                            VideoChangeFaceHelper.cancel()
                            superOnBackPressed()
                        }
                    }
                }
            }
        })).show()
    }

    /**
     * 汇报事件，汇报制作完成的数据。
     */
    private fun reportEffectsDetail(materialBean: MaterialBean) {
        // The helper's function scene is set before logging so the unlock event carries the scene
        // of this task.
        val helper = SpecialEffectsModuleHelper
        helper.setFunctionScene(functionScene)
        val params =  MakeEffectsExtParams()
        params.bean = materialBean
        params.objectId = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        params.activityEnter = materialBean.videoNo ?: ""
        params.eventType = SceneMapper.eventType(functionScene)
        params.scene = functionScene
        params.algExpName = materialBean.name ?: ""
        helper.logUnlockEvent(params)
    }

    /**
     * Same download steps as the free-trial branch, but success opens the grant dialog instead of
     * closing, and any error shows a toast and closes the page.
     */
    private fun downloadVideo(data: MakingParams, info: FaceTaskVideoInfo) {
        scopeNetLife {
            val path = "${getExternalFilesDir(StringDecoder.decode(""))?.absolutePath}${File.separator}${StringDecoder.decode("")}"
            val file = File(path)
            if (file.exists()) file.delete()
            Get<File>(info.videoUrl) {
                converter(FileConverter())
                setDownloadFileName(StringDecoder.decode(""))
                downloadDir(path)
            }.await()
            showGrantDialog(data, info)
        }
            .onError {
                ToastUtils.showShort(StringDecoder.decode(""))
                Tag.log(StringDecoder.decode(""))
                finish()
            }
    }
}
