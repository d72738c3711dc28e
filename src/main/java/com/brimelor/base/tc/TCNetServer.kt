/*
 * Sends face-detection requests over HTTP with temporary credentials, signs each request and
 * passes the parsed result to a FaceCallback. Credentials come from fetchKey in the companion,
 * either through a callback or a suspend call, and are given to the constructor before detectFace
 * is used. detectFace serialises the request once and builds signed headers from that same body
 * string. It posts the request with the instance's OkHttpClient, then reads the reply on the
 * callback thread, extracts the nested object and drops small faces. The nested objects hold
 * decoded header, tag and key strings that are reused across calls.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.ApiRequest
import unnamed.FaceCallback
import unnamed.FlowNetProxy
import unnamed.HeaderHelper
import unnamed.StringDecoder

/**
 * One instance holds one key bean and one lazily built OkHttpClient, so repeated detectFace calls
 * on it share a single client.
 */
class TCNetServer(private var keyBean: TCKeyBean) {
    companion object {
        /** Java system property that points face detect at another server (e.g. `http://127.0.0.1:8080/tc`). */
        const val URL_PROPERTY = "app.tcUrl"

        /**
         * Read on every access, so setting the property at runtime affects the next detectFace
         * call; an unset or empty property falls back to the decoded default.
         */
        val baseUrl: String
            get() = System.getProperty(URL_PROPERTY).takeUnless { it.isNullOrEmpty() } ?: StringDecoder.decode("")
        /**
         * Used both as the header6 value and inside the signed request, so the sent and signed
         * values stay identical.
         */
        @JvmField
        val action = StringDecoder.decode("")
        /**
         * Serves as the body media type, the header3 value and the signed header7 value.
         */
        @JvmField
        val contentType = StringDecoder.decode("")

        /**
         * Callback form: on success it parses the string stored under header6 in the reply into a
         * TCKeyBean; a null reply or any failure passes null, so callers must handle a missing
         * key.
         */
        fun fetchKey(back: (TCKeyBean?) -> Unit) {
            FlowNetProxy().api(object : ApiRequest.ApiResponseCallback {
                override fun onSuccess(json: JSONObject?) {
                    back.invoke(json?.run {
                        GsonUtils.fromJson(
                            optString(HeaderStrings.header6),
                            TCKeyBean::class.java
                        )
                    })
                }

                override fun onFailure(json: JSONObject?) {
                    back.invoke(null)
                }
            })
        }

        /**
         * Suspend form of the same lookup; the coroutine resumes with the parsed key, or with null
         * on failure or a null reply.
         */
        suspend fun fetchKey(): TCKeyBean? =
            suspendCoroutine { continuation ->
                FlowNetProxy().api(object : ApiRequest.ApiResponseCallback {
                    override fun onSuccess(json: JSONObject?) {
                        continuation.resume(json?.run {
                            GsonUtils.fromJson(
                                optString(HeaderStrings.header6),
                                TCKeyBean::class.java
                            )
                        })
                    }

                    override fun onFailure(json: JSONObject?) {
                        continuation.resume(null)
                    }
                })
            }
    }

    /**
     * Built on first use through client, so an instance that never calls detectFace never creates
     * a client.
     */
    private val clientLazy = lazy { OkHttpClient.Builder().build() }

    /**
     * The signature uses the millisecond time, while the header9 value carries whole seconds (ts
     * 12345678 gives "12345"). Both come from the same ts, so they agree. The body must be exactly
     * the string that is posted, since it is part of the signed request.
     */
    private fun buildHeaders(body: String): Headers {
        val builder = Headers.Builder()
        val ts = System.currentTimeMillis()
        val auth = TCSignHelper.buildAuthorization(
            ts, keyBean.tmpSecretId, keyBean.tmpSecretKey,
            buildSignRequest(action, body), "${HeaderStrings.header1}"
        )
        builder.add("${HeaderStrings.header2}", auth)
        builder.add("${HeaderStrings.header3}", contentType)
        builder.add("${HeaderStrings.header4}", "${HeaderStrings.header5}")
        builder.add("${HeaderStrings.header6}", action)
        builder.add("${HeaderStrings.header7}", "${HeaderStrings.header8}")
        builder.add("${HeaderStrings.header9}", (ts / 1000).toString())
        builder.add("${HeaderStrings.header10}", "${HeaderStrings.header11}")
        builder.add("${HeaderStrings.header1}", keyBean.token)
        return builder.build()
    }

    private val client: OkHttpClient get() = clientLazy.value

    /**
     * Collects what the signature covers: no query parameters, two signed headers (header7 with
     * the content type, header6 with the action) and the raw body.
     */
    private fun buildSignRequest(action: String, body: String): SignRequestInfo {
        val request = SignRequestInfo()
        request.queryList = arrayListOf()
        request.signedHeadersList.apply {
            add(HeaderHelper.create("${HeaderStrings.header7}", contentType))
            add(HeaderHelper.create("${HeaderStrings.header6}", action))
        }
        request.requestBodyStr = body
        return request
    }

    /**
     * minFaceSize defaults to 5. onSuccess runs on the main thread through runOnMainThread, while
     * every failure path calls onFailed directly on the OkHttp callback thread.
     */
    fun detectFace(imageBase64: String, minFaceSize: Int = 5, back: FaceCallback) {
        val request =
            TCDetectFaceRequest(imageBase64, minFaceSize)
        // The same JSON string feeds both the signature and the posted body, so it must not be
        // rebuilt between the two.
        val requestBody = Gson().toJson(request)
        val requestBodyReal =
            requestBody.toRequestBody(contentType.toMediaType())

        val httpRequest = Request.Builder()
            .url(baseUrl).headers(buildHeaders(requestBody)).post(requestBodyReal)
            .build()

        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Tag.logWithTag("${TagStrings.tag2}${e.message}")
                back.onFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status is logged and reported as failure without reading the body.
                if (!response.isSuccessful) {
                    Tag.logWithTag("${StringDecoder.decode("")}$response")
                    back.onFailed()
                    return
                }

                // Reads the whole body in chunks of up to 4096 bytes into sb before any parsing.
                response.body!!.byteStream().run {
                    val dataInputStream = DataInputStream(this)
                    val buffer = ByteArray(1024 * 4)
                    var length: Int = -1
                    val sb = StringBuilder()
                    while (dataInputStream.read(buffer).also { length = it } != -1) {
                        sb.append(String(buffer, 0, length, Charsets.UTF_8))
                    }

                    Tag.logWithTag("${StringDecoder.decode("")}$sb")
                    // runCatching turns unparsable JSON into null instead of throwing; a null resp
                    // then takes the failure branch below.
                    val resp: DetectResponse? = GsonUtils.fromJson(
                        runCatching { JSONObject(sb.toString()) }.getOrNull()?.optJSONObject(ApiStrings.api3)
                            ?.toString(),
                        DetectResponse::class.java
                    )

                    resp?.apply {
                        // An absent or empty face list counts as failure; the return leaves
                        // onResponse because apply is inline.
                        if (faceInfos?.size?:0 == 0) {
                            Tag.logWithTag("${TagStrings.tag3}")
                            back.onFailed()
                            return
                        }

                        // Keep only faces larger than 34 on both sides
                        val temp = ArrayList<FaceInfo>()
                        faceInfos?.forEach {
                            // Both sides must exceed 34, so a 35x40 face stays and a 34x100 face
                            // is dropped; if every face is dropped, onSuccess still runs with an
                            // empty list.
                            if (it.height > 34 && it.width > 34) {
                                temp.add(it)
                            }
                        }
                        faceInfos = temp
                    }
                    // The elvis branch is reached when resp is null and reports failure after
                    // logging.
                    resp?.run {
                        runOnMainThread { back.onSuccess(this) }
                    }
                        ?: run {
                            Tag.logWithTag("${TagStrings.tag4}")
                            back.onFailed()
                        }
                }
            }
        })
    }

    object TagStrings {
        @JvmField
        val tag1 = StringDecoder.decode("")
        @JvmField
        val tag2 = StringDecoder.decode("")
        @JvmField
        val tag3 = StringDecoder.decode("")
        @JvmField
        val tag4 = StringDecoder.decode("")
        @JvmField
        val tag5 = StringDecoder.decode("")
        @JvmField
        val tag6 = StringDecoder.decode("")
        @JvmField
        val tag7 = StringDecoder.decode("")
        @JvmField
        val tag8 = StringDecoder.decode("")
    }

    object ApiStrings {
        @JvmField
        val api1 = StringDecoder.decode("")
        @JvmField
        val api2 = StringDecoder.decode("")
        @JvmField
        val api3 = StringDecoder.decode("")
        @JvmField
        val api4 = StringDecoder.decode("")
        @JvmField
        val api5 = StringDecoder.decode("")
        @JvmField
        val api6 = StringDecoder.decode("")
        @JvmField
        val api7 = StringDecoder.decode("")
    }

    object HeaderStrings {
        @JvmField
        val header1 = StringDecoder.decode("")
        @JvmField
        val header2 = StringDecoder.decode("")
        @JvmField
        val header3 = StringDecoder.decode("")
        @JvmField
        val header4 = StringDecoder.decode("")
        @JvmField
        val header5 = StringDecoder.decode("")
        @JvmField
        val header6 = StringDecoder.decode("")
        @JvmField
        val header7 = StringDecoder.decode("")
        @JvmField
        val header8 = StringDecoder.decode("")
        @JvmField
        val header9 = StringDecoder.decode("")
        @JvmField
        val header10 = StringDecoder.decode("")
        @JvmField
        val header11 = StringDecoder.decode("")
    }

    object ParamStrings {
        @JvmField
        val value = StringDecoder.decode("")
    }

    object ConfigStrings {
        @JvmField
        val value = StringDecoder.decode("")
    }
}
