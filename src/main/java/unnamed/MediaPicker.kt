package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.DualFaceMediaExecHelper
import com.luck.picture.lib.MediaExecError
import com.luck.picture.lib.MediaExecuteHelper
import com.luck.picture.lib.MultiMediaExecuteHelper
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.detectResponse
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.i2VSampleId
import com.luck.picture.lib.i2VSampleOriginUrl
import com.luck.picture.lib.style.PictureSelectorStyle
import org.greenrobot.eventbus.EventBus

/**
 * Opens the photo picker (the served PictureSelector) for an activity. The picker gets a host fragment on the
 * activity; [onConfigure] is handed that fragment, the screen height and the request code, and starts the selector
 * for it with a [SelectorLauncher]. The picked photo is copied to the cache and face-checked ([MediaExecuteHelper])
 * before it goes to [forResult]; image-to-video picks go through [MultiMediaExecuteHelper] (the face check as the caller's
 * enableOriginal asks) and dual-face picks through [DualFaceMediaExecHelper] (uploaded and detected), on the host
 * fragment; a pick that fails its check opens the picker again. Closing the picker without a pick posts [CloseImgSelectMessage].
 */
class MediaPicker private constructor(private val activity: Activity) {

    internal var mimeType = SelectMimeType.ofImage()
    internal var style: PictureSelectorStyle? = null
    internal var maxSelectNum: Int? = null
    internal var minSelectNum: Int? = null
    internal var spanCount: Int? = null
    internal var showCamera: Boolean? = null
    internal var enableOriginal: Boolean? = null
    internal val selected = ArrayList<LocalMedia>()
    private var scene = FunctionScene.UNKNOWN
    private var page = PageTag("")
    private var openType = ""
    private var configure: ((Fragment, Int, Int) -> Unit)? = null

    companion object {
        private const val REQUEST_CODE = 0x51C
        private const val HOST_TAG = "MediaPicker.Host"

        fun create(activity: Activity) = MediaPicker(activity)
    }

    fun selectMode(mimeType: Int) = apply { this.mimeType = mimeType }

    fun style(style: PictureSelectorStyle) = apply { this.style = style }

    fun setTheme(theme: ThemeConfig) = apply { style = theme }

    fun maxSelectNum(num: Int) = apply { maxSelectNum = num }

    fun minSelectNum(num: Int) = apply { minSelectNum = num }

    fun spanCount(count: Int) = apply { spanCount = count }

    fun showCamera(show: Boolean) = apply { showCamera = show }

    fun enableOriginal(enable: Boolean) = apply { enableOriginal = enable }

    /** Images shown as already chosen; each comes back with its URL as [i2VSampleOriginUrl] and its id as [i2VSampleId]. */
    fun selectedList(items: List<MediaItem>) = apply {
        selected.clear()
        items.mapTo(selected) { item ->
            LocalMedia.generateHttpAsLocalMedia(item.url).also {
                it.i2VSampleOriginUrl = item.url
                it.i2VSampleId = item.id
            }
        }
    }

    /** The served selector has no cropping engine here, so cropping is not offered. */
    fun enableCrop(enable: Boolean) = this

    /** The page the picker was opened from (reported with the face check). */
    fun scenePage(scenePage: ScenePage) = apply { page = scenePage.page }

    /** The function the photo is picked for. */
    fun functionScene(scene: FunctionScene) = apply { this.scene = scene }

    /** How the picker was opened (camera or album), reported with the face check. */
    fun selectorOpenType(type: String) = apply { openType = type }

    /** The served selector keeps no such setting. */
    fun finishConfig(finish: Boolean) = this

    fun onConfigure(block: (fragment: Fragment, screenHeight: Int, requestCode: Int) -> Unit) =
        apply { configure = block }

    fun forResult(callback: ResultCallback2<LocalMedia>) {
        val host = Host()
        host.picker = this
        host.callback = callback
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(host, HOST_TAG)
            .commitNowAllowingStateLoss()
        configure?.invoke(host, activity.resources.displayMetrics.heightPixels, REQUEST_CODE)
    }

    private fun onPicked(result: ArrayList<LocalMedia>, callback: ResultCallback2<LocalMedia>, host: Host) {
        val media = result.firstOrNull()
        if (media != null && scene == FunctionScene.IMG_TO_VIDEO) {
            val params = MultiMediaExecuteHelper.MultiMediaParams(result, scene, openType, page, enableOriginal ?: true)
            MultiMediaExecuteHelper.execI2VMediaCheck(host, params, object : MultiMediaExecuteHelper.MediaCheckCallback {
                override fun onCheckResults(results: MutableList<MultiMediaExecuteHelper.MediaCheckResult>) {
                    host.remove()
                    forResult(callback)
                }

                override fun onMediaListReady(mediaList: List<LocalMedia>) {
                    host.remove()
                    callback.onResult(ArrayList(mediaList))
                }
            })
            return
        }
        if (media != null && scene == FunctionScene.DUAL_FACE_IMG) {
            val params = DualFaceMediaExecHelper.DualFaceParams(media, openType, page)
            DualFaceMediaExecHelper.execMediaCheck(host, params, object : DualFaceMediaExecHelper.ExecCallback {
                override fun onSuccess(response: DetectResponse) {
                    host.remove()
                    media.detectResponse = response
                    callback.onResult(result)
                }

                override fun onFail(failMsg: String) {
                    host.remove()
                    forResult(callback)
                }
            })
            return
        }
        host.remove()
        if (media == null) {
            callback.onResult(result)
            return
        }
        FaceCheckDialogManager.show()
        MediaExecuteHelper.execMedia(activity, MediaExecuteHelper.Params(media, scene, openType, page),
            object : MediaExecCallback {
                override fun onSuccess(detectResponse: DetectResponse) {
                    FaceCheckDialogManager.dismiss()
                    media.detectResponse = detectResponse
                    callback.onResult(result)
                }

                override fun onFailed(mediaExecError: MediaExecError?) {
                    FaceCheckDialogManager.dismiss()
                    val dialog = FaceCheckErrorDialog(activity, scene, object : FaceCheckErrorDialog.Callback {
                        override fun onChangeImage() {
                            forResult(callback)
                        }

                        override fun onPlay() {
                            callback.onCancel()
                        }
                    })
                    PopupBuilder.Builder(activity).asCustom(dialog).show()
                }
            })
    }

    /** The fragment the selector is started from and answers to. */
    class Host : Fragment() {
        internal var picker: MediaPicker? = null
        internal var callback: ResultCallback2<LocalMedia>? = null

        /** A bare view: the image-to-video and dual-face checks run in the view's lifecycle. */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            View(inflater.context)

        internal fun remove() = parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            val callback = callback
            val picker = picker
            if (callback == null || picker == null) {
                remove()
                return
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                picker.onPicked(PictureSelector.obtainSelectorList(data), callback, this)
            } else {
                remove()
                callback.onCancel()
                EventBus.getDefault().post(CloseImgSelectMessage())
            }
        }
    }
}
