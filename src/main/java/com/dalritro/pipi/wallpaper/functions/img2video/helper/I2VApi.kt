/*
 * Wraps each image-to-video server call as a suspend function that posts to a path and returns one
 * field of the typed reply. Task polling goes through queryTaskById, which maps the reply's status
 * to a PollingState for the caller to act on. The two track functions log make results with the
 * material name looked up through I2VHelper. The calls are independent and share no state.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppSession
import unnamed.EventLogger
import unnamed.JsonRequestBody
import unnamed.PollingState
import unnamed.ResponseConverter
import unnamed.StringDecoder
import unnamed.trackOnBackground

/**
 * 图生视频任务服务的请求（经应用的网络层发往配置的服务地址，路径即方法名）
 */
object I2VApi {

    /** 剩余制作次数 */
    suspend fun queryUserMakeTimes(): Int = userMakeTimes("queryUserMakeTimes").remainNum

    /** 队列上限 */
    suspend fun queryQueueLimit(): Int = userMakeTimes("queryQueueLimit").totalNum

    /**
     * Both queries post to different paths but read the same reply type, one taking remainNum and
     * the other totalNum.
     */
    private suspend fun userMakeTimes(path: String): I2VUserMakeTimesResp = coroutineScope {
        Post<I2VUserMakeTimesResp>(path) {
            converter = ResponseConverter()
        }.await()
    }

    /**
     * 提交任务（图片转视频），返回任务 id
     */
    suspend fun submitTask(item: I2VListItem, userImgUrl: String): String = coroutineScope {
        // The template's name fills both sceneName and scene, while ratio, type, sources and
        // obsLimit are fixed for every task.
        Post<I2VSubmitTaskResp>("submitTask") {
            json(
                "prompt" to item.prompt,
                "ratio" to "9_16",
                "sceneName" to item.name,
                "scene" to item.name,
                "type" to "scene",
                "sources" to 1,
                "startImg" to userImgUrl,
                "obsLimit" to 2,
            )
        }.await().id
    }

    /**
     * 提交样片任务，返回样片视频地址
     */
    suspend fun submitSampleTask(item: I2VListItem, combinedId: String): String = coroutineScope {
        // The request body comes from SubmitSampleTaskBlock, built from the combined sample id and
        // the item.
        Post<I2VSampleTaskResp>("submitSampleTask", SubmitSampleTaskBlock(combinedId, item)).await().graphVideoUrl
    }

    /** 素材名 */
    suspend fun getMaterialName(materialId: String): String = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher and returns only materialName; for example "12" is sent as 12
        // and "a12" as 0.
        postMaterialName("getMaterialName", null) {
            // Non-numeric ids are sent as 0
            setBody(JsonRequestBody(StringDecoder.decode("") to (materialId.toIntOrNull() ?: 0)))
        }.materialName
    }

    /** 指定 id 查询任务状态 */
    suspend fun queryTaskById(materialId: Int, taskId: String): PollingState<I2VTaskResult> {
        // Only the request runs on IO; the status mapping below runs on the caller's dispatcher.
        val result = withContext(Dispatchers.IO) {
            postQuerySpecifyTask("queryTaskById", null) {
                body = JsonRequestBody(
                    StringDecoder.decode("") to materialId,
                    StringDecoder.decode("") to taskId
                )
            }
        }
        // 返回结果没有id时沿用taskId
        if (result.id.isEmpty()) {
            // This lets the Failure below carry the requested id instead of an empty one.
            result.id = taskId
        }
        // The status is compared with three decoded constants in order, and the first match wins.
        // Any other status is treated as a failure carrying the reply's message.
        return when (result.taskStatus) {
            StringDecoder.decode("") -> PollingState.Success(result)
            StringDecoder.decode("") -> PollingState.Failure(result.id, result.taskStatusMsg)
            StringDecoder.decode("") -> PollingState.Progress(result)
            else -> PollingState.Failure(result.id, result.taskStatusMsg)
        }
    }

    /** 队列中的任务 */
    suspend fun queryTaskInQueue(): List<I2VWorkItem> = coroutineScope {
        // The reply is the list of queued works, parsed straight into I2VWorkItem.
        Post<List<I2VWorkItem>>("queryTaskInQueue") {
            body = JsonRequestBody(
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to 0
            )
        }.await()
    }

    // 制作成功打点
    suspend fun trackMakeSuccess(materialId: Int?) = trackOnBackground {
        // Logged through trackOnBackground; a null materialId is looked up as the text "null".
        EventLogger.log(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), AppSession.gender.code)
                put(StringDecoder.decode(""), I2VHelper.getMaterialNameById(materialId.toString()))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            })
    }

    // 制作失败打点
    suspend fun trackMakeFailed(materialId: Int?, failMsg: String) = trackOnBackground {
        // Built like the success log, with the gender code, the material name and failMsg among
        // its values.
        EventLogger.log(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), AppSession.gender.code)
                put(StringDecoder.decode(""), I2VHelper.getMaterialNameById(materialId.toString()))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), failMsg)
            })
    }
}
