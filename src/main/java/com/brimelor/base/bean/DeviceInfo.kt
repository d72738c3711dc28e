package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * 设备登录返回的数据
 */
@Keep
class DeviceInfo(val accountInfo: DeviceUserInfo? = null)
