/*
 * Adapts a Kotlin lambda to MediaCallback, forwarding each picked media item and ignoring
 * cancellation.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import com.luck.picture.lib.entity.LocalMedia
import unnamed.MediaCallback

internal class MediaSelectCallback(private val callback: (LocalMedia) -> Unit) : MediaCallback {
    override fun onResult(media: LocalMedia) {
        callback(media)
    }

    override fun cancel() {
    }
}
