/*
 * Submits a two-face fusion job built from the chosen material and the face data of the selected
 * media, then polls the server until the result image is ready and publishes the outcome as a
 * UiState. A material and a media list must be set before submitTask, because canSubmit rejects a
 * missing material id, a missing video number or an empty list. A successful submit stores the
 * returned process id, posts the estimated processing time and starts a polling coroutine in
 * viewModelScope. That coroutine calls requestTaskResult on each round and stops after posting
 * Success or Fail, or when cancelPolling is called.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.HeaderHelper
import unnamed.JsonRequestBody
import unnamed.Logger2
import unnamed.SceneMapper
import unnamed.StringDecoder
import com.luck.picture.lib.detectResponse

class DualFaceMakingVM : ViewModel() {

    /**
     * Success carries the result image URL and Fail carries the message shown to the user.
     */
    sealed class UiState {
        data class Success(val imgUrl: String) : UiState()
        data class Fail(val failMsg: String) : UiState()
    }


    /**
     * Counts query attempts and is checked against maxPollCount before each attempt.
     */
    private var pollCount = 0
    var material: MaterialBean? = null

    private val _uiState  = MutableLiveData<UiState>()
    /**
     * Wall-clock time at which the server accepted the submission.
     */
    var submitTimeMillis: Long = 0L
    private var pollJob: Job? = null
    /**
     * Estimated processing time in milliseconds, converted from the server's seconds.
     */
    private val _processTimeLiveData = MutableLiveData<Long>()
    /**
     * The order of this list sets the order of the URL, rectangle and key-point lists sent on
     * submit.
     */
    private var mediaList = arrayListOf<LocalMedia>()
    /**
     * Process id returned by the submit call and sent with every result query.
     */
    private var visionProcessId = ""

    companion object {
        private val emptyText = StringDecoder.decode("")
        /**
         * With 15 attempts and a 2000 ms wait before each one, polling gives up after about 30
         * seconds of waiting plus request time.
         */
        private var maxPollCount = 15
        private var pollIntervalMs = 2000L
    }

    fun getUiState(): LiveData<UiState> = _uiState
    fun getProcessTimeLiveData(): LiveData<Long> = _processTimeLiveData


    fun submitTask() {
        if (!canSubmit()){
            postError(StringDecoder.decode(""))
            return
        }
        scopeLife {
            val res = Post<BigDataSubmitFusionResp>(StringDecoder.decode("")) {
                // The URL list gets one entry per media item, but the rectangle and key-point
                // lists skip items with no path or no detected face, so the lists can differ in
                // length.
                setBody(BigDataSubmitFusionReq(collectOssUrls(), collectFaceRects(), collectKeyPoints(),
                    material?.materialId ?: "", material?.videoNo ?: ""
                ))
            }.await()
            // A response without a process id counts as a failure, and polling never starts.
            if (res.visionProcessId.isEmpty()){
                postError(StringDecoder.decode(""))
                return@scopeLife
            }
            // For example, a processTime of 12 seconds is posted as 12000 ms.
            _processTimeLiveData.postValue(res.processTime * 1000L)
            submitTimeMillis = System.currentTimeMillis()
            visionProcessId = res.visionProcessId
            startTaskCheckLoop()
        }.onError {
            _uiState.postValue(UiState.Fail(StringDecoder.decode("")))
        }
    }

    private fun collectKeyPoints(): List<List<List<Double>>> {
        val items = mutableListOf<List<List<Double>>>()
        mediaList.forEach {
            if (it.path.isNullOrEmpty()){
            } else {
                // Uses the selected face if there is one, otherwise the first detected face, and
                // skips the item if neither exists.
                val bestFace = it.detectResponse.selectFaceInfo ?: it.detectResponse.faceInfos?.firstOrNull() ?: return@forEach
                items.add(bestFace.keyPoints)
            }
        }
        return items
    }

    private fun collectFaceRects(): List<List<Int>> {
        val items = mutableListOf<List<Int>>()
        mediaList.forEach {
            if (it.path.isNullOrEmpty()){

            } else {
                val bestFace = it.detectResponse.selectFaceInfo
                    ?: it.detectResponse.faceInfos?.firstOrNull()
                    ?: return@forEach
                // Turns x, y, width and height into left, top, right and bottom; for example x=10,
                // y=20, w=100, h=50 gives [10, 20, 110, 70].
                items.add(listOf(bestFace.x, bestFace.y, bestFace.x + bestFace.width, bestFace.y + bestFace.height))
            }
        }
        return items
    }

    private fun collectOssUrls(): List<String> {
        val items = mutableListOf<String>()
        mediaList.forEach {
            if (it.path.isNullOrEmpty()){
                // Keeps a placeholder entry so that positions stay aligned with mediaList.
                items.add("")
            } else {
                items.add(it.detectResponse.bigDataOssUrl)
            }
        }
        return items
    }


    private fun startTaskCheckLoop() {
        pollJob = viewModelScope.launch {
            while (true) {
                // The count is checked before it is incremented, so at most maxPollCount queries
                // are sent.
                if (pollCount >= maxPollCount) {
                    postError(StringDecoder.decode(""))
                    return@launch
                }
                pollCount++
                delay(pollIntervalMs)
                val res = requestTaskResult()
                if (res == null) {
                    postError(StringDecoder.decode(""))
                    return@launch
                }
                // Status code 3 ends polling with a failure, while any other status without an
                // image URL goes on to the next round.
                if (res.jobStatusCode == 3){
                    postError(StringDecoder.decode(""))
                    return@launch
                }
                val imageUrl = res.imageUrl
                if (!imageUrl.isNullOrEmpty()) {
                    reportSuccess(imageUrl)
                    return@launch
                }
            }
        }
    }


    // Resumes with the query result, or with null when the request fails.
    private suspend fun requestTaskResult(): BigDataQueryFusionResp?{
        // Turns the callback-style scopeLife request into a suspend call that resumes once, either
        // with the response or with null.
        return suspendCoroutine { coroutine ->
            scopeLife {
                val res = Post<BigDataQueryFusionResp>(StringDecoder.decode("")) {
                    setBody(JsonRequestBody(HeaderHelper.pair(StringDecoder.decode(""), visionProcessId)))
                }.await()
                Logger2.log(StringDecoder.decode(""), res.toString())
                coroutine.resume(res)
            }.onError {
                coroutine.resume(null)
            }
        }
    }

    /**
     * Records the tracking event before posting Success with the image URL.
     */
    private fun reportSuccess(url: String) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), "",
                material?.unlockType()?.des ?: "", AppSession.gender.code,
                material?.videoNo ?: "", SceneMapper.sceneName(FunctionScene.DUAL_FACE_IMG),
                null, null, 0L, null, material?.name ?: "", "",
                day = SceneMapper.sceneId(FunctionScene.DUAL_FACE_IMG)
            )
        )
        _uiState.postValue(UiState.Success(url))
    }

    private fun postError(message: String) {
        _uiState.postValue(UiState.Fail(message))
    }

    private fun canSubmit(): Boolean {
        if (material?.materialId.isNullOrEmpty()) return false
        if (material?.videoNo.isNullOrEmpty()) return false
        return mediaList.isNotEmpty()
    }

    /**
     * Stops the polling coroutine without posting any UiState.
     */
    fun cancelPolling() {
        pollJob?.cancel()
    }

    /**
     * Returns the list instance held here, not a copy.
     */
    fun getMediaList(): ArrayList<LocalMedia> = mediaList

    fun setMediaList(list: ArrayList<LocalMedia>) {
        // Stores the reference that was passed in, so later changes made by the caller show up on
        // the next submit.
        mediaList = list
    }
}
