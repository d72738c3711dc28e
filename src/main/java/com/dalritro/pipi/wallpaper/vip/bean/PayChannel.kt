package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/** A payment channel a product can be bought through: 1 WeChat, 2 Alipay (as [com.brimelor.wallpaper.base.enum_class.PayType.code]). */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
