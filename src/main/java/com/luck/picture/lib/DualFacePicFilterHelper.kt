/*
 * Posts a photo URL to one of two backend checks and suspends until the answer arrives. A
 * successful reply resumes with Unit. A failure reply is thrown as an exception.
 */
package com.luck.picture.lib

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import unnamed.ApiRequest

/**
 * 双人换脸图片过滤：按目标人物性别让后台校验图片，后台拒绝时抛出异常
 */
object DualFacePicFilterHelper {
    suspend fun checkNotNormalPhotoBean(content: String) = check("checkNotNormalPhoto", content)

    suspend fun checkMaleNormalPhotoBean(content: String) = check("checkMaleNormalPhoto", content)

    /**
     * Wraps the callback API in a cancellable suspension, so the coroutine waits for one reply
     * from it.
     */
    private suspend fun check(path: String, content: String): Unit = suspendCancellableCoroutine { continuation ->
        ApiRequest.post(path, JSONObject().put("url", content), object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) = continuation.resume(Unit)

            // The message is the reply JSON as text, or empty when no JSON came.
            override fun onFailure(json: JSONObject?) =
                continuation.resumeWithException(IllegalStateException(json?.toString().orEmpty()))
        })
    }
}
