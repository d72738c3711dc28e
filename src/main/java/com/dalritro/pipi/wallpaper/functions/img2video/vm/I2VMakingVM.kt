/*
 * Runs one image-to-video job for a screen and reports the outcome through two LiveData streams. A
 * caller sets material, and optionally currentItem, then calls submitTask, which picks a path from
 * the material type. Sample material goes through I2VHelper.submitSampleTask with a fixed wait.
 * Other material first has its images combined when there are two or more, is then uploaded, and
 * is submitted with a callback. Both paths end in onTaskSucceeded, which posts the first video, or
 * in reportError, which posts a status message, and both clear the submitting flag.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import unnamed.FileConverter
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.TimeFormatter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class I2VMakingVM : ViewModel() {
    companion object {
        private val logTag = StringDecoder.decode("")
    }

    val defaultMessage = StringDecoder.decode("")
    val placeholder = StringDecoder.decode("")

    /**
     * Keeps the callback given to I2VHelper so onCleared can remove that same instance; only the
     * normal path assigns it.
     */
    private var helperListener: I2VHelper.TaskCallback? = null
    private var submitResponse: I2VSubmitTaskResp? = null

    /**
     * Set true at the start of submitTask and set false again only by reportError or
     * onTaskSucceeded.
     */
    var submitting = false
    /**
     * Ends a job as failed: logs the item id, the model of result (null on the sample and upload
     * failures) and msg. postValue lets the status update be delivered on the main thread
     * whichever thread calls this; material must be non-null.
     */
    private fun reportError(result: I2VTaskResult?, msg: String) {
        submitting = false

        Logger2.logError(
            logTag,
            "${StringDecoder.decode("")}${material!!.item.id}${StringDecoder.decode("")}${result?.model}${StringDecoder.decode("")}$msg"
        )
        mutableStatusMessage.postValue(StringDecoder.decode(""))
    }

    /**
     * Millisecond timestamp taken when a sample task starts; the success log and elapsedTimeText
     * measure from it.
     */
    private var startTime = 0L
    /**
     * Ends a job as successful; result.videoResult must hold at least one entry, since only the
     * first is logged and posted.
     */
    private fun onTaskSucceeded(result: I2VTaskResult) {
        submitting = false

        Logger2.logInfo(
            logTag,
            "${StringDecoder.decode("")}${material!!.item.id}${StringDecoder.decode("")}${TimeFormatter.format(System.currentTimeMillis() - startTime)}${StringDecoder.decode("")}${result.id}${StringDecoder.decode("")}${result.videoResult.first().url}"
        )
        mutableVideoResult.postValue(result.videoResult.first())
    }

    /**
     * 提交任务（格式：样例）
     */
    private fun submitSampleTask() {
        // The helper returns a video url. After a fixed 5 second wait, a non-empty url is wrapped
        // in a one-item I2VTaskResult and treated as success, and an empty one as failure.
        viewModelScope.launch {
            val sampleVideo = I2VHelper.submitSampleTask(material!!.item, material!!.imgUrl)
            delay(5000L)
            if (sampleVideo.isNotEmpty()) {
                val sampleResult = I2VTaskResult(
                    videoResult = listOf(
                        I2VTaskResultVideo(
                            url = sampleVideo
                        )
                    )
                )
                onTaskSucceeded(sampleResult)
            } else {
                reportError(null, StringDecoder.decode(""))
            }
        }
    }

    /**
     * 提交任务（格式：正常图片）
     */
    private fun submitNormalTask(context: Context) {
        Logger2.logDebug(
            logTag,
            StringDecoder.decode("")
        )

        viewModelScope.launch {
            // Any exception while downloading, combining or uploading ends this coroutine through
            // reportError with the exception's message, or empty text when it has none.
            val ossUrl = try {
                preProcessUserImg(context)
            } catch (e: Exception) {
                return@launch reportError(null, e.message.orEmpty())
            }

            // The callback is stored before submission so onCleared can remove it; each override
            // forwards to reportError or onTaskSucceeded first and then logs the task id.
            helperListener = object : I2VHelper.TaskCallback {
                override fun onFailed(id: String, msg: String) {
                    reportError(null, msg)
                    Logger2.logInfo(
                        StringDecoder.decode(""),
                        "${StringDecoder.decode("")}$id${StringDecoder.decode("")}$msg"
                    )
                }

                override fun onSuccess(result: I2VTaskResult) {
                    onTaskSucceeded(result)
                    Logger2.logInfo(
                        StringDecoder.decode(""),
                        "${StringDecoder.decode("")}${result.id}${StringDecoder.decode("")}${result.videoResult.first().url}"
                    )
                }
            }
            helperListener?.let {
                I2VHelper.submitTask(material!!.item, ossUrl, it)
            }
        }
    }

    /**
     * Passes the stored callback to I2VHelper.removeCallback; nothing is removed when no normal
     * task was submitted.
     */
    override fun onCleared() {
        super.onCleared()
        helperListener?.let { I2VHelper.removeCallback(it) }
    }

    private val mutableStatusMessage = MutableLiveData<String>()
    val statusMessage: LiveData<String>
        get() = mutableStatusMessage

    /**
     * Formats milliseconds since startTime with TimeFormatter behind a decoded prefix.
     */
    private fun elapsedTimeText(): String {
        val time = System.currentTimeMillis() - startTime
        return "${StringDecoder.decode("")}${TimeFormatter.format(time)}"
    }

    private val mutableVideoResult = MutableLiveData<I2VTaskResultVideo>()
    val videoResult: LiveData<I2VTaskResultVideo>
        get() = mutableVideoResult

    /**
     * 下载图片
     */
    private suspend fun downloadImg(context: Context, imgUrl: String): String {
        // On the IO dispatcher, Net's Get with FileConverter saves imgUrl into the app cache
        // directory, and await suspends until the file exists; its absolute path is returned.
        return withContext(Dispatchers.IO) {
            val downloadFile = Get<File>(imgUrl) {
                setConverter(FileConverter())
                setDownloadDir(context.cacheDir)
            }.await()
            downloadFile.absolutePath
        }
    }

    /**
     * 多于一张图片时，先把前两张合并成一张
     */
    private suspend fun preProcessUserImg(context: Context): String {
        // With zero or one media item, the first is used as is, and an empty list throws from
        // first(). With two or more, only the first two are combined, each read from cacheFileName
        // when set or else downloaded from its path. For example, three images yield one file made
        // from images one and two.
        val bindMedia = if (material!!.mediaList.size <= 1) {
            material!!.mediaList.first()
        } else {
            val mediaOne = material!!.mediaList.first()
            val mediaTwo = material!!.mediaList[1] as LocalMedia
            val mediaOneCachePath = material!!.mediaList.first().cacheFileName.takeIf { !it.isNullOrEmpty() }
                ?: downloadImg(context, mediaOne.path)
            val mediaTwoCachePath = (material!!.mediaList[1] as LocalMedia).cacheFileName.takeIf { !it.isNullOrEmpty() }
                ?: downloadImg(context, mediaTwo.path)
            val bindFile = ImgCombiner.combineBitmaps(context, mediaOneCachePath, mediaTwoCachePath)
            // The combined file is wrapped in a new LocalMedia so both branches supply a fileName
            // and a cacheFileName for the upload.
            LocalMedia().apply {
                fileName = bindFile.name
                cacheFileName = bindFile.absolutePath
            }
        }
        // The returned url becomes the image passed to I2VHelper.submitTask.
        return I2VHelper.uploadOssFile(
            context,
            bindMedia.fileName,
            bindMedia.cacheFileName
        )
    }

    var currentItem: I2VListItem? = null
    /**
     * Must be set before submitTask; the submit and preprocessing methods read it with !!.
     */
    var material: I2VMakeRawMaterial? = null
    /**
     * Empty text when currentItem is null.
     */
    val itemName: String
        get() = currentItem?.materialName ?: ""
     /**
      * Returns without launching when material is null. The launched coroutine only dispatches,
      * since both submit methods start their own coroutines in viewModelScope. Only SAMPLE sets
      * startTime; every other type goes through submitNormalTask with the given context.
      */
     fun submitTask(context: Context){
        submitting = true
        if(material==null)return
        viewModelScope.launch {
            when(material!!.type){
                I2VMakeRawMaterial.Type.SAMPLE -> {
                    startTime = System.currentTimeMillis()
                    Logger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""))
                    submitSampleTask()
                }
                else -> {
                    submitNormalTask(context)
                }
            }
        }
    }
}
