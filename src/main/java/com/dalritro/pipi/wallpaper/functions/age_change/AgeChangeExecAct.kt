/*
 * Shows a photo beside a horizontal list of target ages and turns the photo into the chosen age on
 * demand. Picking an age goes through selectItem, which shows the original, shows a stored result,
 * starts generation, or asks for an unlock first. Generation uploads the cached photo, posts the
 * age and the uploaded url, and hands the parsed task to AgeChangeTaskCallback, which reports back
 * through the companion functions. The adapter's data and selectedPosition are the shared state:
 * results live on each bean, and only the selected bean's result is previewed or saved.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.AppSession
import unnamed.ImageLoader2
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.PageTracker
import unnamed.SaveCallback
import unnamed.UploadCallback
import com.luck.picture.lib.cacheFileName

/**
 * 年龄变换 执行页：选择年龄，解锁（VIP）后上传照片由后台生成该年龄的照片，可保存
 */
class AgeChangeExecAct : BaseActivity() {

    /**
     * code is what travels in the Intent; ages fill the list after the origin item, and icon is
     * drawn on each of those age items.
     */
    enum class Type(val code: Int, val scene: FunctionScene, val ages: IntArray, val icon: Int) {
        CHANGE_TO_YOUNG(0, FunctionScene.AGE_CHANGE_YOUNG, intArrayOf(5, 10, 15, 20), R.mipmap.img_age_change1),
        CHANGE_TO_OLD(1, FunctionScene.AGE_CHANGE_OLD, intArrayOf(50, 60, 70, 80), R.mipmap.img_age_change3);

        companion object {
            /**
             * Any unknown code, including the default used for a missing extra, falls back to
             * CHANGE_TO_YOUNG.
             */
            fun parse(code: Int) = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    companion object {
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_TYPE = "type"

        /**
         * The type travels as its code and is parsed back by the type property.
         */
        fun start(context: Context, media: LocalMedia, type: Type) {
            context.startActivity(Intent(context, AgeChangeExecAct::class.java).apply {
                putExtra(EXTRA_MEDIA, media)
                putExtra(EXTRA_TYPE, type.code)
            })
        }

        /** 解锁完成：为该年龄生成照片 */
        fun onItemUnlocked(act: AgeChangeExecAct, position: Int) {
            val bean = act.adapter.getItem(position)
            // Without the photo from the Intent, nothing is started and no loading is shown.
            val media = act.localMedia ?: return
            AdManager2.showLoading()
            // makeAgeChange reports every outcome to this callback: either the task or one of
            // three stage errors.
            act.makeAgeChange(media, bean, AgeChangeTaskCallback(bean, act))
        }

        /** 生成完成：展示结果 */
        fun showAgeChangeResult(act: AgeChangeExecAct, bean: AgeChangeBean) {
            val position = act.adapter.data.indexOf(bean)
            // A result that arrives after the user has moved to another age is not drawn over the
            // current preview.
            if (position != act.adapter.selectedPosition) return
            ImageLoader2.with(act).load(bean.ageChangeTaskBean?.resultUrl.orEmpty())
                .into(act.findViewById<ImageView>(R.id.imgPreView))
        }
    }

    private val adapter = AgeListAdapterFactory()
    /**
     * Read once from the Intent; null if no media was passed.
     */
    private val localMedia: LocalMedia? by lazy { intent.getParcelableExtra(EXTRA_MEDIA) }
    private val type by lazy { Type.parse(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code)) }

    override fun getLayoutId(): Int = R.layout.activity_age_change_exec

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvAge).apply {
            layoutManager = LinearLayoutManager(this@AgeChangeExecAct, RecyclerView.HORIZONTAL, false)
            adapter = this@AgeChangeExecAct.adapter
        }
        // Item 0 is the original photo, with itemType 0. For CHANGE_TO_OLD the list is original,
        // 50, 60, 70, 80, so position 1 is age 50.
        adapter.setList(listOf(AgeChangeBean(0, 0, "", itemType = 0)) +
                type.ages.map { AgeChangeBean(type.icon, it, it.toString()) })
        showOrigin()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> selectItem(position) }
    }

    private fun selectItem(position: Int) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        val bean = adapter.getItem(position)
        // The order matters. A bean that already has a result is only shown and never generated
        // again, and an unlocked bean without a result is generated without asking for VIP. Only
        // locked beans reach the unlock step, which runs at once for VIP users and otherwise after
        // the grant page.
        when {
            bean.itemType == 0 -> showOrigin()
            bean.ageChangeTaskBean != null -> showAgeChangeResult(this, bean)
            bean.isUnlock -> onItemUnlocked(this, position)
            AppSession.isVip() -> AgeUnlockAction(bean, this, position)()
            else -> PageTracker.showVipGrant(
                this,
                VipViewCommon.GrantParams(VipViewCommon.GrantScene.FUNCTION_UNLOCK, type.scene, bean),
                ExecVipGrantCallback(AgeUnlockAction(bean, this, position))
            )
        }
    }

    private fun showOrigin() {
        ImageLoader2.with(this).load(localMedia?.path).into(findViewById<ImageView>(R.id.imgPreView))
    }

    private fun makeAgeChange(media: LocalMedia, bean: AgeChangeBean, listener: AgeChangeTaskCallback) {
        val parameters = OssParameters().apply {
            // The object path joins the device path with the photo's file name, and the upload
            // reads the cached copy of the photo.
            ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            contentType = OssUploader.OssConfig.host
            path = media.cacheFileName
        }
        // Each stage reports its own error: OSS_UPLOAD_ERROR for the upload, TASK_SUBMIT_FAILED
        // for the request, and TASK_EXECUTE_FAILED for a reply without an image.
        OssUploader.upload(this, parameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                // The request carries the target age and the uploaded photo's url.
                val params = JSONObject().put("age", bean.age).put("url", url)
                ApiRequests().postComment(params, object : ApiRequest.ApiResponseCallback {
                    override fun onSuccess(json: JSONObject?) {
                        val result = json?.optString("data")?.let { GsonUtils.fromJson(it, AgeChangeTaskBean::class.java) }
                        // A reply without data or with an empty resultUrl counts as a failed task
                        // rather than a success.
                        if (result != null && result.resultUrl.isNotEmpty()) listener.onSuccess(result)
                        else listener.onFailure(TaskError.TASK_EXECUTE_FAILED)
                    }

                    override fun onFailure(json: JSONObject?) = listener.onFailure(TaskError.TASK_SUBMIT_FAILED)
                })
            }

            override fun onFailure() = listener.onFailure(TaskError.OSS_UPLOAD_ERROR)
        })
    }

    private fun saveResult() {
        val bean = adapter.getItem(adapter.selectedPosition)
        // The original item and ages not yet generated have no url, so saving does nothing for
        // them.
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        MediaSaver.saveImage(this, url, object : SaveCallback {
            override fun onSuccess() {
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply {
                    fromPage = pageTag
                    // The dialog's event gets this page's tag and the saved age as text.
                    ageId = bean.age.toString()
                })
            }

            override fun onError(error: MediaSaveError) {
                ToastUtils.showShort(R.string.age_change_save_failed)
            }
        })
    }
}
