/*
 * Keeps a list of VIP products on screen and tracks one selected item, both by its position in the
 * shown list and by its showGoodsId. setDataAndSelect shows the whole list after optional
 * filtering and picks a default position. splitByPayChannel separately sorts products into WX and
 * ALI buckets by channel code. switchPayType then swaps the shown list to one bucket and carries
 * the chosen goods id across. Subclasses draw the rows and read selectedPosition to style the
 * chosen one.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppSession

/**
 * Vip商品适配器：
 * 注意：数据中可能包含多个支付通道
 */
abstract class BaseVipProductAdapter(layoutId:Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutId) {

    /**
     * Always an index into whatever list is currently shown, so it is recomputed every time
     * setDataAndSelect or switchPayType replaces that list.
     */
    var selectedPosition = 0 //默认选中的商品下标
    /**
     * Empty means nothing has been chosen yet; in that case switchPayType picks the first item of
     * the bucket and records its id here.
     */
    var selectedGoodsId = ""
    /**
     * Filled only by splitByPayChannel, which appends without clearing first. A product listing
     * both channel codes goes into both buckets.
     */
    private val wxProducts = ArrayList<VipProductBean>()
    private val aliProducts = ArrayList<VipProductBean>()

    /**
     * 找当前商品列表中第一个特殊商品的index
     */
    private fun findBoughtIndex(data:ArrayList<VipProductBean>):Int{
        // The return inside the inline forEachIndexed leaves findBoughtIndex itself, so the first
        // special commodity wins.
        data.forEachIndexed { index, vipProductBean ->
            if (PayManager.isSpecialCommodity(vipProductBean)){
                return index
            }
        }
        return -1
    }

    /**
     * 查找默认选中位置
     */
    private fun findDefaultPosition(data:ArrayList<VipProductBean>):Int {
        // Order of preference when the target app is installed: first special commodity, then
        // first ALI product, then first WX product, otherwise 0. For example, [WX, ALI] with no
        // special item gives 1. Without the app, only WX and then 0 are tried.
        if (PayManager.isTargetAppInstalled()) {
            val boughtIndex = findBoughtIndex(data)
            if(boughtIndex != -1){
                return boughtIndex
            }
            var aliIndex = findAliIndex(data)
            if (aliIndex != -1) {//有ali,默认选中ali的商品
                return aliIndex
            }
            //默认微信
            val wxIndex = findWxIndex(data)
            if (wxIndex != -1) {//有微信,默认选中微信的商品
                return wxIndex
            }
            //默认第一个
            return 0
        } else {//没有ali的情况
            val wxIndex = findWxIndex(data)
            if (wxIndex != -1) {//有微信,默认选中微信的商品
                return wxIndex
            }
            return 0
        }
    }

    private fun findWxIndex(data:ArrayList<VipProductBean>):Int {
        return findIndexByPayType(data,PayType.WX)
    }

    private fun findAliIndex(data:ArrayList<VipProductBean>):Int {
        return findIndexByPayType(data,PayType.ALI)
    }
    /**
     * @param type 1微信 2支付宝
     */
    private fun findIndexByPayType(data:ArrayList<VipProductBean>,type:PayType):Int {
        var targetIndex = -1
        for ((index, vipProductBean) in data.withIndex()) {
            // Checks every channel of a product and stops after the first product that matches, so
            // the lowest index wins. For example, searching ALI in [ALI], [WX, ALI] returns 0.
            vipProductBean.payChannel?.forEach { channel ->
                if(channel.channelCode == type.code){
                    targetIndex = index
                }
            }
            if(targetIndex != -1){
                break
            }
        }
        return targetIndex
    }

    fun hasAliProducts():Boolean{
        return aliProducts.isNotEmpty()
    }

    fun hasWxProducts():Boolean{
        return wxProducts.isNotEmpty()
    }
    /**
     * 切换数据显示
     *
     */
    fun switchPayType(type: PayType){
        // PayType values other than WX and ALI leave the list and selection unchanged.
        when(type){
            PayType.WX->{
                if(wxProducts.size == 0){//没有微信的商品
                    // Clears the shown list but leaves selectedPosition and selectedGoodsId as
                    // they were.
                    this.setList(null)
                    return
                }
                if(!TextUtils.isEmpty(selectedGoodsId)){
                    var index = wxProducts.indexOfFirst {
                        it.showGoodsId == selectedGoodsId
                    }
                    // Keeps the same product selected across a switch. If its id sits at index 2
                    // of the new bucket, selection becomes 2. If it is missing, selection falls
                    // back to 0 while selectedGoodsId keeps the old id.
                    selectedPosition = index
                    if(selectedPosition < 0){
                        selectedPosition = 0
                    }
                }else{
                    selectedPosition = 0
                    selectedGoodsId = wxProducts[0].showGoodsId
                }
                this.setList(wxProducts)
            }
            PayType.ALI->{
                if(aliProducts.size == 0){//没有支付宝的商品
                    this.setList(null)
                    return
                }
                if(!TextUtils.isEmpty(selectedGoodsId)){
                    var index = aliProducts.indexOfFirst {
                        it.showGoodsId == selectedGoodsId
                    }
                    selectedPosition = index
                    if(selectedPosition < 0){
                        selectedPosition = 0
                    }
                }else{
                    selectedPosition = 0
                    selectedGoodsId = aliProducts[0].showGoodsId
                }
                this.setList(aliProducts)
            }
            else -> {
            }
        }
    }

    fun setDataAndSelect(data:ArrayList<VipProductBean>, onSelected: (VipProductBean?)->Unit){
        // With isPersonalBody set, special commodities are removed before the default is chosen,
        // so findBoughtIndex can only return -1 on this data.
        var realData = if(AppSession.isPersonalBody){//过滤数据
            ArrayList(data.filter {
                !PayManager.isSpecialCommodity(it)
            })
        }else{
            data
        }
        selectedPosition = findDefaultPosition(realData)//指定默认选中下标
        this.setList(realData)//应先设置数据再获取默认选中的data
        // Guards the empty case, where the default of 0 is out of range.
        if(selectedPosition >= 0 && selectedPosition < this.data.size){
            onSelected.invoke(this.data[selectedPosition])
        }
    }

    /**
     * 根据商品开关列表来区分商品所属支付渠道
     */
    fun splitByPayChannel(data:ArrayList<VipProductBean>){
        data.forEach {
            it.payChannel?.let {channelList ->
                channelList.forEach { channel ->
                    if(channel.channelCode == 1){//微信商品
                        wxProducts.add(it)
                    }else if(channel.channelCode == 2){//支付宝商品
                        aliProducts.add(it)
                    }
                }
            }
        }
    }
}
