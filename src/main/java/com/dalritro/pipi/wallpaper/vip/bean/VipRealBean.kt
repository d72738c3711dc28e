/*
 * One concrete discount entry inside a product's discountList, with its amounts kept as strings
 * and discountId defaulting to 0.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean{

    /**
     * 优惠力度
     */
    var discountAmount: String =""

    /**
     * 优惠类型id
     */
    var discountId: Int =0

    /**
     * 优惠描述
     */
    var discountDoc: String =""

    /**
     * 实际商品id
     */
    var actualGoodsId: String =""

    /**
     * 实际标价
     */
    var actualAmount: String =""
}
