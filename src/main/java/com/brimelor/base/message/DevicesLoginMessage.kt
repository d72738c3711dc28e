/*
 * Wraps one mutable DeviceUserInfo as a kept message about device login.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import com.brimelor.base.bean.DeviceUserInfo

@Keep
data class DevicesLoginMessage(var deviceInfo: DeviceUserInfo)
