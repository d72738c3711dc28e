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
import unnamed.RequestBuilder
import unnamed.RequestHelper
import unnamed.RequestTypes
import unnamed.StringDecoder

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postString(
    path: String? = null,
    tag: Any? = null,
    block: (RequestBuilder.() -> Unit)? = null
): String {
    coroutineContext.ensureActive()
    val requestBuilder = RequestBuilder()
    requestBuilder.url = path
    requestBuilder.method = Method.POST
    requestBuilder.context = coroutineContext[CoroutineExceptionHandler]
    requestBuilder.tag = tag
    block?.invoke(requestBuilder)
    val intercept = NetConfig.requestInterceptor
    intercept?.intercept(requestBuilder)
    RequestHelper.checkReturnType(requestBuilder.requestType, typeOf<String>())

    val request = requestBuilder.buildRequest()
    val response = requestBuilder.getClient().newCall(request).execute()

    return try {
        RequestTypes.getConverter(response.request)
            .convert(typeOf<String>().javaType, response) as String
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
