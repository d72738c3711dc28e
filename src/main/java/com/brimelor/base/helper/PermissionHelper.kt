/*
 * Guards two runtime-permission flows, RW and camera, behind the same sequence: a grant check, a
 * comparison of a stored denial counter with maxRequestCount, an optional pre-request dialog, and
 * then the PermissionUtils request. While the system prompt is up, a hint popup tracked through
 * hintDialogRef is shown, and it is dismissed on either outcome. Each denial raises a counter
 * stored through SPUtils, so the count survives restarts. Once the count reaches the limit,
 * showRequestDialog offers app settings instead of prompting again. Analytics events tagged with
 * the scene from Params are tracked at request, denial and grant.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import java.lang.ref.WeakReference

import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder

object PermissionHelper {

    /**
     * Held weakly so this process-wide object does not keep a popup and its Context alive; only
     * the latest hint popup is tracked.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * Only scene is read in this object, to tag tracked events.
     */
    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag,
    )

    /**
     * Passed to openAppSettingsForResult so the activity's result can be matched to the flow that
     * opened settings; the two values must stay distinct.
     */
    object RequestCodes {
        var rwRequestCode = 0x10001
        var cameraRequestCode = 0x10002
    }

    /**
     * Preference key for the persisted RW denial count.
     */
    @JvmField
    val rwRequestCountKey = StringDecoder.decode("")

    /**
     * Preference key for the persisted camera denial count, kept separate so denials in one flow
     * never count against the other.
     */
    @JvmField
    val cameraRequestCountKey = StringDecoder.decode("")

    // Number of denials after which the user is sent to the settings dialog instead.
    private val maxRequestCount =
        if (RomUtils.isVivo()) {
            
            // Here one denial is enough: the count becomes 1, and every later call goes straight
            // to the settings dialog.
            1
        } else {
            
            // Example: count 0 prompts, and a denial makes it 1 and reports onDenied. The next
            // call still prompts, and a second denial makes it 2 and opens the settings dialog.
            // Every later call goes there directly.
            2
        }

    /**
     * One method fires per request, except when the settings dialog is confirmed: then neither
     * fires, and the caller has to recheck after the activity result.
     */
    interface RequestResultCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Builds an intent with a Uri made from a decoded scheme and this app's package name, then
     * starts it for a result. Any failure, such as no activity resolving the intent, is only
     * printed, so the caller gets no result and no callback.
     */
    fun openAppSettingsForResult(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecoder.decode(""))
            val uri = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing if no popup was shown or it has already been collected.
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismissPopup()
    }

    /**
     * The previous hint is dismissed before its reference is replaced, so at most one hint from
     * this helper stays on screen. The popup gets a transparent shadow and no animation.
     */
    private fun showHintDialog(context: Context, message: String) {
        hintDialogRef?.get()?.dismissPopup()
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))
        PopupBuilder.Builder(context).shadowBgColor(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get()).show()
    }

    fun getRwRequestCount(): Int {

        // Returns 0 when the key has never been written.
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    fun incrementRwRequestCount() {
        val count = getRwRequestCount() + 1

        // Written at once, so the next requestPermission4RW call compares the new value with
        // maxRequestCount.
        SPUtils.getInstance().put(rwRequestCountKey, count)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount() + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }

    fun requestPermission4RW(
        activity: Activity, params: Params, callback: RequestResultCallback
    ) {

        
        // Both checked permissions must already be held to skip everything and report onGranted.
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            
            callback.onGranted()
            return
        }
        if (getRwRequestCount() >= maxRequestCount) {
            
            showRequestDialog(activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.rwRequestCode,
                callback)
            return
        }


        // The lambda runs when doBefore2RequestPermission reports back, so the hint popup,
        // tracking and system request only start then.
        doBefore2RequestPermission(activity,
            StringDecoder.decode(""),
            StringDecoder.decode("")) {
            showHintDialog(activity, StringDecoder.decode(""))
            EventTracker2.track(StringDecoder.decode(""),
                EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = SceneMapper.sceneName(params.scene),
                    source = SceneMapper.sceneSource(params.scene)))


            // request() shows the system prompt, and the result arrives in exactly one of the
            // overrides below.
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode("")).callback(object:PermissionUtils.SimpleCallback{

                /**
                 * Permission request denied.
                 */
                override fun onDenied() {

                    dismissHintDialog()
                    // Incremented before being read back, so the branch below sees this denial:
                    // after the first denial it is 1 and onDenied is reported, and from 2 on the
                    // settings dialog replaces it.
                    incrementRwRequestCount()
                    EventTracker2.track(StringDecoder.decode(""),
                        EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            scene = SceneMapper.sceneName(params.scene),
                            source = SceneMapper.sceneSource(params.scene)))
                    val rwRequestCount = getRwRequestCount()
                    if (rwRequestCount == 0 || rwRequestCount == 1) {
                        callback.onDenied()
                    } else {
                        showRequestDialog(activity,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            RequestCodes.rwRequestCode,
                            callback)
                    }
                }

                /**
                 * Permission request granted.
                 */
                override fun onGranted() {
                    EventTracker2.track(StringDecoder.decode(""),
                        EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            scene = SceneMapper.sceneName(params.scene),
                            source = SceneMapper.sceneSource(params.scene)))
                    // Dismissed before the callback so the hint is gone when the caller continues.
                    dismissHintDialog()
                    callback.onGranted()
                }

            }).request()
        }
    }


    /**
     * Same flow as requestPermission4RW for a single permission, with its own counter and request
     * code.
     */
    fun requestPermission4Camera(
        activity: Activity, params: Params, callback: RequestResultCallback
    ) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        if (getCameraRequestCount() >= maxRequestCount) {
            showRequestDialog(activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback)
            return
        }



        doBefore2RequestPermission(activity,
            StringDecoder.decode(""),
            StringDecoder.decode("")) {
            showHintDialog(activity, StringDecoder.decode(""))
            EventTracker2.track(StringDecoder.decode(""),
                EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = SceneMapper.sceneName(params.scene),
                    source = SceneMapper.sceneSource(params.scene)))
            PermissionUtils.permission(StringDecoder.decode("")).callback(object:PermissionUtils.SimpleCallback{

                /**
                 * Permission request denied.
                 */
                override fun onDenied() {
                    dismissHintDialog()
                    // The counter is read back right after this increment, so the count used below
                    // includes this denial.
                    incrementCameraRequestCount()
                    EventTracker2.track(StringDecoder.decode(""),
                        EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            scene = SceneMapper.sceneName(params.scene),
                            source = SceneMapper.sceneSource(params.scene)))
                    val cameraRequestCount = getCameraRequestCount()
                    // As in the RW flow, a count of 1 reports onDenied and 2 or more shows the
                    // settings dialog.
                    if (cameraRequestCount == 0 || cameraRequestCount == 1) {
                        callback.onDenied()
                    } else {
                        showRequestDialog(activity,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            RequestCodes.cameraRequestCode,
                            callback)
                    }
                }

                /**
                 * Permission request granted.
                 */
                override fun onGranted() {
                    EventTracker2.track(StringDecoder.decode(""),
                        EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            scene = SceneMapper.sceneName(params.scene),
                            source = SceneMapper.sceneSource(params.scene)))
                    dismissHintDialog()
                    callback.onGranted()
                }

            }).request()
        }
    }

    /**
     * Used once the system prompt is no longer shown; title and message come from the calling
     * flow.
     */
    private fun showRequestDialog(
        activity: Activity,
        title: String,
        message: String,
        requestCode: Int,
        callback: RequestResultCallback,
    ) {

        RequestPermissionDialog.show(activity,
            title,
            message,
            object : RequestPermissionDialog.Callback2 {
                override fun onConfirm() {
                    // Reports nothing to callback; the outcome returns only through the activity
                    // result for requestCode.
                    openAppSettingsForResult(activity, requestCode)
                }

                override fun onCancel() {
                    callback.onDenied()
                }
            })
    }

    /**
     * When AppSession.isCompanyBody is false, title and message go unused and callback gets true
     * at once. Otherwise the value chosen in Before2RequestPermissionDialog is forwarded.
     */
    private fun doBefore2RequestPermission(
        activity: Activity, title: String, message: String, callback: (Boolean) -> Unit,
    ) {
        if (!AppSession.isCompanyBody) {
            callback.invoke(true)
            return
        }
        PopupBuilder.Builder(activity).asCustom(Before2RequestPermissionDialog(activity, title, message, {
            callback.invoke(it)
        })).show()
    }

}
