/*
 * Uploads a selected media file through OssUploader, submits a face-change job with the returned
 * URL, then polls the job's status every two seconds until it finishes, fails, times out or is
 * cancelled. startFaceChange wraps the caller's callback so that nothing reaches the caller after
 * cancel() and so that the shared pendingTask is cleared on either terminal outcome. Control runs
 * uploadMedia, then submitFaceTask, then a loop of pollTaskStatus and postDelayCheck. The
 * singleton holds pendingTask, retryCount and the cancelled flag, so one job is tracked at a time,
 * and a new submission replaces the job that older poll loops compare against.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.detectResponse
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback

object VideoChangeFaceHelper {


    /**
     * Set when a submission succeeds; poll loops compare against it by identity and stop once it
     * points to another job or to null.
     */
    var pendingTask: SubmitTaskBean? = null  // 当前任务
    /**
     * Reset to 15 on each successful submission and decremented once per delayed re-poll; after 15
     * unfinished polls it reaches 0, and the next pollTaskStatus reports TASK_TIME_OUT instead of
     * querying.
     */
    var retryCount = 15  // 失败轮询约15 * 2 = 30s
    /**
     * Only startFaceChange clears this, so after cancel() it stays true until the next start.
     */
    private var cancelled = false


    /**
     * @Description  开始上传
     * @param       params  请求参数
     * @param       media   选择的媒体文件
     * @param       callback 回调函数
     */
    fun startFaceChange(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback,
    ) {
        // Must be reset before uploading, or a cancel from an earlier run would swallow every
        // callback of this one.
        cancelled = false
        // onTaskSubmitted leaves pendingTask in place so polling can continue, while both terminal
        // callbacks clear it, even when cancelled, so a later cancel() sends no cancel request for
        // a job that has already ended.
        uploadMedia(context, params, media, scene, object : SubmitTaskCallback {
            override fun onTaskSubmitted(bean: SubmitTaskBean) {
                if (!isCancelled()) {
                    callback.onTaskSubmitted(bean)
                }
            }

            override fun onTaskSucceeded(info: FaceTaskVideoInfo) {
                pendingTask = null
                if (!isCancelled()) {
                    callback.onTaskSucceeded(info)
                }
            }

            override fun onTaskFailed(failure: TaskFailure) {
                pendingTask = null
                if (!isCancelled()) {
                    callback.onTaskFailed(failure)
                }
            }

        })
    }

    /**
     * Setting the flag first makes any in-flight poll or callback stop at its next check; the
     * server is asked to cancel only if a job has been submitted, otherwise only the flag changes.
     */
    fun cancel() {
        cancelled = true
        pendingTask?.let {
            cancelTask(it)
        }
    }


    @JvmStatic
    fun isCancelled(): Boolean {
        return cancelled
    }


    private fun submitFaceTask(
        context: Context,
        params: RequestTaskParams,
        ossUrl: String,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback,
    ) {

        // Builds the submit body from params and a single job entry holding the uploaded URL; face
        // coordinates are added only when the media carries a selected face from detection.
        val paramObject = JSONObject().apply {
            this.put(StringDecoder.decode(""), params.activityId)
            this.put(StringDecoder.decode(""), params.materialId)
            this.put(StringDecoder.decode(""), params.innerMaterialId)
            this.put(StringDecoder.decode(""), params.modelCode)
            val jobParamArr = JSONArray()
            val jobParamObj = JSONObject().apply {
                this.put(StringDecoder.decode(""), ossUrl)
                this.put(StringDecoder.decode(""), StringDecoder.decode(""))
                // Shadows the media parameter; a null here means no face was selected, and the job
                // entry then has no face object.
                val media = media.detectResponse?.selectFaceInfo
                media?.let {
                    Tag.logWithTag(StringDecoder.decode("") + it)
                    val faceObject = JSONObject().apply {
                        this.put(StringDecoder.decode(""), it.height)
                        this.put(StringDecoder.decode(""), it.width)
                        this.put(StringDecoder.decode(""), it.x)
                        this.put(StringDecoder.decode(""), it.y)
                    }
                    this.put(StringDecoder.decode(""), faceObject)
                }
            }
            jobParamArr.put(jobParamObj)
            this.put(StringDecoder.decode(""), jobParamArr)
        }

        // On success the result field is parsed as SubmitTaskBean; if the response or the bean is
        // null, no callback is invoked and no polling starts.
        ApiRequests().postLike(paramObject, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {

                response?.let { json ->
                    val result = json.optString(StringDecoder.decode(""))
                    val bean = GsonUtils.fromJson(result, SubmitTaskBean::class.java)
                    bean?.let {
                        Tag.logWithTag(StringDecoder.decode(""))
                        pendingTask = it
                        // Each new job gets a fresh retry budget, so a count used up by an earlier
                        // run does not time this one out at once.
                        retryCount = 15
                        callback.onTaskSubmitted(it)
                        // Polling starts right after the caller hears of the submission, with
                        // pendingTask already pointing at this bean so the identity check passes.
                        pollTaskStatus(context, scene, it, callback)
                    }
                }
            }

            override fun onFailure(errorJson: JSONObject?) {

                // Only the PORTRAIT_DRIVER scene forwards the server's error message; other scenes
                // get a failure carrying just the error code.
                if (scene == FunctionScene.PORTRAIT_DRIVER) {
                    val msg = errorJson?.optString(StringDecoder.decode(""))
                    callback.onTaskFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED, msg))
                } else {
                    callback.onTaskFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    /**
     * @Description  取消服务器中的任务
     */
    private fun cancelTask(bean: SubmitTaskBean) {
        val obj = JSONObject().apply {
            this.put(StringDecoder.decode(""), bean.jobId)
            this.put(StringDecoder.decode(""), bean.processId)
        }

        // Both outcomes are only logged, and pendingTask is cleared straight after the request is
        // sent rather than when its response arrives.
        ApiRequests().postReport(obj, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }

            override fun onFailure(errorJson: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }

        })
        pendingTask = null
    }


    /**
     * @Description  轮询任务状态
     */
    private fun pollTaskStatus(
        context: Context,
        scene: FunctionScene,
        bean: SubmitTaskBean,
        callback: SubmitTaskCallback,
    ) {
        // Ends a loop that was cancelled or whose job was replaced or cleared; this check also
        // runs after each two-second delay.
        if (isCancelled() || pendingTask !== bean) return
        // The budget is checked before querying, so the timeout fires without a final request.
        if (retryCount == 0) {
            val msg = StringDecoder.decode("")
            Tag.logWithTag(msg)
            val failure = TaskFailure(TaskError.TASK_TIME_OUT)
            callback.onTaskFailed(failure)
            return
        }
        val statusObject = JSONObject().apply {
            this.put(StringDecoder.decode(""), bean.jobId)
            this.put(StringDecoder.decode(""), bean.processId)
        }

        ApiRequests().postBlock(statusObject, object : ApiRequest.ApiResponseCallback {

            override fun onSuccess(response: JSONObject?) {
                // The job may have been cancelled or replaced while this request was in flight, so
                // a stale response is dropped.
                if (pendingTask !== bean) return
                response?.let {
                    val result = it.optString(StringDecoder.decode(""))
                    val statusBean = GsonUtils.fromJson(result, FaceTaskResultBean::class.java)
                    statusBean?.let { resultBean ->
                        Tag.logWithTag(StringDecoder.decode("") + resultBean.jobStatusCode + StringDecoder.decode("") + resultBean.videoInfo)
                        val videoInfo = resultBean.videoInfo
                        // 2 = finished, 3 = failed, anything else keeps polling
                        if (resultBean.jobStatusCode == 2 && videoInfo != null) {
                            callback.onTaskSucceeded(videoInfo)
                        } else if (resultBean.jobStatusCode == 3) {
                            val msg = StringDecoder.decode("") + resultBean.jobStatus
                            Tag.logWithTag(msg)
                            val failure = TaskFailure(TaskError.TASK_EXECUTE_FAILED)
                            callback.onTaskFailed(failure)
                        } else {
                            postDelayCheck(context, scene, bean, callback)
                        }
                    }
                }
            }

            // A failed status request is retried like an unfinished job, using up one retry each
            // time.
            override fun onFailure(errorJson: JSONObject?) {
                if (pendingTask !== bean) return
                postDelayCheck(context, scene, bean, callback)
            }
        })
    }

    private fun postDelayCheck(
        context: Context,
        scene: FunctionScene,
        submitTaskBean: SubmitTaskBean,
        submitTaskCallback: SubmitTaskCallback,
    ) {
        // Decremented before the wait, so the count already covers the scheduled poll; the first
        // re-poll takes it from 15 to 14.
        retryCount--
        runOnCachedThread {
            // The sleep blocks a cached worker thread, not the main thread, and the next poll is
            // posted back to the main thread.
            Thread.sleep(2000)
            runOnMainThread {
                Tag.logWithTag(StringDecoder.decode(""))
                pollTaskStatus(context, scene, submitTaskBean, submitTaskCallback)
            }
        }
    }


    /**
     * @Description 上传视频获取url
     */
    private fun uploadMedia(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback,
    ) {

        OssUploader.upload(context, OssParameters().apply {
            // The remote path joins the configured device path with the file name, while the
            // upload reads the local copy named by cacheFileName.
            this.ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            this.contentType = OssUploader.OssConfig.host
            this.path = media.cacheFileName
        }, object : UploadCallback {

            override fun onFailure() {
                // Upload failure ends the run before any job exists, so pendingTask is left as it
                // was.
                callback.onTaskFailed(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }

            override fun onSuccess(url: String) {
                Tag.logWithTag(StringDecoder.decode("") + url)
                // The upload URL becomes the job's input; results still pass through the wrapper
                // built in startFaceChange.
                submitFaceTask(context, params, url, media, scene, callback)
            }
        })
    }

}
