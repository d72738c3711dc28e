/*
 * Saves a remote image or video to the device. The public entry points request a runtime
 * permission first, and only a grant leads to a download. The file is downloaded to a timestamped
 * path under the external cache directory, then handed to MediaSaver2 for the matching media type,
 * and the temporary copy is deleted. Results reach the caller through SaveCallback as success or a
 * MediaSaveError.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.brimelor.wallpaper.utils.MediaTyeInfo
import java.io.File

object MediaSaver {
    private fun requestPermissionAndSave(
        context: Context, url: String, info: MediaTyeInfo, callback: SaveCallback
    ) {
        // On denial a toast is shown and PERMISSION_DETAIN is reported, so no download or file
        // work takes place.
        PermissionUtils.permission(StringDecoder.decode(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    downloadAndVerify(context, url, info, callback)
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
                    callback.onError(MediaSaveError.PERMISSION_DETAIN)
                }
            }).request()
    }

    private fun buildTargetPath(
        context: Context, info: MediaTyeInfo, url: String
    ) = buildString {
        append(context.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
        // The file name embeds System.currentTimeMillis(), so saves started in different
        // milliseconds get different temporary files.
        append(
            when (info) {
                MediaTyeInfo.VIDEO -> StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
                MediaTyeInfo.IMAGE -> StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
            }
        )
    }

    private fun downloadAndVerify(
        context: Context, url: String, mediaType: MediaTyeInfo, callback: SaveCallback
    ) {
        val targetPath = buildTargetPath(context, mediaType, url)
        Downloader.download(url, targetPath, object : DownloadCallback<String> {
            // Progress updates are ignored, so the caller hears only the final outcome.
            override fun onProgress(current: Int, total: Int) {
                //NOOP
            }

            override fun onFailure() {
                callback.onError(MediaSaveError.DOWNLOAD_FAILED)
            }

            // The save result picks the callback: true gives onSuccess and false gives
            // SAVE_FAILED.
            override fun onDownloaded(t: String) {
                val result = when (mediaType) {
                    MediaTyeInfo.IMAGE-> MediaSaver2.saveImage(context, t)
                    MediaTyeInfo.VIDEO -> MediaSaver2.saveVideo(context, t)
                }
                if (result) {
                    callback.onSuccess()
                } else {
                    callback.onError(MediaSaveError.SAVE_FAILED)
                }
                // Runs after the callback, whatever the save result, so the cached download never
                // outlives the attempt.
                FileUtils.delete(targetPath)
            }
        })
    }

    fun saveVideo(context: Context, url: String, callback: SaveCallback) {
        requestPermissionAndSave(context, url, MediaTyeInfo.VIDEO, callback)
    }

    fun saveImage(context: Context, url: String, callback: SaveCallback) {
        requestPermissionAndSave(context, url, MediaTyeInfo.IMAGE, callback)
    }
}
