/*
 * Sends a POST through the request builder, suspends until OkHttp answers, then converts the
 * response to a String. The builder is set up in this order: path, method, exception-handler
 * group, tag, the caller's block, then the global interceptor. Because the interceptor runs last,
 * it sees the caller's settings. The String KType is recorded on the request before it is built.
 */
package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.ConverterResolver
import unnamed.RequestBuilder
import unnamed.StringDecoder
import unnamed.TypeHelper

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postString(
    path: String? = null,
    tag: Any? = null,
    block: (RequestBuilder.() -> Unit)? = null
): String {
    // Throws CancellationException at once if the scope is already cancelled, before any request
    // is built.
    coroutineContext.ensureActive()
    val requestBuilder = RequestBuilder()
    requestBuilder.setPath(path)
    requestBuilder.method = Method.POST
    requestBuilder.setGroup(coroutineContext[CoroutineExceptionHandler])
    requestBuilder.setTag(tag)
    block?.invoke(requestBuilder)
    val intercept = NetConfig.requestInterceptor
    intercept?.interceptor(requestBuilder)
    TypeHelper.setKType(requestBuilder.getOkHttpRequest(), typeOf<String>())

    val request = requestBuilder.buildRequest()
    val call = requestBuilder.getOkHttpClient().newCall(request)
    // sent off the caller's thread; cancelling the coroutine cancels the call
    val response = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { call.cancel() }
        // OkHttp calls back on its own thread, and a network IOException resumes the coroutine
        // with that exception.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
            override fun onResponse(call: Call, response: Response) = cont.resume(response)
        })
    }

    // Conversion runs on the IO dispatcher. Cancellation and NetException pass through unchanged,
    // and any other error is wrapped in a ConvertException that carries the response.
    return withContext(Dispatchers.IO) {
        try {
            ConverterResolver.converterFor(response.request)
                .convert<String>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            // 协程取消抛出异常
            throw e
        } catch (e: NetException) {
            throw e  // 重新抛出NetException
        } catch (e: Throwable) {
            throw ConvertException(
                response,
                StringDecoder.decode(""),
                e
            ) // 转换异常
        }
    }
}
