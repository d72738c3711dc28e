/*
 * Fetches a material's name by POSTing its id, caches the name through I2VHelper and hands it to a
 * waiting continuation. loadMaterialName builds the JSON body and runs postMaterialName in a
 * separate IO coroutine, then awaits the result. postMaterialName builds the request, applies the
 * global interceptor, executes it blocking and converts the body to I2VListItem. Any failure
 * rethrows from await, so on that path the name is not cached and the continuation is not resumed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.ConverterResolver
import unnamed.JsonRequestBody
import unnamed.RequestBuilder
import unnamed.StringDecoder
import unnamed.TypeHelper

suspend fun CoroutineScope.loadMaterialName(materialId: String, cont: Continuation<String>) {
    val path = StringDecoder.decode("")
    // Passing a new SupervisorJob makes it the parent of the async job, so cancelling the calling
    // scope's job does not cancel this request.
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postMaterialName(path, null) {
            // Non-numeric ids are sent as 0
            setBody(JsonRequestBody(StringDecoder.decode("") to (materialId.toIntOrNull() ?: 0)))
        }
    }).await().let {
        I2VHelper.cacheMaterialName(materialId, it.materialName)
        cont.resume(it.materialName)
    }
}

// Executes the POST request synchronously and converts the response into an I2VListItem.
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postMaterialName(path: String, tag: Any?, block: (RequestBuilder.() -> Unit)?): I2VListItem {
    // Checking first means a cancelled coroutine never sends the request.
    coroutineContext.ensureActive()
    val request = RequestBuilder()
    request.setPath(path)
    request.setMethod(Method.POST)
    request.setGroup(coroutineContext[CoroutineExceptionHandler.Key])
    request.setTag(tag)
    // The caller's block runs before the global interceptor, so the interceptor sees the final
    // path, body and tag.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // The target type is recorded on the request so the converter can tell what it must produce.
    TypeHelper.setKType(request.getOkHttpRequest(), typeOf<I2VListItem>())
    // execute() blocks the calling thread until the response arrives, which is why
    // loadMaterialName runs this on the IO dispatcher.
    val response = request.getOkHttpClient().newCall(request.buildRequest()).execute()
    try {
        return ConverterResolver.converterFor(response.request)
            .convert<I2VListItem>(typeOf<I2VListItem>().javaType, response) as I2VListItem
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
