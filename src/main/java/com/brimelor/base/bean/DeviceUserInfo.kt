/*
 * Mutable holder for a device user's profile fields, all with non-null defaults except the
 * nullable vipDate.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {
    var nickName: String = ""
    var vip = 0
    var vipDate: String? = ""
    var prdId: String = ""
    var deviceId: String = ""
    var userId: String = ""
    var lastLoginDate: String = ""
    var newAble = false
}
