/*
 * Posts a request, converts the reply into I2VUserMakeTimesResp and stores its total and remaining
 * counts in I2VHelper, then logs them.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2
import unnamed.ResponseConverter
import unnamed.StringDecoder

/**
 * Queries user make times.
 */
suspend fun CoroutineScope.queryUserMakeTimes() {
    // await suspends until the reply is converted; if it throws, neither I2VHelper field below
    // changes.
    val i2VUserMakeTimesResp = Post<I2VUserMakeTimesResp>(StringDecoder.decode("")) {
        converter = ResponseConverter()
    }.await()
    
    // 更新
    I2VHelper.queueLimit = i2VUserMakeTimesResp.totalNum
    I2VHelper.remainingQuota = i2VUserMakeTimesResp.remainNum
    
    Logger2.logInfo(
        StringDecoder.decode(""),
        StringDecoder.decode("") + I2VHelper.remainingQuota + StringDecoder.decode("") + I2VHelper.queueLimit
    )
}
