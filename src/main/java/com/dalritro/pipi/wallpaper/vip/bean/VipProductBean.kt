/*
 * Mutable VIP product record. It carries display texts, prices held as strings, discounts and
 * payment channels, all assigned after construction; the constructor's type also serves as the
 * list item type.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import unnamed.ItemTyped

@Keep
class VipProductBean(var type: Int =0): ItemTyped {

    /**
     * Reads type on every access, so reassigning type changes itemType too.
     */
    override val itemType: Int get() = type

    /**
     * A single discount summary, held apart from discountList; null until set.
     */
    var discountAmount: DiscountBean? = null

    /**
     * 展示商品id
     */
    var showGoodsId: String =""

    /**
     * 展示商品标题
     */
    var showGoodsName: String? =""

    /**
     * 商品属性
     */
    var commodityProperty: String? =""

    /**
     * 展示商品描述
     */
    var showDoc: String? =""

    /**
     * 展示金额
     */
    var showAmount: String? =""

    /**
     * 每天金额
     */
    var showDayAmount: String? =""

    /**
     * 带符号的每天金额
     */
    var showDayAmountStr: String? =""

    /**
     * 原价描述
     */
    var originAmountDoc: String? =""

    /**
     * 原价
     */
    var originAmount: String? =""

    /**
     * 是否是超前优惠商品
     */
    var supperGood: Boolean =false

    /**
     * 商品注意项
     */
    var commodityAttention: String? =""

    /**
     * 签约类型
     */
    var signType: Int =0

    /**
     * 实质优惠列表
     */
    var discountList: ArrayList<VipRealBean>? =null

    /**
     * 属性说明
     */
    var goodsExtDoc: String? =""

    /**
     * Defaults to 1, while the other Int fields default to 0.
     */
    var freeDayType: Int =1

    /**
     * 支付渠道
     */
    var payChannel: ArrayList<PayChannel>? =null

    /**
     * 是否是4秒支付
     */
    var isPay4Second: Boolean =false

    var checkStatus: Boolean =false

    var freeDay: Int =0
}
