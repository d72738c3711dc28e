/*
 * Turns a photo picked in a fragment into a face-detection result. First it puts a local copy in
 * an external cache folder: it reuses an existing file, compresses files over 75 KB and copies
 * smaller ones. It then uploads that copy and sends the returned URL to a detection call, and
 * reports a DetectResponse or a failure message through ExecCallback. uploadToOss,
 * execBigDataDetect and checkPhotoResult turn callbacks or plain calls into suspend functions with
 * suspendCoroutine, launch their work in the caller's scope, and retry up to maxRetryCount
 * timeouts of 30 seconds each. The stages share state through the LocalMedia, so the cache step
 * must finish before the upload and the width lookup.
 */
package com.luck.picture.lib

import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.AppManager
import unnamed.ImageCompressor
import unnamed.Logger2
import unnamed.PayCallback
import unnamed.StringDecoder

object DualFaceMediaExecHelper {

    private val logTag = StringDecoder.曓嚫曓嚫曓("")

    @Keep
    data class DualFaceParams(val localMedia: LocalMedia, val getPhotoMode: String, val fromPage: PageTag){
        override fun toString() = StringDecoder.曓嚫曓嚫曓("")+localMedia+
                StringDecoder.曓嚫曓嚫曓("")+getPhotoMode+
                StringDecoder.曓嚫曓嚫曓("")+fromPage+")"
    }

    /**
     * Sealed, so the when in execMediaCheck can cover every subtype without an else branch.
     */
    sealed class CheckResult {
        data class Failure(val message: String) : CheckResult(){
            override fun toString(): String {
                return StringDecoder.曓嚫曓嚫曓("")+message+")"
            }
        }

        data class ErrorCodeResult(val errorCode: Int) : CheckResult()

        /**
         * checkPhotoResult produces this with 200 once its filter call returns within the time
         * limit.
         */
        data class StatusResult(val status: Int) : CheckResult(){
            override fun toString(): String {
                return StringDecoder.曓嚫曓嚫曓("") + status + ")"
            }
        }

        /**
         * Holds the parsed detections, which may be an empty list; execMediaCheck still treats an
         * empty list as success.
         */
        data class SuccessResult(val detections: List<BigDataCheckPhotoResult.Detection>) : CheckResult(){
            override fun toString(): String {
                return StringDecoder.曓嚫曓嚫曓("")+detections+")"
            }
        }
    }

    /**
     * Each execMediaCheck run calls exactly one of these once, unless the fragment view's
     * lifecycle scope is cancelled first.
     */
    interface ExecCallback {
        fun onSuccess(response: DetectResponse)
        fun onFail(failMsg: String)
    }

    /**
     * Only timeouts use up attempts. Five timeouts in a row cost at most 5 × 30 s + 4 × 2 s = 158
     * s before the stage gives up.
     */
    private const val maxRetryCount = 5
    private const val delayMillis = 2000L // 2秒

    private fun getCacheDirPath(context: Context) = (context.externalCacheDir?.absolutePath+File.separator+
            StringDecoder.曓嚫曓嚫曓("")+File.separator).apply {
        // mkdirs runs on every call and simply returns false when the folder exists; apply hands
        // back the path string itself, which ends with a separator.
        File(this).mkdirs()
    }

    /**
     * The comparison is strict, so a file of exactly 76800 bytes takes the copy branch rather than
     * compression.
     */
    private fun isLargeMedia(localMedia: LocalMedia) = localMedia.size > 76800L//单位：字节，76800字节=75KB

    /**
     * Returns at most one path. It first tries a content-resolver lookup on availablePath; if any
     * step of that throws, it falls back to localMedia.path, but only when that names an existing
     * regular file. An empty list means neither source worked.
     */
    private fun resolveMediaPaths(
        context: Context, localMedia: LocalMedia
    ): ArrayList<String> {
        val paths = arrayListOf<String>() // 用于存储所有有效路径
        try {
            val selectedUri = Uri.parse(localMedia.availablePath)
            // Single-column projection; the same name is used below to find the column index.
            val local_img_path_proj = arrayOf(StringDecoder.曓嚫曓嚫曓(""))
            val cursor: Cursor? = context.contentResolver.query(selectedUri, local_img_path_proj, null, null, null)
            cursor?.moveToFirst()

            val column_index = cursor?.getColumnIndex(local_img_path_proj[0])
            val imgPath = cursor?.getString(column_index!!)

            cursor?.close()
            // The !! throws when the cursor or its value is null, which sends control into the
            // fallback in the catch block.
            paths.add(imgPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val path = localMedia.path
                File(path).run {
                    if (exists() && isFile) {
                        paths.add(path)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return paths
    }

    /**
     * Makes sure localMedia.cacheFileName points at a local file and resumes with true, or resumes
     * with false on any failure. The cases are checked in order, so an existing cached file is
     * reused even when the source is large. For example, a 200000-byte photo with no cached copy
     * is compressed, and a 50000-byte one is copied.
     */
    private suspend fun prepareCachedFile(
        context: Context, localMedia: LocalMedia
    ): Boolean = suspendCoroutine { continuation ->
        val cacheDirPath = getCacheDirPath(context)
        val targetFilePath = cacheDirPath + File.separator + localMedia.fileName
        val targetFile = File(targetFilePath)
        when {
            // 情况3: 文件已存在，直接使用缓存
            targetFile.exists() -> {
                Tag.log(StringDecoder.曓嚫曓嚫曓(""))
                localMedia.cacheFileName = targetFilePath
                continuation.resume(true)
            }

            // 情况2: 大文件，需要压缩处理
            isLargeMedia(localMedia) -> {
                Tag.log(StringDecoder.曓嚫曓嚫曓(""))
                // With an empty path list the compressor has nothing to load, so the method stops
                // here with a toast and false.
                val paths = resolveMediaPaths(context, localMedia)
                if (paths.isEmpty()) {
                    ToastUtils.showShort(StringDecoder.曓嚫曓嚫曓(""))
                    continuation.resume(false)
                    return@suspendCoroutine
                }
                val cacheName = localMedia.fileName
                // The rename listener hands back localMedia.fileName, the same name the exists()
                // check above looks for; 75 is the same figure as the KB threshold in
                // isLargeMedia.
                ImageCompressor.with(context).load(paths).ignoreBy(75)
                    .setTargetDir(cacheDirPath).filter { path -> !path.isNullOrEmpty() }.setRenameListener {
                        cacheName
                    }.setCompressListener(object : PayCallback<List<File>, Any> {
                            override fun onSuccess(data: List<File>) {
                                // Only the first output is used, since paths holds at most one
                                // entry.
                                val compressed = data.firstOrNull()
                                if (compressed != null) {
                                    localMedia.cacheFileName = compressed.absolutePath
                                    continuation.resume(true)
                                } else {
                                    continuation.resume(false)
                                }
                            }

                            override fun onError(err: Any) {
                                continuation.resume(false)
                            }
                        }).launch()
            }

            // 情况1: 小文件，直接复制到缓存
            else -> {
                Tag.log(StringDecoder.曓嚫曓嚫曓(""))
                // The callbacks run inside the block given to runOnCachedThread, so the
                // continuation is resumed from there.
                copyToCache(
                    context, localMedia, targetFilePath, object : PayCallback<File, Any> {
                        override fun onSuccess(data: File) {
                            // The file is checked again before it is recorded, so a success
                            // callback alone does not set cacheFileName.
                            if (targetFile.exists()) {
                                localMedia.cacheFileName = targetFile.absolutePath
                                continuation.resume(true)
                            } else {
                                continuation.resume(false)
                            }
                        }

                        override fun onError(err: Any) {
                            ToastUtils.showShort(
                                StringDecoder.曓嚫曓嚫曓("")+err)
                            continuation.resume(false)
                        }
                    })
            }
        }
    }

    /**
     * Streams the content at availablePath into targetPath. use closes both streams even when
     * copyTo throws. A null stream and any exception both go to callback.onError, so the caller
     * gets exactly one callback either way.
     */
    private fun copyToCache(
        context: Context, localMedia: LocalMedia, targetPath: String, callback: PayCallback<File, Any>
    ) = runOnCachedThread {
        try {
            val selectedImage = Uri.parse(localMedia.availablePath)
            val inputStream: InputStream? = context.contentResolver.openInputStream(selectedImage)
            if(inputStream==null) callback.onError(StringDecoder.曓嚫曓嚫曓(""))
            else{
                val targetFile = File(targetPath)
                inputStream.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                }
                callback.onSuccess(targetFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Tag.log(StringDecoder.曓嚫曓嚫曓("")+e.message)
            callback.onError(e)
        }
    }

    /**
     * Runs the stages in order: cache, upload, detect, report. It launches in
     * viewLifecycleOwner.lifecycleScope, so it needs the fragment's view to exist when called, and
     * the work stops if that view is destroyed.
     */
    fun execMediaCheck(fragment: Fragment, params: DualFaceParams, callback: ExecCallback) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {

            // 准备缓存文件
            val isExists = prepareCachedFile(fragment.requireContext(), params.localMedia)
            if (!isExists) {
                ToastUtils.showShort(StringDecoder.曓嚫曓嚫曓(""))
                callback.onFail(StringDecoder.曓嚫曓嚫曓(""))
                return@launch
            }
            // 上传文件
            val imageUrl = uploadToOss(fragment.requireContext(), params.localMedia, this)
            Tag.log("${StringDecoder.曓嚫曓嚫曓("")}${imageUrl}")

            if (imageUrl.isNullOrEmpty()) {
                ToastUtils.showShort(StringDecoder.曓嚫曓嚫曓("")+ fragment.getString(R.string.failed_to_detect))
                callback.onFail(StringDecoder.曓嚫曓嚫曓(""))
                return@launch
            }
            // remoteUrl is set only after a non-empty URL came back.
            params.localMedia.remoteUrl = imageUrl
            // 执行检测
            val detectResult = execBigDataDetect(this, imageUrl)

            when (detectResult) {
                is CheckResult.SuccessResult -> {
                    // the faces are found on the uploaded cache file; its width, else the picked photo's
                    val width = getImageWidth(params.localMedia.cacheFileName).takeIf { it > 0 } ?: params.localMedia.width
                    // An empty detection list is only logged here; the callback below receives the
                    // same response.
                    if (detectResult.detections.isEmpty()) {
                        Logger2.logDebug(logTag, StringDecoder.曓嚫曓嚫曓(""))
                        callback.onSuccess(DetectResponse.create(width, detectResult.detections, imageUrl))
                        return@launch
                    }

                    callback.onSuccess(DetectResponse.create(width, detectResult.detections, imageUrl))
                }

                is CheckResult.Failure -> {
                    ToastUtils.showShort(StringDecoder.曓嚫曓嚫曓(""))
                    callback.onFail(detectResult.message)
                }

                is CheckResult.StatusResult, is CheckResult.ErrorCodeResult -> {
                    ToastUtils.showShort(fragment.getString(R.string.failed_to_detect))
                    callback.onFail(StringDecoder.曓嚫曓嚫曓(""))
                }
            }
        }
    }

    /* ---------- 上传 OSS（带超时控制）---------- */
    private suspend fun uploadToOss(
        context: Context, localMedia: LocalMedia, scope: CoroutineScope
    ): String? = suspendCoroutine { continuation ->
        scope.launch {
            // Each attempt wraps PhotoUploadHelper's callback in suspendCancellableCoroutine so
            // withTimeout can cancel the wait. A late callback from a timed-out attempt then lands
            // on a cancelled continuation and is dropped. A null URL or an upload error resumes
            // with null and is returned at once without a retry; only timeouts retry. For example,
            // three timeouts and then a success take about 3 × 30 s + 3 × 2 s plus the upload
            // itself.
            var retryCount = 0
            while (retryCount < maxRetryCount) {
                try {
                    // 超时控制 30 秒
                    val url = withTimeout(30000) {
                        suspendCancellableCoroutine<String?> { upload ->
                            PhotoUploadHelper.uploadPhoto(
                                context, localMedia, object : PhotoUploadCallback {
                                    override fun onUploadSuccess(url: String?) {
                                        if (url != null) {
                                            Tag.log(url)
                                            upload.resume(url)
                                        } else {
                                            upload.resume(null)
                                        }
                                    }

                                    override fun onUploadError() {
                                        upload.resume(null)
                                    }
                                })
                        }
                    }
                    continuation.resume(url)
                    return@launch
                } catch (e: Exception) {
                    if (e is TimeoutCancellationException) {
                        Logger2.logError(logTag, StringDecoder.曓嚫曓嚫曓("")+e.message)
                        retryCount++
                        if (retryCount < maxRetryCount) {
                            delay(delayMillis)
                            Logger2.logDebug(logTag, StringDecoder.曓嚫曓嚫曓("")+retryCount)
                        }
                    } else {
                        Logger2.logError(logTag, StringDecoder.曓嚫曓嚫曓("")+e.message)
                        continuation.resume(null)
                        return@launch
                    }
                }
            }
            // Reached only after maxRetryCount timeouts; every other path resumes and returns
            // inside the loop, so the continuation is resumed exactly once.
            continuation.resume(null)
        }
    }

    /**
     * A response that parses but is not ok becomes a Failure built from the first reason; when
     * reason is empty, getOrNull yields null, which is appended as the text "null". Parse errors
     * are caught here, so they never cause a retry in the caller.
     */
    private fun parseCheckResult(content: String): CheckResult {
        return try {
            val result = BigDataCheckPhotoResult.fromJson(content)
            if (!result.isOk) {
                CheckResult.Failure(StringDecoder.曓嚫曓嚫曓("") + result.reason.getOrNull(0))
            } else {
                CheckResult.SuccessResult(result.detections)
            }
        } catch (e: Exception) {
            Logger2.logError(logTag, StringDecoder.曓嚫曓嚫曓("") + e.message)
            CheckResult.Failure(StringDecoder.曓嚫曓嚫曓("") + e.message)
        }
    }

    /* ---------- 内容检测（带超时控制）---------- */
    private suspend fun execBigDataDetect(
        scope: CoroutineScope, imageUrl: String
    ): CheckResult = suspendCoroutine { continuation ->
        scope.launch {
            // Same retry shape as uploadToOss, but any non-timeout exception stops the loop at
            // once. The final Failure message then depends on whether the last error was a
            // timeout. Exceptions reaching this catch come from encodeIfNeeded or detect, because
            // parseCheckResult catches its own.
            var retryCount = 0
            var lastError: Exception? = null

            while (retryCount < maxRetryCount) {
                try {
                    // The URL is encoded again on each attempt, so every retry sends the same
                    // encoded content.
                    val encodeContent = encodeIfNeeded(imageUrl)

                    val checkResult = withTimeout(30000) {
                        Tag.log("${StringDecoder.曓嚫曓嚫曓("")}${encodeContent}")
                        parseCheckResult(ShortVideoContentProcessor.detect(encodeContent))
                    }
                    continuation.resume(checkResult)
                    return@launch

                } catch (e: Exception) {
                    if (e is TimeoutCancellationException) {
                        lastError = e
                        Logger2.logError(logTag, StringDecoder.曓嚫曓嚫曓("")+e.message)
                        retryCount++
                        if (retryCount < maxRetryCount) {
                            delay(delayMillis)
                            Logger2.logDebug(logTag, StringDecoder.曓嚫曓嚫曓("")+retryCount)
                        }
                    } else {
                        lastError = e
                        Logger2.logError(logTag, StringDecoder.曓嚫曓嚫曓("")+e.message)
                        break
                    }
                }
            }

            if (lastError is TimeoutCancellationException) {
                continuation.resume(CheckResult.Failure(StringDecoder.曓嚫曓嚫曓(""))
                )
            } else {
                continuation.resume(CheckResult.Failure(StringDecoder.曓嚫曓嚫曓("")+ lastError?.message)
                )
            }
        }
    }

    /**
     * When AppManager.isFloatEnabled() is false, the content goes through aDe3 and a null result
     * becomes an empty string; otherwise it passes through unchanged.
     */
    private fun encodeIfNeeded(content: String): String {
        return if (!AppManager.isFloatEnabled()) {
            EncodeUtils.aDe3(content).orEmpty()
        } else content
    }

    /* ---------- 图片结果检查 ---------- */
    private suspend fun checkPhotoResult(
        scope: CoroutineScope, encodeContent: String, getPhotoMode: String
    ): CheckResult = suspendCoroutine { continuation ->
        scope.launch {
            // Picks a filter by mode: the two FOR_FEMALE modes use checkNotNormalPhotoBean, the
            // two FOR_MALE modes use checkMaleNormalPhotoBean, and any other mode runs nothing.
            // Each case reports StatusResult(200) once it finishes within the limit, and the
            // filter calls' return values are not read. Timeouts and other errors are handled as
            // in execBigDataDetect.
            var retryCount = 0
            var lastError: Exception? = null

            while (retryCount < maxRetryCount) {
                try {
                    withTimeout(30000) {
                        when (getPhotoMode) {
                            GetPhotoMode.FEMALE_PHOTO_FOR_FEMALE, GetPhotoMode.MALE_PHOTO_FOR_FEMALE -> {
                                DualFacePicFilterHelper.checkNotNormalPhotoBean(encodeContent)
                            }

                            GetPhotoMode.FEMALE_PHOTO_FOR_MALE, GetPhotoMode.MALE_PHOTO_FOR_MALE -> {
                                DualFacePicFilterHelper.checkMaleNormalPhotoBean(encodeContent)
                            }

                            else -> {}
                        }
                        continuation.resume(CheckResult.StatusResult(200))
                    }
                    return@launch
                } catch (e: Exception) {
                    if (e is TimeoutCancellationException) {
                        lastError = e
                        Logger2.logError(logTag, StringDecoder.曓嚫曓嚫曓("")+e.message)
                        retryCount++
                        if (retryCount < maxRetryCount) {
                            delay(delayMillis)
                            Logger2.logDebug(logTag, StringDecoder.曓嚫曓嚫曓("")+retryCount)
                        }
                    } else {
                        lastError = e
                        Logger2.logError(logTag, StringDecoder.曓嚫曓嚫曓("")+e.message)
                        break
                    }
                }
            }

            if (lastError is TimeoutCancellationException) {
                continuation.resume(CheckResult.Failure(StringDecoder.曓嚫曓嚫曓(""))
                )
            } else {
                continuation.resume(CheckResult.Failure(StringDecoder.曓嚫曓嚫曓("")+ lastError?.message)
                )
            }
        }
    }


    /**
     * With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth without
     * allocating pixels. outWidth is -1 when the file can't be decoded, and an exception also
     * returns -1. The work runs on the IO dispatcher.
     */
    suspend fun getImageWidth(imagePath: String): Int = withContext(Dispatchers.IO) {
        try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 仅解析边界，不加载到内存
            }
            BitmapFactory.decodeFile(imagePath, options)
            options.outWidth // 获取原始宽度
        } catch (e: Exception) {
            Tag.log("${StringDecoder.曓嚫曓嚫曓("")}${e}")
            -1 // 解析失败时返回-1
        }
    }

    /* ---------- 供拆分出的检测流程调用 ---------- */
    suspend fun prepareCachedFileFor(context: Context, localMedia: LocalMedia) = prepareCachedFile(context, localMedia)

    /**
     * Only uploadMediaToOss receives the continuation, so this call stays suspended until that
     * function resumes it. The result type is non-null, unlike uploadToOss.
     */
    suspend fun uploadMediaFor(context: Context, localMedia: LocalMedia, scope: CoroutineScope): String =
        suspendCoroutine { continuation ->
            scope.launch { uploadMediaToOss(localMedia, context, continuation) }
        }

    /**
     * Invokes a BigDataDetectBlock with the launch scope; if that throws, the same continuation is
     * handed to execBigDataDetectLambda.
     */
    suspend fun execBigDataDetectFor(scope: CoroutineScope, ossUrl: String): CheckResult =
        suspendCoroutine { continuation ->
            scope.launch {
                try {
                    BigDataDetectBlock(ossUrl, continuation, scope)(this)
                } catch (e: Exception) {
                    execBigDataDetectLambda(continuation)
                }
            }
        }

    /**
     * An exception thrown by checkPhotoResultLambda becomes a Failure carrying its message, or an
     * empty string when the message is null.
     */
    suspend fun checkPhotoResultFor(scope: CoroutineScope, reqId: String, suffixUrl: String): CheckResult =
        suspendCoroutine { continuation ->
            scope.launch {
                try {
                    checkPhotoResultLambda(scope, reqId, continuation, suffixUrl)
                } catch (e: Exception) {
                    continuation.resume(CheckResult.Failure(e.message.orEmpty()))
                }
            }
        }

    /**
     * Public pass-through to encodeIfNeeded, so the split flow sends content encoded exactly as
     * the built-in detect stage does.
     */
    fun encodeIfNeededFor(content: String) = encodeIfNeeded(content)

    /**
     * Public pass-through to parseCheckResult, so the split flow gets the same ok and reason
     * handling.
     */
    fun toDetectResultFor(content: String) = parseCheckResult(content)
}
