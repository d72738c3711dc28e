/*
 * Uploads local files to an OSS bucket and returns the resulting public URL through a callback or
 * a suspend call. The singleton keeps one shared client plus the temporary credentials, bucket and
 * expiry that built it. Each upload first passes through the credential check, which reuses the
 * client while the credentials are fresh or fetches new ones from the server before continuing.
 * Only after that step succeeds is the asynchronous put issued, so the bucket and endpoint read
 * when building the URL come from the latest fetched configuration.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.oss.StsConfigBean
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object OssUploader {
    private var ossClient: OSS? = null
    private var stsConfig: StsConfigBean? = null
    /**
     * Expiry in the SDK's skew-corrected clock, in milliseconds; 0 means no credentials have been
     * fetched yet.
     */
    private var expireTime: Long = 0
    @JvmField
    val defaultString: String = StringDecoder.decode("")
    private var bucket: String = StringDecoder.decode("")

    fun upload(context: Context, parameters: OssParameters, callback: UploadCallback) {
        ensureCredentials(context, object : CredentialsCallback {
            override fun onSuccess() {
                val put = PutObjectRequest(bucket, parameters.ossFilePath, parameters.path)
                // Non-null here because the credential check only reports success after a client
                // exists or has just been created.
                ossClient!!.asyncPutObject(
                    put,
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult
                        ) {
                            // The URL is a prefix, then bucket, ".", endpoint, "/" and the object
                            // path, e.g. bucket "b", endpoint "e" and path "p/x.jpg" give the
                            // prefix followed by "b.e/p/x.jpg".
                            val imageUrl = StringDecoder.decode("") + bucket + "." + stsConfig!!.endpoint + "/" + parameters.ossFilePath
                            Tag.logWithTag(StringDecoder.decode("") + imageUrl)
                            callback.onSuccess(imageUrl)
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            Tag.logWithTag(StringDecoder.decode(""))
                            callback.onFailure()
                        }
                    })
            }

            override fun onFailed() {
                callback.onFailure()
            }
        })
    }

    /**
     * Failures resume with an empty string rather than throwing, so callers must test the result
     * before using it as a URL.
     */
    suspend fun uploadSuspend(context: Context, parameters: OssParameters): String {
        return suspendCoroutine { continuation ->
            upload(context, parameters, object : UploadCallback {
                override fun onSuccess(url: String) {
                    continuation.resume(url)
                }

                override fun onFailure() {
                    continuation.resume("")
                }
            })
        }
    }

    private fun needsRefresh(): Boolean {
        // Example: credentials fetched at time T expire at T + 600000, so a call at T + 600001
        // triggers a new fetch.
        return expireTime == 0L || DateUtil.getFixedSkewedTimeMillis() > expireTime
    }

    private fun ensureCredentials(context: Context, callback: CredentialsCallback) {
        // Fast path: an existing client with unexpired credentials skips the network request
        // entirely.
        if (ossClient != null && !needsRefresh()) {
            Tag.logWithTag(StringDecoder.decode(""))
            callback.onSuccess()
            return
        }

        ApiRequests().requestBlockedList(object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // The inner let yields null when the payload does not parse into a config, so both
                // a null response and an unparsable config fall through to the elvis branch and
                // report failure.
                response?.let {
                    val data = it.optString(StringDecoder.decode(""))
                    val stsConfig = GsonUtils.fromJson(data, StsConfigBean::class.java)
                    stsConfig?.let { config ->
                        this@OssUploader.stsConfig = config
                        Tag.logWithTag(StringDecoder.decode(""))
                        // Falls back to the built-in default bucket when the server config omits
                        // one.
                        this@OssUploader.bucket = config.bucket ?: StringDecoder.decode("")
                        // credentials are treated as valid for ten minutes
                        this@OssUploader.expireTime =
                            DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000

                        if (ossClient != null && needsRefresh()) {
                            Tag.logWithTag(StringDecoder.decode(""))
                            ossClient?.updateCredentialProvider(
                                OSSStsTokenCredentialProvider(
                                    config.accessKeyId!!,
                                    config.accessKeySecret!!,
                                    config.securityToken!!
                                )
                            )
                        } else {
                            Tag.logWithTag(StringDecoder.decode(""))
                            // The application context is passed so the long-lived singleton client
                            // does not keep the caller's context alive.
                            ossClient = OSSClient(
                                context.applicationContext, config.endpoint!!,
                                OSSStsTokenCredentialProvider(
                                    config.accessKeyId!!,
                                    config.accessKeySecret!!,
                                    config.securityToken!!
                                )
                            )
                        }

                        callback.onSuccess()
                    }
                } ?: callback.onFailed()
            }

            override fun onFailure(response: JSONObject?) {
                // A server failure shows a short toast before reporting failure, so the caller
                // sees both.
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onFailed()
            }
        })
    }

    object OssConfig {
        var host: String = StringDecoder.decode("")
        /**
         * Built once when the object is first used, giving a per-device path that ends with "/".
         */
        var devicePath: String = StringDecoder.decode("") + DeviceInformation.deviceId() + "/"
    }
}
