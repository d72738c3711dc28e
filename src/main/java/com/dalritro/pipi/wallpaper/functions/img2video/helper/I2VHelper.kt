package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger2
import unnamed.StringDecoder

object I2VHelper {

    /**
     * Submits a sample task and returns its video url, or an empty string if the request fails.
     */
    suspend fun submitSampleTask(
        combinedId: String,
        item: I2VListItem,
    ): String = suspendCoroutine { cont ->
        scopeNet {
            val resp = Post<I2VSampleTaskResp>(
                StringDecoder.decode(""),
                block = SubmitSampleTaskBlock(combinedId, item)
            ).await()

            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + resp.readGraphVideoUrl())
            cont.resumeWith(Result.success(resp.readGraphVideoUrl()))
        }.catch(SubmitSampleTaskErrorHandler(cont))
    }

    fun submitTask(
        item: I2VListItem,
        userImgUrl: String,
    ) {
        scopeNet {
            Post<I2VSubmitTaskResp>(
                StringDecoder.decode(""),
                block = SubmitTaskBlock(item, userImgUrl)
            ).await()
        }
    }
}
