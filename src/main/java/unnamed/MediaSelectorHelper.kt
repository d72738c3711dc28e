package unnamed

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** Lets the user pick one photo with the served selector; the photo (or the cancel) goes to the callback. */
object MediaSelectorHelper {

    fun registerCallback(activity: Activity, callback: MediaCallback) = select(activity, callback)

    fun selectMedia(activity: Activity, callback: MediaCallback) = select(activity, callback)

    fun select(activity: Activity, callback: MediaCallback) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(SelectorImageEngine { context, url, imageView ->
                ImageLoader2.with(context).load(url).into(imageView)
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val media = result.firstOrNull()
                    // the callers upload the picked photo from its cache file name: the picked file itself
                    if (media != null && media.cacheFileName.isEmpty()) media.cacheFileName = media.realPath
                    if (media != null) callback.onResult(media) else callback.cancel()
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }
}
