/*
 * Runs a staged detection check on one picked media item for a fragment: it checks that the
 * fragment has a context, prepares a cached file, uploads the media, then requests detection on
 * the uploaded files. Each stage that fails sends an event, reports with the photo mode and the
 * DUAL_FACE_IMG scene key and name, calls callback.onFail and returns, so later stages never run.
 * On success the width and detections are packed into a DetectResponse, which is stored on the
 * LocalMedia and passed to onSuccess.
 */
package com.luck.picture.lib

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.DualFaceMediaExecHelper.CheckResult
import com.luck.picture.lib.DualFaceMediaExecHelper.DualFaceParams
import com.luck.picture.lib.DualFaceMediaExecHelper.ExecCallback
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AdManager2
import unnamed.ReportTracker
import unnamed.SceneMapper
import unnamed.StringDecoder

suspend fun CoroutineScope.execMediaCheck(
    fragment: Fragment,
    param: DualFaceParams,
    callback: ExecCallback,
) {
    AdManager2.trackEvent(StringDecoder.decode(""))
    val context = fragment.context

    // 初始化参数
    val instance = DualFaceMediaExecHelper
    val reporter = ReportTracker
    val sceneItem = FunctionScene.DUAL_FACE_IMG

    // Without this guard the context!! used for the cache step below would throw instead of
    // reporting a failure.
    if (fragment.context == null) {
        AdManager2.send()
        reporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            param.getPhotoMode,
            SceneMapper.sceneKey(sceneItem),
            StringDecoder.decode(""),
            SceneMapper.sceneName(sceneItem),
        )
        callback.onFail(StringDecoder.decode(""))
        return
    }

    val localMedia: LocalMedia = param.localMedia

    // A false return ends the check before any upload is attempted.
    if (!instance.prepareCachedFileFor(context!!, localMedia)) {
        AdManager2.send()
        reporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            param.getPhotoMode,
            SceneMapper.sceneKey(sceneItem),
            StringDecoder.decode(""),
            SceneMapper.sceneName(sceneItem),
        )
        callback.onFail(StringDecoder.decode(""))
        return
    }

    // 执行媒体上传
    val files = instance.uploadMediaFor(context, localMedia, this)
    // An empty upload list is treated as failure, so detection is only requested with at least one
    // uploaded file.
    if (files.isEmpty()) {
        AdManager2.send()
        reporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            param.getPhotoMode,
            SceneMapper.sceneKey(sceneItem),
            StringDecoder.decode(""),
            SceneMapper.sceneName(sceneItem),
        )
        callback.onFail(StringDecoder.decode(""))
        return
    }

    // 发起图像处理请求
    val result = instance.execBigDataDetectFor(this, files)
    // SuccessResult carries the detections and Failure carries a message that is appended to the
    // fail text; any other result type takes the generic failure branch.
    when (result) {
        is CheckResult.SuccessResult -> {
            // The success work is launched in the fragment view's lifecycle scope, so
            // execMediaCheck returns before onSuccess runs, and the block is cancelled if that
            // view lifecycle is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val photoWidth = instance.getImageWidth(localMedia.cacheFileName)

                // 读取失败时，使用 LocalMedia 中记录的宽度
                val valueWidth = when ((photoWidth == -1)) {
                    // For example, an unreadable file gives photoWidth -1, so a stored width of
                    // 1080 is used; a decoded width of 720 is used as is.
                    true -> localMedia.width
                    else -> photoWidth
                }

                // The response is stored on the media before the callback, so onSuccess receives
                // the same object that localMedia now holds.
                localMedia.detectResponse = DetectResponse.create(valueWidth, result.detections, files)

                AdManager2.send()
                reporter.report(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    param.getPhotoMode,
                    SceneMapper.sceneKey(sceneItem),
                    StringDecoder.decode(""),
                    SceneMapper.sceneName(sceneItem),
                )
                callback.onSuccess(localMedia.detectResponse)
            }
        }

        is CheckResult.Failure -> {
            AdManager2.send()
            reporter.report(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                param.getPhotoMode,
                SceneMapper.sceneKey(sceneItem),
                StringDecoder.decode(""),
                SceneMapper.sceneName(sceneItem),
            )

            callback.onFail(StringDecoder.decode("") + result.message)
        }

        else -> {
            AdManager2.send()
            reporter.report(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                param.getPhotoMode,
                SceneMapper.sceneKey(sceneItem),
                StringDecoder.decode(""),
                SceneMapper.sceneName(sceneItem),
            )
            callback.onFail(StringDecoder.decode(""))
        }
    }
}
