package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/** One VIP purchase: what is bought, how it is paid, where it was started and what to tell when it ends (see PayManager). */
class PayTask2(val activity: Activity, val productBean: VipProductBean, val payType: PayType) {
    var contentItem: ContentItem? = null
    var payCallback: PayCallback<Unit, PayFailScene>? = null
    var helper: PayViewHelper? = null
    var sceneTag = ""
    var sceneCode = 0
    var autoRenew = false
    var processing = false
    var orderId = ""
    var payMode = ""
    var payChannel = ""
}
