package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import org.json.JSONObject
import unnamed.AppSession
import unnamed.EventLogger
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.trackOnBackground

object I2VHelper {

    // 每个 taskId 对应的回调
    private val taskCallbackMap = hashMapOf<String, TaskCallback>()

    // 记录每个任务 id 对应的素材 id
    private val taskPositionMap = hashMapOf<String, Any>()

    private val currentTaskMaterialNameMap = hashMapOf<String, String>()

    // 当前有个有效任务，开启中
    private var currentTaskId: String? = null

    // 当前有任务执行中
    var isPendingTasks = false

    private var remainingQuota = 0

    interface TaskCallback {
        fun onSuccess(resultBean: I2VTaskResult)
        fun onFailed(code: String, message: String)
    }


    fun getCallbacks(): HashMap<String, TaskCallback> {
        return taskCallbackMap;
    }

    fun getTaskPositions(): HashMap<String, Any> {
        return taskPositionMap;
    }

    fun getRemainingQuota(): Int {
        return remainingQuota;
    }

    /**
     * 提交任务（图片转视频）
     */
    fun submitTask(
        listener: TaskCallback,
        item: I2VListItem,
        userImgUrl: String,
    ) {
        scopeNet {
            // 提交任务
            val taskResp: I2VSubmitTaskResp = Post<I2VSubmitTaskResp>(StringDecoder.decode("")) {
                json(
                    "prompt" to item.getPrompt(),
                    "ratio" to "9_16",
                    "sceneName" to item.name,
                    "scene" to item.name,
                    "type" to "scene",
                    "sources" to 1,
                    "startImg" to userImgUrl,
                    "obsLimit" to 2,
                )
            }.await()
            Logger2.logInfo(
                StringDecoder.decode(""),
                StringDecoder.decode("") + taskResp.taskId + StringDecoder.decode("") + taskResp.status
            )

            // 记录当前任务
            isPendingTasks = true
            currentTaskId = taskResp.taskId
            taskCallbackMap[taskResp.taskId] = listener
            taskPositionMap[taskResp.taskId] = item.id
            saveMaterialName(item.id.toString(), item.materialName)

            // 开始轮询任务状态
            startPollingTaskStatus()
        }.catch { ex ->
            Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("") + ex.message)
            // 提交失败回调
            listener.onFailed(StringDecoder.decode(""), StringDecoder.decode("") + ex.message)
        }
    }

    // 记录素材 id 对应的素材名
    private fun saveMaterialName(materialId: String, materialName: String) {
        currentTaskMaterialNameMap[materialId] = materialName
    }

    suspend fun getMaterialNameById(materialId: String): String? {
        return currentTaskMaterialNameMap[materialId]
    }

    private fun startPollingTaskStatus() {

    }

    // 提交失败打点
    private fun trackFailed(materialId: Int?, failMsg: String) {
        scope {
            trackOnBackground {
                EventLogger.log(
                    StringDecoder.decode(""), JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), AppSession.gender.code)
                        put(StringDecoder.decode(""), getMaterialNameById(materialId.toString()))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), failMsg)
                    })
            }
        }
    }

    // 提交成功打点
    private fun trackSuccess(materialId: Int?) {
        scope {
            trackOnBackground {
                EventLogger.log(
                    StringDecoder.decode(""), JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), AppSession.gender.code)
                        put(StringDecoder.decode(""), getMaterialNameById(materialId.toString()))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                    })
            }
        }
    }
}
