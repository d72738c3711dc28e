/*
 * Posts a JSON body with two fixed fields to a decoded endpoint, then suspends until the reply is
 * parsed as a list of work items.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import unnamed.JsonRequestBody
import unnamed.StringDecoder

suspend fun CoroutineScope.queryTaskInQueueResult():List<I2VWorkItem>{
    val deferred = Post<List<I2VWorkItem>>(StringDecoder.decode("")) {
        body = JsonRequestBody(
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to 0
        )
    }
    // Any request or parse error is rethrown here and is not caught.
    return deferred.await()
}
