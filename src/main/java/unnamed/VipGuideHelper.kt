package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

/** Shows the VIP offer to a user who is not VIP (e.g. on saving a surname avatar). */
object VipGuideHelper {
    fun show(activity: Activity, params: VipViewCommon.GrantParams) {
        PageTracker.showVipGrant(activity, params, object : VipGrantCallback {
            override fun onGranted() {}
            override fun close() {}
        })
    }
}
