/*
 * Checks picked media one at a time before an image-to-video step. It fetches a key, makes sure
 * each item has a local cache copy (reused, copied raw, or compressed, depending on size) and can
 * run face detection on that copy. The work runs as a coroutine in the fragment's view lifecycle
 * scope. The callback-based file and network helpers are wrapped with suspendCoroutine, so each
 * item finishes before the next one starts. prepareCacheFile must run before detectFace, because
 * detection reads the cacheFileName that preparation writes onto the LocalMedia, and the outcome
 * is reported through MediaCheckCallback.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Base64Callback
import unnamed.DownloadListener
import unnamed.EventTracker
import unnamed.FaceCallback
import unnamed.ImageCompressor
import unnamed.PayCallback
import unnamed.StringDecoder

/**
 * 多图片处理辅助类（支持单个或多个图片选择，如 I2V 多图场景）
 */
object MultiMediaExecuteHelper {

    /**
     * One entry per checked media; passing entries carry an empty failMsg.
     */
    @Keep
    data class MediaCheckResult(val result:Boolean,val failMsg:String)

    /**
     * Input to execI2VMediaCheck; faceCheckRequired defaults to true, so detection runs unless the
     * caller turns it off.
     */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true
    )


    /**
     * At most one of these is called per run: onCheckResults on empty input or at the first
     * failure, onMediaListReady when every media passes.
     */
    interface MediaCheckCallback{
        fun onCheckResults(results:MutableList<MediaCheckResult>)
        fun onMediaListReady(mediaList:List<LocalMedia>)
    }

    /**
     * 为每个媒体执行准备+人脸识别，返回每个媒体的检查结果
     */
    fun execI2VMediaCheck(fragment: Fragment, params: MultiMediaParams,callback:MediaCheckCallback) {
        // Tied to the fragment's view lifecycle, so the coroutine is cancelled when the view is
        // destroyed; steps run in sequence because each helper suspends until its callback fires.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (fragment.context == null) return@launch
            val results = mutableListOf<MediaCheckResult>()
            val medias = params.medias
            // An empty list is reported as an empty result list, and no key is fetched.
            if (medias.isEmpty()) {
                callback.onCheckResults(results)
                return@launch
            }

            // 获取 TC 密钥
            val keyBean = TCNetServer.fetchKey()
            // A missing key is reported as a single failed entry before any media is touched.
            if (keyBean == null) {
                results.add(MediaCheckResult(false, StringDecoder.decode("")))
                callback.onCheckResults(results)
                return@launch
            }

            // 为每个媒体串行执行：如果无 SampleOriginUrl 则本地准备（复制/压缩）→ 人脸识别
            for (media in medias) {
                // Media that carry a sample origin URL skip both cache preparation and face
                // detection and are recorded as passing.
                val hasSampleUrl = !media.i2VSampleOriginUrl.isNullOrEmpty()
                if (!hasSampleUrl) {
                    val prepareOk = prepareCacheFile(fragment.requireContext(), media)
                    // A failure stops the loop, so results holds the passes so far plus one failed
                    // entry; for example, if the third of four items fails, it holds two passes
                    // and one failure.
                    if (!prepareOk) {
                        results.add(MediaCheckResult(false, StringDecoder.decode("")))
                        callback.onCheckResults(results)
                        return@launch
                    }
                }

                // 人脸识别（如果需要）
                if (params.faceCheckRequired && !hasSampleUrl) {
                    val detectResult = detectFace(keyBean, media)
                    // Null covers a failed base64 encoding, an empty encoding and a failed
                    // detection call alike.
                    if (detectResult == null) {
                        results.add(MediaCheckResult(false, StringDecoder.decode("")))
                        callback.onCheckResults(results)
                        return@launch
                    } else {
                        results.add(MediaCheckResult(true, ""))
                    }
                }else{
                    results.add(MediaCheckResult(true, ""))
                }
            }

            // On full success the original list is passed on, its items now carrying cacheFileName
            // and, where detected, detectResponse; the collected results list is not delivered on
            // this path.
            callback.onMediaListReady(params.medias)
        }
    }

    /**
     * Each branch resumes the continuation exactly once: with true after media.cacheFileName has
     * been set, or with false after a toast.
     */
    private suspend fun prepareCacheFile(
        context: Context,
        media: LocalMedia
    ): Boolean = suspendCoroutine { cont ->
        val cacheDir = cacheDirPath(context)
        val targetFilePath = "$cacheDir${File.separator}${media.fileName}"
        val targetFile = File(targetFilePath)
        // A file of the same name already in the cache directory is reused without checking its
        // contents.
        if (targetFile.exists()) {
            Tag.log(StringDecoder.decode(""))
            media.cacheFileName = targetFilePath
            cont.resume(true)
        } else if (!isLargeMedia(context, media)) {
            Tag.log(StringDecoder.decode(""))
            copy2Cache(context, media, targetFilePath, object : PayCallback<File, Any?> {
                override fun onError(tag: Any?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cont.resume(false)
                }

                override fun onSuccess(result: File) {
                    media.cacheFileName = targetFile.getAbsolutePath()
                    cont.resume(true)
                }
            })
        } else {
            Tag.log(StringDecoder.decode(""))
            // The compressor is loaded with file paths, so the content URI is resolved first; an
            // empty result means failure.
            val realPaths = queryFilePaths(context, media)
            if (realPaths.isEmpty()) {
                ToastUtils.showShort(StringDecoder.decode(""))
                cont.resume(false)
                return@suspendCoroutine
            }

            val targetFileName = media.fileName
            // The 75 given to ignoreBy is the same number isLargeMedia multiplies by 1024 for its
            // size limit.
            ImageCompressor.with(context)
                .load(realPaths)
                .ignoreBy(75)
                .setTargetDir(cacheDir)
                .filter { s ->
                    // 判断该文件是否需要处理
                    !TextUtils.isEmpty(s)
                            && !s.lowercase(Locale.getDefault()).contains(StringDecoder.decode(""))
                }
                .setRenameListener { s ->
                    Tag.log(StringDecoder.decode("") + s)
                    // Every input is renamed to media.fileName, the same name used to build
                    // targetFilePath.
                    targetFileName
                }
                .setCompressListener(object : DownloadListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File?) {
                        Tag.log(StringDecoder.decode(""))
                        // A null file still resumes true, but leaves cacheFileName empty.
                        media.cacheFileName = if (file != null) file.absolutePath else ""
                        cont.resume(true)
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        cont.resume(false)
                    }
                })
                .launch()
        }
    }

    /**
     * 复制文件到缓存
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: PayCallback<File, Any?>
    ) {
       // The copy runs on a background thread, and both outcomes are posted back to the main
       // thread, where the suspended prepareCacheFile resumes.
       runOnCachedThread {
            try {
                val uri = Uri.parse(localMedia.availablePath)
                val inputStream = context.getContentResolver().openInputStream(uri)
                val destFile = File(targetFilePath)
                // A null stream from the resolver throws here and is reported through onError like
                // any other exception; the nested use blocks close both streams even on failure.
                inputStream!!.use {
                    FileOutputStream(destFile).use { fos ->
                        val buffer = ByteArray(1024)
                        var len: Int
                        // Only the len bytes actually read are written, so a short final read does
                        // not append stale buffer data.
                        while ((inputStream.read(buffer).also { len = it }) != -1) {
                            fos.write(buffer, 0, len)
                        }
                    }
                }

                runOnMainThread { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMainThread { callBack.onError(null) }
            }
        }
    }

    /**
     * 查询文件真实路径
     */
    private fun queryFilePaths(context: Context, media: LocalMedia): ArrayList<String> {
        // Returns at most one path: the queried column value, or, if anything in the query throws
        // (including !! on a null cursor value), media.path when it names an existing regular
        // file; otherwise the list is empty.
        val realPaths = ArrayList<String>()
        try {
            val uri = Uri.parse(media.availablePath)
            val proj = arrayOf(StringDecoder.decode(""))
            val actualImageCursor =
                context.getContentResolver().query(uri, proj, null, null, null)
            actualImageCursor?.moveToFirst()
            val actual_image_column_index: Int? = actualImageCursor?.getColumnIndex(proj[0])
            val img_path: String? = actualImageCursor?.getString(actual_image_column_index!!)
            actualImageCursor?.close()
            realPaths.add(img_path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果查询失败，尝试从 path 获取
            try {
                val path = media.path
                val file = File(path)
                if (file.exists() && file.isFile) {
                    realPaths.add(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return realPaths
    }

    /**
     * 获取缓存目录路径
     */
    private fun cacheDirPath(context: Context): String {
        // Builds the external cache path plus a fixed subdirectory with a trailing separator and
        // creates it if missing; callers append the file name directly.
        val dirPath = context.getExternalCacheDir()
            ?.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator
        File(dirPath).mkdirs()
        return dirPath
    }

    /**
     * 判断是否为大媒体文件
     */
    private fun isLargeMedia(context: Context?, media: LocalMedia): Boolean {
        // Size is compared in bytes against 75 * 1024 = 76,800.
        return media.getSize() > 75 * 1024
    }

    /**
     * 执行人脸识别
     */
    private suspend fun detectFace(keyBean: TCKeyBean, media: LocalMedia): DetectResponse? =
        suspendCoroutine { cont ->
            val imagePath = media.cacheFileName
            // Encodes the cached copy rather than the original URI, so prepareCacheFile must have
            // set cacheFileName first.
            TCFuncUtils.media2Base64(imagePath, object : Base64Callback {
                override fun onFailed() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cont.resume(null)
                }

                override fun onSuccess(result: String) {
                    Tag.log(StringDecoder.decode(""))
                    if (!TextUtils.isEmpty(result)) {
                        // An empty encoding resumes null without calling the service; each
                        // detection outcome is also recorded as a tracking event before resuming.
                        TCNetServer(keyBean).detectFace(result, 5, object : FaceCallback {
                            override fun onFailed() {
                                EventTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                cont.resume(null)
                            }

                            override fun onSuccess(response: DetectResponse) {
                                Tag.log(StringDecoder.decode(""))
                                // The response is stored on the media itself, so it travels with
                                // the list handed to onMediaListReady.
                                media.detectResponse = response
                                EventTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                cont.resume(response)
                            }
                        })
                    } else {
                        cont.resume(null)
                    }
                }
            })
        }
}
