/*
 * Opens an image picker for face-related features once the needed runtime permission is granted,
 * then returns the chosen media through a callback. Each public entry point asks PermissionHelper
 * for access and only continues inside onGranted, so picker setup always follows a grant.
 * Single-image picks go from openPicker to dispatchFaceSelection, which checks the detected face
 * count for face-swap scenes before calling back. Image-to-video picks go straight to a
 * ListCallback. In openSelector and selectMedia, a denial shows an info ad and then, when it
 * closes, a reward ad.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.detectResponse
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog

object FaceMediaLauncher {

    /**
     * openScene and selectorOpenType are var, so a caller can change the scene or the open type
     * after building the config. fromPage is fixed at construction.
     */
    class OpenConfig(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = StringDecoder.decode("")
    )

    /**
     * 参数：
     * minSelectNum 最小需要选择的文件数
     */
    fun requestImgToVideo(
        activity: Activity,
        minSelectNum: Int,
        enableOriginal: Boolean,
        selectedList: List<MediaItem> = emptyList(),
        callback: ListCallback
    ) {
        /**
         * The config is built here instead of being passed in, so this flow always reports the
         * IMG_TO_VIDEO scene to the permission request and the picker.
         */
        val config = OpenConfig(
            openScene = FunctionScene.IMG_TO_VIDEO,
            fromPage = PageTag("")
        )
        /**
         * Only read/write storage permission is requested here. The picker opens only from
         * onGranted.
         */
        PermissionHelper.requestPermission4RW(
            activity,
            PermissionHelper.Params(
                scene = config.openScene,
                fromPage = config.fromPage
            ),
            object : PermissionHelper.RequestResultCallback {
                override fun onGranted() {
                    openImgToVideoPicker(
                        activity,
                        config,
                        minSelectNum,
                        enableOriginal,
                        selectedList,
                        callback
                    )
                }

                // On denial no callback runs, so the caller's ListCallback gets neither a result
                // nor cancel, and no ad is shown.
                override fun onDenied() {

                }
            }
        )
    }

    /**
     * The open type is read once and picks the permission to request. Both branches then open the
     * same picker with that open type, and a denial in either shows the ad chain.
     */
    fun openSelector(activity: Activity, config: OpenConfig, callback: MediaCallback) {
        val selectorOpenType = getSelectorOpenType(config)
        // If the open type equals the decoded string, camera permission is requested. Any other
        // value requests storage permission.
        if (selectorOpenType == StringDecoder.decode("")) {
            PermissionHelper.requestPermission4Camera(
                activity,
                PermissionHelper.Params(
                    scene = config.openScene,
                    fromPage = config.fromPage
                ),
                object : PermissionHelper.RequestResultCallback {
                    override fun onGranted() {
                        openPicker(activity, config, callback, selectorOpenType)
                    }

                    override fun onDenied() {
                        showInfoAd(activity)
                    }
                }
            )
        } else {
            PermissionHelper.requestPermission4RW(
                activity,
                PermissionHelper.Params(
                    scene = config.openScene,
                    fromPage = config.fromPage
                ),
                object : PermissionHelper.RequestResultCallback {
                    override fun onGranted() {
                        openPicker(activity, config, callback, selectorOpenType)
                    }

                    override fun onDenied() {
                        showInfoAd(activity)
                    }
                }
            )
        }
    }

    /** Lets the user pick a photo as it is: no copy to the cache, no face check. */
    fun selectMedia(activity: Activity, config: OpenConfig, callback: MediaCallback) {
        PermissionHelper.requestPermission4RW(
            activity,
            PermissionHelper.Params(
                scene = config.openScene,
                fromPage = config.fromPage
            ),
            object : PermissionHelper.RequestResultCallback {
                override fun onGranted() {
                    // The choice is made by MediaSelectorHelper and goes straight to the callback,
                    // bypassing dispatchFaceSelection.
                    MediaSelectorHelper.select(activity, callback)
                }

                override fun onDenied() {
                    showInfoAd(activity)
                }
            }
        )
    }

    /**
     * 需要权限
     */
    private fun openPicker(
        activity: Activity,
        config: OpenConfig,
        callback: MediaCallback,
        selectorOpenType: String = StringDecoder.decode("")
    ) {
        // The picker is limited to one image with cropping and the camera tile. The open type
        // passed in is forwarded so the picker can start in that mode.
        MediaPicker.create(activity)
            .selectMode(SelectMimeType.ofImage())
            .style(SelectStyle.defaultStyle())
            .scenePage(ScenePage(config.openScene, config.fromPage))
            .functionScene(config.openScene)
            .maxSelectNum(1)
            .enableCrop(true)
            .spanCount(3)
            .showCamera(true)
            .selectorOpenType(selectorOpenType)
            .onConfigure { fragment, screenHeight, initRootViewBottom ->
                configureSelector(
                    config,
                    fragment,
                    screenHeight,
                    initRootViewBottom
                )
            }
            .forResult(object : ResultCallback2<LocalMedia> {
                // A null result returns without calling the callback, and so does an empty list.
                // Only the first item is dispatched, which matches maxSelectNum(1).
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result == null) return
                    if (result.size > 0) {
                        dispatchFaceSelection(activity, result[0], config, callback)
                    }
                }

                // Cancel is passed straight through to the caller, unlike a null result, which is
                // ignored here.
                override fun onCancel() {
                    callback.cancel()
                }
            })
    }


    /**
     * Read by openSelector once per call. Changing config.selectorOpenType later does not affect a
     * picker that is already open.
     */
    private fun getSelectorOpenType(config: OpenConfig): String = config.selectorOpenType


    /**
     * Runs from the picker's onConfigure hook. It starts a separate SelectorLauncher from the
     * fragment's activity, passing h2 (the initial root view bottom) to startForResult. The camera
     * is enabled here but not in the image-to-video variant.
     */
    private fun configureSelector(
        config: OpenConfig,
        fragment: Fragment,
        h1: Int,
        h2: Int
    ) {
        val launcher = SelectorLauncher.create()
        launcher.enableCamera(true)   // 显示照相机
        launcher.maxSelectNum(1)
        launcher.enableCrop(true)
        launcher.scenePage(ScenePage(config.openScene, config.fromPage))
        launcher.imageLoader { context, url, imageView ->
            loadSelectorImage(context, url, imageView)
        }
        launcher.startForResult(fragment.requireActivity(), fragment, h2)
    }

    /**
     * This is the same launcher setup as configureSelector but without enableCamera, and it uses
     * loadFaceImage as its loader.
     */
    private fun configureImgToVideoSelector(
        config: OpenConfig,
        fragment: Fragment,
        h1: Int,
        h2: Int
    ) {
        val launcher = SelectorLauncher.create()
        launcher.maxSelectNum(1)
        launcher.enableCrop(true)
        launcher.scenePage(ScenePage(config.openScene, config.fromPage))
        launcher.imageLoader { context, url, imageView ->
            loadFaceImage(context, url, imageView)
        }
        launcher.startForResult(fragment.requireActivity(), fragment, h2)
    }


    /**
     * The info ad shows itself when loaded. Its close listener then chains to the reward ad, so
     * the reward ad appears only after the info ad closes.
     */
    private fun showInfoAd(activity: Activity) {
        AdController.Builder(AdTag.AD_44002)
            .autoShow()
            .listener(object : AdListener() {
                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    showRewardAd(activity)
                }
            })
            .build()
            .loadAndShow(activity)
    }

    private fun showRewardAd(activity: Activity) {
        val controller = AdController.Builder(AdTag.AD_22004)
            .autoShow()
            .build()
        controller.loadAndShow(activity)
    }


    /**
     * The face check applies only in the VIDEO_FACE_CHANGE and DUAL_FACE_IMG scenes. Every other
     * scene returns the media at once.
     */
    private fun dispatchFaceSelection(
        activity: Activity,
        localMedia: LocalMedia,
        config: OpenConfig, callback: MediaCallback
    ) {
        if (config.openScene != FunctionScene.VIDEO_FACE_CHANGE && config.openScene != FunctionScene.DUAL_FACE_IMG) {
            callback.onResult(localMedia)
        } else {
            // Missing face info counts as one face and is accepted. For example, null faceInfos
            // gives 1 and calls onResult, an empty list gives 0 and shows a toast, and 3 faces
            // opens the selection dialog.
            val faceNum = localMedia.detectResponse.faceInfos?.size ?: 1
            if (faceNum == 1) {
                callback.onResult(localMedia)
            } else if (faceNum > 1) {
                ImgFaceSelectDialog.show(
                    activity,
                    ImgFaceSelectDialog.Params(localMedia, config.openScene),
                    object : ImgFaceSelectDialog.Callback2 {

                        override fun onConfirm() {
                            callback.onResult(localMedia)
                        }

                        // Both cancel and change reopen the picker for another choice. They call
                        // openPicker without an open type, so its default parameter is used
                        // instead of config.selectorOpenType.
                        override fun onCancel() {
                            openPicker(activity, config, callback)
                        }

                        override fun onChange() {
                            openPicker(activity, config, callback)
                        }

                    }
                )
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    private fun loadFaceImage(context: Context, url: String, imageView: ImageView) {
        ImageLoader2.loaderFor(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Up to two images can be picked, and the caller sets the minimum and the preselected list.
     * The result always goes to a ListCallback, with no face check.
     */
    private fun openImgToVideoPicker(
        activity: Activity,
        config: OpenConfig,
        minSelectNum: Int,
        enableOriginal: Boolean,
        selectedList: List<MediaItem> = emptyList(),
        callback: ListCallback
    ) {
        MediaPicker.create(activity)
            .selectMode(SelectMimeType.ofImage())
            .style(SelectStyle.defaultStyle())
            .scenePage(ScenePage(config.openScene, config.fromPage))
            .functionScene(FunctionScene.IMG_TO_VIDEO)
            .enableOriginal(enableOriginal)
            .selectedList(selectedList)
            .maxSelectNum(2)
            .enableCrop(true)
            .spanCount(3)
            .minSelectNum(minSelectNum)
            .finishConfig(true)
            .setTheme(
                ThemeConfig().apply {
                    options = ThemeOptions().apply {
                        setLightStatus(true)
                    }
                }
            )
            .selectorOpenType(StringDecoder.decode(""))
            .onConfigure { fragment, screenHeight, initRootViewBottom ->
                configureImgToVideoSelector(config, fragment, screenHeight, initRootViewBottom)
            }
            .forResult(object : ResultCallback2<LocalMedia> {
                // Unlike openPicker, a null result is reported as a cancel. Null entries are
                // dropped before the list is passed on, so the caller may get fewer items than
                // were selected.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result == null) {
                        callback.cancel()
                        return
                    }
                    callback.onResult(
                        result.mapNotNull { it ?: null }.toList()
                    )
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    /**
     * This is the same loading chain as loadFaceImage, and configureSelector uses it as its
     * loader.
     */
    private fun loadSelectorImage(context: Context, url: String, imageView: ImageView) {
        ImageLoader2.loaderFor(context)
            .load(url)
            .into(imageView)
    }


}
