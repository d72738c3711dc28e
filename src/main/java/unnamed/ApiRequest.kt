package unnamed

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's backend calls: a JSON POST to `<base URL>/<path>` ([AppInfo.baseUrl]); the answer, a JSON object, goes to
 * the callback on the main thread (onSuccess for a 2xx answer, onFailure otherwise, with the answer when it is JSON).
 */
object ApiRequest {

    interface ApiResponseCallback {
        fun onSuccess(json: JSONObject?)
        fun onFailure(json: JSONObject?)
    }

    private val client by lazy { OkHttpClient() }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun post(path: String, params: JSONObject?, callback: ApiResponseCallback) {
        val request = try {
            Request.Builder()
                .url(AppInfo.baseUrl().trimEnd('/') + "/" + path)
                .headers(HeadersManager.headers())
                .post((params ?: JSONObject()).toString().toRequestBody(HttpMedia.jsonType()))
                .build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { callback.onFailure(null) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use {
                    try {
                        JSONObject(it.body?.string() ?: "")
                    } catch (e: JSONException) {
                        null
                    }
                }
                val success = response.isSuccessful && json != null
                mainHandler.post { if (success) callback.onSuccess(json) else callback.onFailure(json) }
            }
        })
    }
}
