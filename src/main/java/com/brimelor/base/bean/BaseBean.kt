/*
 * Abstract serializable base for content items. It carries wallpaper statistics, labels, a page
 * number, type tags and an effect code, and maps the getExecVipFeatures() value to an unlock type.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import unnamed.ContentItem
import java.io.Serializable

@Keep
abstract class BaseBean : Serializable, ContentItem {

    var wallpaperType: Int = 0

    /**
     * Starts at -1 until a page number is assigned.
     */
    var pageNo = -1

    var wallpaperExposure: String? = ""//曝光量
    var wallpaperIntentionPercent: String? = ""//意向占比

    var primaryLabel: String? = ""//一级
    var secondaryLabel: String? = ""//二级

    var totalWpShowCntStd: String? = ""//展示量
    var totalSetWpInteRate: String? = ""//设置数占比

    var beanType = BeanType.NONE

    var coverAdType = ListDataHelper.ListAdType.NULL

    var effectCode: String? = ""

    /**
     * Maps 0 to Advertise and 1 to VIP. Any other value, such as 2 or -1, gives Free.
     */
    fun unlockType(): UnlockType {
        return when (getExecVipFeatures()) {
            0 -> {
                UnlockType.Advertise
            }

            1 -> {
                UnlockType.VIP
            }

            else -> {
                UnlockType.Free
            }
        }
    }
}
