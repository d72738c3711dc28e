/*
 * Turns a selected LocalMedia into a cached file, encodes it to Base64 and submits it for face
 * detection, reporting the result through a MediaExecCallback. execMedia is the entry point: it
 * wraps the caller's callback, then processMedia does one of three things. It reuses a same-named
 * file already in the cache directory, compresses a source larger than 76,800 bytes into that
 * directory, or copies a smaller one there unchanged. Each branch stores the resulting path in
 * localMedia.cacheFileName, which detectCacheFile reads once execKeyInfo has obtained a key. The
 * object keeps no state of its own; the only shared state is the LocalMedia carried in Params.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import unnamed.Base64Callback
import unnamed.DownloadListener
import unnamed.EventTracker
import unnamed.FaceCallback
import unnamed.ImageCompressor
import unnamed.MediaExecCallback
import unnamed.PayCallback
import unnamed.ReportTracker
import unnamed.SceneMapper
import unnamed.StringDecoder
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * 媒体执行助手
 * 
 * 负责将 LocalMedia 转换为 Base64 格式，并执行人脸检测接口
 */
object MediaExecuteHelper {

    /**
     * 判断是否为大图文件
     */
    private fun isLargeFile(context: Context, media: LocalMedia): Boolean {
        // The threshold is 75 * 1024 = 76,800 bytes and the test is strict, so an 80,000-byte
        // image goes to compression while a 76,800-byte one is copied as is.
        return media.size > 75 * 1024
    }

    /**
     * 复制到缓存目录
     * @param context 上下文
     * @param localMedia 源媒体文件
     * @param targetFilePath 目标文件路径
     * @param callBack 文件复制完毕的回调
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: PayCallback<File, Any?>,
    ) {
        // The copy runs on a background thread, and both outcomes are posted back to the main
        // thread, so callers receive the callback asynchronously.
        runOnCachedThread {
            try {
                val uri = Uri.parse(localMedia.availablePath)
                val inputStream = context.contentResolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                inputStream!!.use {
                    // FileOutputStream creates the target file or truncates an existing one, then
                    // the stream is copied in 1024-byte chunks until read returns -1.
                    FileOutputStream(destFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }
                }
                runOnMainThread {
                    callBack.onSuccess(destFile)
                }
            } catch (e: Exception) {
                // Any failure, including a missing stream or an I/O error, is reported as
                // onError(null) with no further detail.
                e.printStackTrace()
                runOnMainThread {
                    callBack.onError(null)
                }
            }
        }
    }

    /**
     * 执行媒体处理
     * @param context 上下文
     * @param params 执行参数
     * @param callBack 结果回调
     */
    private fun processMedia(
        context: Context,
        params: Params,
        callBack: MediaExecCallback,
    ) {
        val cacheDirPath = getCacheDirPath(context)
        // The cache file is keyed only by the media's file name, so two items with the same name
        // share one cache entry.
        val cacheFilePath = cacheDirPath + File.separator + params.localMedia.fileName
        val cacheFile = File(cacheFilePath)
        // An existing file with that name is reused without checking its contents or size.
        if (!cacheFile.exists()) {
            if (isLargeFile(context, params.localMedia)) {
                Tag.log(StringDecoder.decode(""))
                val sourceImages = getMediaPaths(context, params.localMedia)
                // An empty list from getMediaPaths means neither the content query nor the
                // fallback path produced a usable file, so the request fails here.
                if (sourceImages.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callBack.onFailed()
                    return
                }
                val originFileName = params.localMedia.fileName
                // The value passed to ignoreBy is the same 75 that isLargeFile multiplies by 1024.
                ImageCompressor.with(context)
                    .load(sourceImages)
                    .ignoreBy(75)
                    .setTargetDir(cacheDirPath)
                    .filter { path ->
                        if (TextUtils.isEmpty(path)) {
                            return@filter false
                        }
                        val extension = path.lowercase(Locale.getDefault())
                        !(extension.contains(StringDecoder.decode("")))
                    }
                    .setRenameListener { path ->
                        Tag.log(StringDecoder.decode("") + path)
                        // Returning the original file name means the output is named like the file
                        // the existence check above looks for, so a later call with the same media
                        // can take the reuse branch.
                        originFileName
                    }
                    .setCompressListener(object : DownloadListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            Tag.log(StringDecoder.decode(""))
                            // A null result file leaves cacheFileName empty, and detection still
                            // proceeds with that value.
                            params.localMedia.cacheFileName = file?.absolutePath ?: ""
                            execKeyInfo(context, params, callBack)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            callBack.onFailed()
                        }

                    })
                    .launch()
            } else {
                Tag.log(StringDecoder.decode(""))
                copy2Cache(context, params.localMedia, cacheFilePath, object : PayCallback<File, Any?> {
                    override fun onSuccess(file: File) {
                        // The path comes from cacheFile rather than the file passed to onSuccess;
                        // both were built from the same cacheFilePath.
                        params.localMedia.cacheFileName = cacheFile.absolutePath
                        execKeyInfo(context, params, callBack)
                    }

                    override fun onError(t: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        callBack.onFailed()
                    }

                })
            }
        } else {
            Tag.log(StringDecoder.decode(""))
            params.localMedia.cacheFileName = cacheFilePath
            execKeyInfo(context, params, callBack)
        }
    }

    private fun execKeyInfo(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback,
    ) {
        // A key is fetched fresh on every request; a null key or one whose isOk() is false ends
        // the flow before any encoding happens.
        TCNetServer.fetchKey { key ->
            if (null == key || !key.isOk()) {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            } else {
                Tag.log(StringDecoder.decode(""))
                detectCacheFile(context, key, params, mediaExecCallback)
            }
        }
    }

    /**
     * 查询选中媒体的原始文件路径，查询失败时退回 [LocalMedia.getPath]
     */
    private fun getMediaPaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        // At most one path is returned: the queried column from the first cursor row, or otherwise
        // the fallback.
        val result = ArrayList<String>()
        try {
            val images = Uri.parse(localMedia.availablePath)
            val proj = arrayOf(StringDecoder.decode(""))
            // Any exception in this block sends control to the catch below, including a null
            // cursor or a null column value hitting the non-null assertions.
            val cursor = context.contentResolver.query(images, proj, null, null, null)
            cursor?.moveToFirst()
            val index = cursor?.getColumnIndex(proj[0])
            val originImagePath = cursor?.getString(index!!)
            cursor?.close()
            result.add(originImagePath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // The fallback uses localMedia.path and only accepts it if it names an existing
                // regular file.
                val originImagePath = localMedia.path
                val file = File(originImagePath)
                if (file.isFile && file.exists()) {
                    result.add(originImagePath)
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return result
    }

    private fun getCacheDirPath(context: Context): String {
        // The directory path ends with a separator, so callers append a further separator and the
        // file name to it.
        val targetPath = (context.externalCacheDir?.absolutePath + File.separator
                + StringDecoder.decode("") + File.separator)
        val targetDir = File(targetPath)
        // mkdirs' result is ignored; when the directory already exists it returns false and the
        // path is returned unchanged.
        if (targetDir.mkdirs()){}
        return targetPath
    }

    /**
     * 将缓存文件转为 Base64 后提交检测
     */
    private fun detectCacheFile(
        context: Context,
        key: TCKeyBean,
        params: Params,
        callBack: MediaExecCallback,
    ) {
        // This relies on processMedia having set cacheFileName in whichever branch ran.
        val cacheFileName = params.localMedia.cacheFileName
        TCFuncUtils.media2Base64(cacheFileName, object : Base64Callback {
            override fun onSuccess(base64: String) {
                Tag.log(StringDecoder.decode(""))
                // An empty Base64 string fails without a toast, unlike the encoding-failure branch
                // below.
                if (!TextUtils.isEmpty(base64)) {
                    // The key fetched in execKeyInfo is used to build the server instance that
                    // runs detection on the encoded image.
                    TCNetServer(key).detectFace(base64, 5, object : FaceCallback {
                        override fun onSuccess(result: DetectResponse) {
                            Tag.log(StringDecoder.decode(""))
                            callBack.onSuccess(result)
                        }

                        override fun onFailed() {
                            callBack.onFailed()
                        }
                    })
                } else {
                    callBack.onFailed()
                }
            }

            override fun onFailed() {
                ToastUtils.showShort(StringDecoder.decode(""))
                callBack.onFailed()
            }
        })
    }

    /**
     * 执行媒体检测
     * @param context 上下文
     * @param params 执行参数
     * @param mediaExecCallback 执行结果
     */
    fun execMedia(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        // An event is tracked before any work starts and is flushed in whichever callback later
        // fires.
        EventTracker.track(StringDecoder.decode(""))
        processMedia(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {
                // Both outcomes switch to the main thread before flushing, reporting and
                // forwarding. The report uses the photo mode and the scene mapped by SceneMapper,
                // so the caller's callback always runs on the main thread.
                runOnMainThread {
                    EventTracker.flush()
                    ReportTracker.report(StringDecoder.decode(""), StringDecoder.decode(""), params.getPhotoMode, SceneMapper.map(params.scene), StringDecoder.decode(""))
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }

            override fun onFailed(mediaExecError: MediaExecError?) {
                runOnMainThread {
                    EventTracker.flush()
                    ReportTracker.report(StringDecoder.decode(""), StringDecoder.decode(""), params.getPhotoMode, SceneMapper.map(params.scene), StringDecoder.decode(""))
                    mediaExecCallback.onFailed(mediaExecError)
                }
            }

        })
    }

    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    )
}
