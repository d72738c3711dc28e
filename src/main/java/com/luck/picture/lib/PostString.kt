package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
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
    val response = requestBuilder.getOkHttpClient().newCall(request).execute()

    return try {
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
