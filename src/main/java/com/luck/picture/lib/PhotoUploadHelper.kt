/*
 * Uploads a picked photo's cached copy to OSS and reports the result to a PhotoUploadCallback,
 * which receives either the URL or an error.
 */
package com.luck.picture.lib

import android.content.Context
import com.brimelor.base.oss.OssParameters
import com.luck.picture.lib.entity.LocalMedia
import unnamed.OssUploader
import unnamed.UploadCallback

interface PhotoUploadCallback {
    fun onUploadSuccess(url: String?)
    fun onUploadError()
}

/**
 * 将选中图片的缓存文件上传到 OSS，回调上传后的地址
 */
object PhotoUploadHelper {
    fun uploadPhoto(context: Context, localMedia: LocalMedia, callback: PhotoUploadCallback) {
        val parameters = OssParameters().apply {
            // Remote key: the configured device path followed by the media's file name.
            ossFilePath = OssUploader.OssConfig.devicePath + localMedia.fileName
            contentType = OssUploader.OssConfig.host
            // Uploads the cache copy whose name is kept in the media's customData, not the
            // original file.
            path = localMedia.cacheFileName
        }
        OssUploader.upload(context, parameters, object : UploadCallback {
            override fun onSuccess(url: String) = callback.onUploadSuccess(url)

            override fun onFailure() = callback.onUploadError()
        })
    }
}
