package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppManager
import unnamed.StringDecoder

object Tag {
    private val defaultTag = StringDecoder.decode("")
    private val defaultLogTag = StringDecoder.decode("")
    private val shortLogTag = StringDecoder.decode("")
    private val reservedTag = StringDecoder.decode("")

    /**
     * Prints a log message.
     *
     * @param content       log content
     * @param tag           log tag
     * @param toastIfNeed   whether to also show it as a toast (important messages)
     */
    fun log(content: String, tag: String = defaultTag, toastIfNeed: Boolean = false) {
        val debug = AppManager.isFloatEnabled()
        if (debug) {
            Log.i(tag, content)
            if (toastIfNeed) {
                ToastUtils.showShort(content)
            }
        }
    }

    fun logWithTag(content: String, tag: String = defaultLogTag, toastIfNeed: Boolean = false) {
        log(content, tag, toastIfNeed)
    }

    fun logDefault(s: String, toastIfNeed: Boolean = false) {
        log(s, shortLogTag, toastIfNeed)
    }
}
