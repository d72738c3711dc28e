package com.luck.picture.lib

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.entity.LocalMedia
import java.util.WeakHashMap

/**
 * What the app keeps with a picked photo: the path of its copy in the app's cache, the face-detect answer for it, and
 * for a sample image offered in the picker (image to video) the URL it came from and its id, and the URL of its upload.
 * The served [LocalMedia] has no fields for them, so they live in its `customData` (which Parcel and Gson carry
 * along); the same objects are handed back for the same media, so a face chosen on the answer stays with it.
 */
private class MediaExtras(
    var cacheFileName: String = "",
    var detectResponse: DetectResponse = DetectResponse(),
    var i2VSampleOriginUrl: String? = null,
    var i2VSampleId: Int = 0,
    var remoteUrl: String? = null,
)

private val extrasByMedia = WeakHashMap<LocalMedia, MediaExtras>()

/** The media's extras; `customData` is brought up to date with them (a face chosen since is carried too). */
private fun LocalMedia.extras(): MediaExtras {
    val extras = synchronized(extrasByMedia) {
        extrasByMedia.getOrPut(this) {
            customData?.takeIf { it.isNotEmpty() }?.let { GsonUtils.fromJson(it, MediaExtras::class.java) } ?: MediaExtras()
        }
    }
    customData = GsonUtils.toJson(extras)
    return extras
}

private fun LocalMedia.update(change: MediaExtras.() -> Unit) {
    val extras = extras()
    extras.change()
    customData = GsonUtils.toJson(extras)
}

var LocalMedia.cacheFileName: String
    get() = extras().cacheFileName
    set(value) = update { cacheFileName = value }

var LocalMedia.detectResponse: DetectResponse
    get() = extras().detectResponse
    set(value) = update { detectResponse = value }

var LocalMedia.i2VSampleOriginUrl: String?
    get() = extras().i2VSampleOriginUrl
    set(value) = update { i2VSampleOriginUrl = value }

var LocalMedia.i2VSampleId: Int
    get() = extras().i2VSampleId
    set(value) = update { i2VSampleId = value }

var LocalMedia.remoteUrl: String?
    get() = extras().remoteUrl
    set(value) = update { remoteUrl = value }
