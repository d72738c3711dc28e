/*
 * Coordinates image-to-video making through one shared object: it uploads images, submits tasks,
 * fetches and caches material names, and holds the user's remaining quota and the queue limit. A
 * submitted task's callback is stored under its server task id, and then the server queue is
 * queried. While the queue holds tasks, a single polling coroutine queries the current task and
 * passes each result to TaskStatusHandler. A finished or failed task triggers tracking, then its
 * callback, then removal of that task from the shared maps. remainingQuota and queueLimit stay 0
 * until the requests launched by init return.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.i2VSampleId
import com.luck.picture.lib.i2VSampleOriginUrl
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger2
import unnamed.OssUploader
import unnamed.PollingState
import unnamed.StringDecoder
import unnamed.UploadCallback

object I2VHelper {

    private val logTag = StringDecoder.decode("")
    /**
     * True while the last queue query found tasks; the polling loop stops as soon as this turns
     * false.
     */
    private var isPendingTasks = false
    /**
     * Id of the task being polled, or empty when there is none. clearCurrentTask removes entries
     * by this id, not by the id passed to the success or failure handler.
     */
    private var currentTaskId = ""
    private var pollingJob: Job? = null
    /**
     * Maps task id to material id, with non-numeric material ids stored as -1. Entries are added
     * in updateTaskPositions and removed only in clearCurrentTask.
     */
    private var taskPositions = HashMap<String, Int>()
    internal var remainingQuota = 0
    var queueLimit = 0
        internal set
    private var callbacks = HashMap<String, TaskCallback>()
    /**
     * 10 000 ms between status queries.
     */
    const val pollIntervalMs = 1000 * 10L
    private var materialNames: HashMap<String, String> = hashMapOf()
    /**
     * Invoked first in both the success and failure handlers, before any other step.
     */
    var trackCallback: (() -> Unit)? = null
    private var initialized = false

    private val netScope: NetCoroutineScope by lazy { NetCoroutineScope() }
    private val asyncScope: CoroutineScope by lazy(asyncScopeInitializer)

    // 轮询当前任务状态，任务结束后刷新队列
    internal val pollingFlow: Flow<PollingState<I2VTaskResult>> = flow {
        // With nothing pending, the flow ends without emitting. Otherwise the first query waits
        // one full interval.
        if (!isPendingTasks) return@flow
        delay(pollIntervalMs)
        while (true) {
            // Keeps polling the same task while it is still tracked, otherwise moves to any
            // remaining task. HashMap order is undefined, so which task comes next is arbitrary.
            currentTaskId = if (taskPositions.containsKey(currentTaskId)) currentTaskId else taskPositions.keys.firstOrNull() ?: ""
            if (currentTaskId.isEmpty()) {
                Logger2.logError(StringDecoder.decode(""), StringDecoder.decode(""))
                isPendingTasks = false
                return@flow
            }
            val materialId = taskPositions[currentTaskId]
            if (materialId == null) {
                Logger2.logError(StringDecoder.decode(""), StringDecoder.decode(""))
                isPendingTasks = false
                return@flow
            }
            val pollResult = querySpecifyTask(materialId, currentTaskId)
            Logger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""))
            emit(pollResult)
            // A finished task refreshes the queue, which resets isPendingTasks and so decides
            // whether the loop goes on. Its call to startPollingTaskStatus returns at once because
            // this job is still active.
            when (pollResult) {
                is PollingState.Success, is PollingState.Failure -> {
                    queryTaskInQueue()
                }

                is PollingState.Progress -> {
                }
            }
            if (!isPendingTasks) return@flow
            delay(pollIntervalMs)
        }
    }.flowOn(Dispatchers.IO)
        .catch { e ->
            Logger2.logError(
                StringDecoder.decode(""),
                StringDecoder.decode("") + currentTaskId + StringDecoder.decode("") + e.message
            )
            // Any error, including one rethrown by querySpecifyTask, ends the flow and is reported
            // as a failure of the current task.
            onTaskFailed(currentTaskId, e.message ?: StringDecoder.decode(""))
        }

    /**
     * 制作次数是否用完
     */
    fun isQuotaExhausted(): Boolean = remainingQuota <= 0

    fun init() {
        // Repeated calls do nothing.
        if (initialized) return
        initialized = true
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        queryUserMakeTimes()
        netScope.launch {
            queueLimit = I2VApi.queryQueueLimit()
        }
        netScope.launch { initQueueTask() }
    }

    private fun queryUserMakeTimes() {
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        // Errors are swallowed, and the previous quota value is kept.
        netScope.launch {
            remainingQuota = I2VApi.queryUserMakeTimes()
        }.catch {
        }
    }

    /**
     * 准备上传图片到OSS
     */
    suspend fun uploadOssFile(context: Context, ossPath: String, filePath: String): String =
        suspendCoroutine { continuation ->
            Logger2.logDebug(logTag, StringDecoder.decode(""))
            // The continuation always resumes with a value: the uploaded URL, or an empty string
            // on failure, so callers must check for empty.
            OssUploader.upload(
                context, OssParameters().apply {
                    ossFilePath = OssUploader.OssConfig.devicePath + ossPath
                    contentType = OssUploader.OssConfig.host
                    path = filePath
                },
                object : UploadCallback {
                    override fun onSuccess(url: String) {
                        continuation.resume(url)
                    }

                    override fun onFailure() {
                        continuation.resume("")
                    }
                }
            )
        }

    /**
     * 检查是否有在制作的视频
     */
    suspend fun checkPendingTasks(): Boolean {
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        // If no earlier queue query found tasks, this answers false without a network call.
        if (!isPendingTasks) {
            Logger2.logInfo(logTag, StringDecoder.decode(""))
            return false
        }
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        return queryTaskInQueue()
    }


    /**
     * 提交任务
     */
    fun submitTask(materialData: I2VListItem, userImgUrl: String, callback: TaskCallback) {
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        // The callback is stored before the queue is queried, so a poll that finishes the task can
        // already find it. A submission error reaches the callback with an empty task id.
        netScope.launch {
            val taskId = I2VApi.submitTask(materialData, userImgUrl)
            callbacks[taskId] = callback
            queryTaskInQueue()
        }.catch { e ->
            callback.onFailed("", e.message.orEmpty())
        }
    }

    /**
     * 开始样片制作
     */
    suspend fun submitSampleTask(materialData: I2VListItem, combinedId: String): String =
        suspendCoroutine { continuation ->
            Logger2.logDebug(logTag, StringDecoder.decode(""))
            // Resumes with the server response, or with an empty string on any error.
            netScope.launch {
                val response = I2VApi.submitSampleTask(materialData, combinedId)
                continuation.resume(response)
            }.catch {
                continuation.resume("")
            }
        }

    /**
     *  获取素材名
     */
    suspend fun getMaterialNameById(materialId: String): String =
        suspendCoroutine { continuation ->
            // 先从缓存中查找
            val cachedName = materialNames[materialId]
            // An empty cached name counts as missing and is fetched again. A failed fetch resumes
            // with an empty string and caches nothing.
            if (!cachedName.isNullOrEmpty()) {
                continuation.resume(cachedName)
            } else {
                netScope.launch {
                    val name = I2VApi.getMaterialName(materialId)
                    cacheMaterialName(materialId, name)
                    continuation.resume(name)
                }.catch {
                    continuation.resume("")
                }
            }
        }

    internal fun cacheMaterialName(materialId: String, name: String) {
        materialNames[materialId] = name
    }

    fun removeCallback(callback: TaskCallback) {
        // Removes every task registered with this callback, since one callback may serve several
        // tasks. The tasks keep being polled, but their results are no longer delivered.
        val matchedKeys = callbacks.filterValues { it == callback }.keys
        if (matchedKeys.isEmpty()) return
        callbacks.keys.removeAll(matchedKeys)
    }

    private suspend fun querySpecifyTask(materialId: Int, taskId: String): PollingState<I2VTaskResult> =
        suspendCoroutine { continuation ->
            Logger2.logDebug(logTag, StringDecoder.decode("") + materialId + StringDecoder.decode("") + taskId)
            // Unlike the other wrappers, errors are rethrown through the continuation, so the
            // polling flow's catch receives them.
            netScope.launch {
                val response = I2VApi.queryTaskById(materialId, taskId)
                continuation.resume(response)
            }.catch { e ->
                continuation.resumeWithException(e)
            }
        }

    internal suspend fun queryTaskInQueue(): Boolean {
        return try {
            val tasks = withContext(Dispatchers.IO) {
                I2VApi.queryTaskInQueue()
            }
            updateTaskPositions(tasks)
            val hasTasks = tasks.isNotEmpty()
            // When the queue goes from having tasks to empty, the quota is queried again.
            if (isPendingTasks && !hasTasks) {
                queryUserMakeTimes()
            }
            Logger2.logInfo(logTag, StringDecoder.decode("") + hasTasks)
            isPendingTasks = hasTasks
            if (hasTasks) {
                startPollingTaskStatus()
            }
            // Returns the new pending state. Any exception yields false and leaves isPendingTasks
            // unchanged.
            isPendingTasks
        } catch (e: Exception) {
            Logger2.logError(logTag, StringDecoder.decode("") + e.message)
            false
        }
    }

    private fun updateTaskPositions(tasks: List<I2VWorkItem>) {
        // Only adds or overwrites entries; tasks missing from the response stay tracked until
        // cleared.
        if (tasks.isEmpty()) return
        tasks.forEach {
            val taskId = it.processId
            val materialId = it.materialId
            taskPositions[taskId] = materialId.toIntOrNull() ?: -1
        }
    }

    private fun startPollingTaskStatus() {
        // Keeps at most one polling job running.
        if (pollingJob?.isActive == true) return
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        pollingJob = asyncScope.launch {
            pollingFlow.collect(TaskStatusHandler)
        }
    }

    private fun stopPollingTaskStatus() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private fun trackSuccess() {
        // Reads the material id before clearCurrentTask removes the entry, which is why both
        // handlers track before clearing.
        val materialId = taskPositions[currentTaskId]
        asyncScope.launch {
            I2VApi.trackMakeSuccess(materialId)
        }
    }

    internal fun onTaskSuccess(taskId: String, result: I2VTaskResult) {
        trackCallback?.invoke()
        trackSuccess()
        Logger2.logDebug(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        // Tracking runs even for an empty id. A task without a registered callback is still
        // cleared.
        if (taskId.isEmpty()) return
        val callback = findCallback(taskId) ?: return clearCurrentTask()
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        callback.onSuccess(result)
        clearCurrentTask()
    }

    internal fun onTaskFailed(taskId: String, msg: String) {
        trackCallback?.invoke()
        trackFailed(msg)
        Logger2.logDebug(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) return
        // Same order as onTaskSuccess: tracking, then callback, then clearing.
        val callback = findCallback(taskId) ?: return clearCurrentTask()
        Logger2.logDebug(logTag, StringDecoder.decode(""))
        callback.onFailed(taskId, msg)
        clearCurrentTask()
    }

    private fun findCallback(taskId: String) = callbacks[taskId]

    private fun clearCurrentTask() {
        taskPositions.remove(currentTaskId)
        callbacks.remove(currentTaskId)
    }

    private fun trackFailed(msg: String) {
        val materialId = taskPositions[currentTaskId]
        asyncScope.launch {
            I2VApi.trackMakeFailed(materialId, msg)
        }
    }

    interface TaskCallback {
        fun onFailed(taskId: String, msg: String)
        fun onSuccess(result: I2VTaskResult)
    }

    /**
     * The type is SAMPLE only if every item has a sample origin URL; items lacking one are left
     * out of the id list. For example, [s1, custom, s3] gives CUSTOM with s1 and s3 joined by the
     * decoded separator. An empty list gives SAMPLE with no ids.
     */
    fun buildRawMaterial(mediaList: List<LocalMedia>, listItem: I2VListItem): I2VMakeRawMaterial {
        val sampleIds = StringBuilder()
        // 只要有一张不是样片，就按自定义素材处理
        var isListSample = true
        mediaList.forEach { item ->
            if (item.i2VSampleOriginUrl.isNullOrEmpty()) {
                isListSample = false
                return@forEach
            }
            if (sampleIds.isNotEmpty()) sampleIds.append(StringDecoder.decode(""))
            sampleIds.append(item.i2VSampleId)
        }
        return I2VMakeRawMaterial(
            if (isListSample) I2VMakeRawMaterial.Type.SAMPLE else I2VMakeRawMaterial.Type.CUSTOM,
            sampleIds.toString(),
            mediaList,
            listItem
        )
    }

}
