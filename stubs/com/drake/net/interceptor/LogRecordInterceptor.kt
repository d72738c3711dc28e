// Stand-in for drake Net (not served): okhttp interceptor that logs each request and its response when enabled.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LogRecordInterceptor(private val enabled: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        val body = request.body?.let { Buffer().also(it::writeTo).readUtf8() }.orEmpty()
        Log.d(TAG, "${request.method} ${request.url} $body")
        val response = chain.proceed(request)
        Log.d(TAG, "${response.code} ${request.url} ${response.peekBody(1024 * 1024).string()}")
        return response
    }

    private companion object {
        const val TAG = "NET_LOG"
    }
}
