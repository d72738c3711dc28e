// Stand-in for drake Net (not served): Post/Get requests started in a coroutine scope, answered as a Deferred.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import unnamed.ConverterResolver
import unnamed.RequestBuilder
import unnamed.TypeHelper

inline fun <reified T> CoroutineScope.Post(
    path: String,
    noinline block: (RequestBuilder.() -> Unit)? = null
): Deferred<T> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) { execute(path, Method.POST, block, typeOf<T>()) as T })

inline fun <reified T> CoroutineScope.Get(
    path: String,
    noinline block: (RequestBuilder.() -> Unit)? = null
): Deferred<T> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) { execute(path, Method.GET, block, typeOf<T>()) as T })

/** Builds the request, sends it through okhttp and converts the response with the request's converter. */
@OptIn(ExperimentalStdlibApi::class)
@PublishedApi
internal fun CoroutineScope.execute(
    path: String,
    method: Method,
    block: (RequestBuilder.() -> Unit)?,
    type: KType
): Any? {
    coroutineContext.ensureActive()
    val request = RequestBuilder()
    request.setPath(path)
    request.method = method
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    TypeHelper.setKType(request.okHttpRequest, type)
    // This okhttp call blocks and is not cancelled with the coroutine, while Net links each
    // request to its scope so that cancelling the scope cancels the call.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        ConverterResolver.converterFor(response.request).convert<Any?>(type.javaType, response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, e.message, e)
    }
}
