package com.zentavo.xiu

import android.app.Activity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import android.os.Looper
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import unnamed.MediaCallback
import unnamed.MediaSelectorHelper

/** The photo the run provides, picked through the app's selector as the nature screens pick it. */
fun pickPhoto(): LocalMedia {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    var picked: LocalMedia? = null
    readySelector()
    MediaSelectorHelper.select(activity, object : MediaCallback {
        override fun onResult(results: LocalMedia) {
            picked = results
        }

        override fun cancel() {
        }
    })
    answerSelector(activity)
    return picked!!
}

/**
 * The selector ignores an open within 600 ms of its last (its double-click guard, a static that outlives a test while
 * each test's clock starts anew): call before a screen opens it.
 */
fun readySelector() {
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** The user picks the run's photo in the open selector. */
fun answerSelector(activity: Activity) {
    val file = File("stubs/server/media/photo.png").absoluteFile
    val media = LocalMedia.generateLocalMedia(activity, file.path).apply { realPath = file.path; fileName = file.name }
    SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
}
