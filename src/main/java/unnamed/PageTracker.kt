package unnamed

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.File

/**
 * The VIP pages. [showGrant] (under each name its callers use) opens the VIP offer for the caller's scene and
 * reports back through the caller's callback; a purchase there opens the VIP state page before the caller hears of it.
 * The pages tell it when they come and go (their time on screen goes to the debug log), and it names the made
 * video they play.
 */
object PageTracker {

    private var shownAt = 0L

    fun showGrant(activity: Activity, params: VipViewCommon.GrantParams, callback: VipGrantCallback) {
        GrantVipDialog.show(activity, params, object : VipGrantCallback {
            override fun onGranted() {
                VipStateDialog.show(activity, params)
                callback.onGranted()
            }

            override fun close() = callback.close()
        })
    }

    fun showVipGrant(activity: Activity, params: VipViewCommon.GrantParams, callback: VipGrantCallback) =
        showGrant(activity, params, callback)

    fun showGrantVip(activity: Activity, params: VipViewCommon.GrantParams, callback: VipGrantCallback) =
        showGrant(activity, params, callback)

    fun showGrantDialog(activity: Activity, params: VipViewCommon.GrantParams, callback: VipGrantCallback) =
        showGrant(activity, params, callback)

    fun requestVipGrant(activity: Activity, params: VipViewCommon.GrantParams, callback: VipGrantCallback) =
        showGrant(activity, params, callback)

    fun showVipUnlock(activity: Activity, params: VipViewCommon.GrantParams, callback: VipGrantCallback) =
        showGrant(activity, params, callback)

    fun showVipDialog(activity: Activity, params: VipViewCommon.GrantParams, callback: VipGrantCallback) =
        showGrant(activity, params, callback)

    fun openVip(activity: Activity, params: VipViewCommon.GrantParams) =
        showGrant(activity, params, object : VipGrantCallback {})

    /** A VIP page came on screen (leaving the page under it). */
    fun onEnter() {
        shownAt = SystemClock.elapsedRealtime()
    }

    fun onDetach() = onEnter()

    /** The VIP page left the screen. */
    fun onExit() {
        if (shownAt == 0L) return
        Tag.log("VIP page on screen for " + (SystemClock.elapsedRealtime() - shownAt) + " ms")
        shownAt = 0L
    }

    fun endPage() = onExit()

    /** Sends the analytics events held so far. */
    fun flush() = SensorsDataAPI.sharedInstance().flush()

    /**
     * The video the last first make or VIP free-trial make left, where MakingAct downloads it
     * (the same hidden directory and name), when there is one.
     */
    fun getVideoFile(context: Context): File? =
        File("${context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath}${File.separator}${StringDecoder.decode("")}")
            .takeIf { it.isFile }
}
