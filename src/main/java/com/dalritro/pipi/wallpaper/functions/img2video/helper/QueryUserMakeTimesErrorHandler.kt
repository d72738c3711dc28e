/*
 * Error callback taking an AndroidScope and a Throwable; it only logs the throwable's message and
 * leaves I2VHelper's quota fields untouched.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * 处理查询用户制作次数的错误
 */
object QueryUserMakeTimesErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
    }
}
