/*
 * Holds a download's save path, source URL and reuse flag; toString joins decoded text with these
 * values and a closing parenthesis.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class DownloadTask(val savePath: String, val url: String, var isReuse: Boolean = true) {

    override fun toString(): String {
        return StringDecoder.decode("") + savePath + StringDecoder.decode("") +
            url + StringDecoder.decode("") + isReuse + ")"
    }
}
