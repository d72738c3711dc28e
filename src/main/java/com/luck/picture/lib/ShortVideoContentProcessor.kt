/*
 * Sends an image URL to the backend detect endpoint and suspends until the reply, returning it as
 * JSON text.
 */
package com.luck.picture.lib

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import unnamed.ApiRequest

/**
 * 图片内容检测：把图片地址交给后台检测，返回后台的检测结果（JSON 文本）
 */
object ShortVideoContentProcessor {
    suspend fun detect(content: String): String = suspendCancellableCoroutine { continuation ->
        ApiRequest.post("detect", JSONObject().put("url", content), object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) = continuation.resume(json?.toString().orEmpty())

            // Failure also resumes normally, so callers get text either way and must tell the
            // cases apart from its content.
            override fun onFailure(json: JSONObject?) = continuation.resume(json?.toString().orEmpty())
        })
    }
}
