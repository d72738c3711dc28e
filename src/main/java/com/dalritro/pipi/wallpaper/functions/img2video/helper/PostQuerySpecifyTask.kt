/*
 * Sends a synchronous POST to the given URL and converts the reply into an I2VTaskResult. It
 * follows the same steps as postMaterialName: check for cancellation, build the request, run the
 * caller's block and then the global interceptor, record the target type, execute and convert. The
 * caller chooses the thread, because execute() blocks it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.ConverterResolver
import unnamed.RequestBuilder
import unnamed.StringDecoder
import unnamed.TypeHelper

// Executes the POST request synchronously and converts the response into an I2VTaskResult.
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postQuerySpecifyTask(url: String, tag: Any?, configBlock: (RequestBuilder.() -> Unit)?): I2VTaskResult {
    // Stops before any network work if the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = RequestBuilder()
    request.setPath(url)
    request.setMethod(Method.POST)
    request.setGroup(coroutineContext[CoroutineExceptionHandler.Key])
    request.setTag(tag)
    // The config block runs before the interceptor, so interceptor changes are applied last.
    configBlock?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    TypeHelper.setKType(request.getOkHttpRequest(), typeOf<I2VTaskResult>())
    val response = request.getOkHttpClient().newCall(request.buildRequest()).execute()
    try {
        return ConverterResolver.converterFor(response.request)
            .convert<I2VTaskResult>(typeOf<I2VTaskResult>().javaType, response) as I2VTaskResult
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
