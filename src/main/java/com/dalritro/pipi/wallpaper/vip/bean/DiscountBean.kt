/*
 * Mutable holder for a discount's caption and amount, both kept as strings.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean{
    var name: String? =""//说明文字
    var amount: String =""//优惠金额
}
