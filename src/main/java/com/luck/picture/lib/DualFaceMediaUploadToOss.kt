/*
 * Builds a remote object path from an upload directory, the device id and the media file name. It
 * then fills an OssParameters with that path and the local cached file, runs the suspending
 * upload, and passes the string result to the given continuation.
 */
package com.luck.picture.lib

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation
import unnamed.AppManager
import unnamed.OssUploader
import unnamed.PathHelper
import unnamed.StringDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Uploads the media's cached file and resumes the waiting caller with the upload result.
suspend fun uploadMediaToOss(media: LocalMedia, context: Context, cont: Continuation<String>) {
    val cloudDir = PathHelper.getUploadDir(StringDecoder.decode(""))
    val destination = if (AppManager.configInt == 1) {
        "${StringDecoder.decode("")}$cloudDir/${DeviceInformation.deviceId()}/${media.fileName}"
    } else {
        "${StringDecoder.decode("")}$cloudDir/${DeviceInformation.deviceId()}/${media.fileName}"
    }
    val upload = OssParameters()
    upload.ossFilePath = destination
    upload.contentType = OssUploader.OssConfig.host
    upload.path = media.cacheFileName
    // The continuation is resumed only after uploadSuspend returns; if that call throws, cont is
    // never resumed.
    cont.resume(OssUploader.uploadSuspend(context, upload))
}
