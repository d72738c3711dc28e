package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Desc   跳转类型
 */
@Serializable
@Keep
data class RedirectInfo(
    var categoryCode:String,//配置类型
    var materialId:String,//素材类型
    var modelCode:String,//app类型
    var specialType:String,//特殊类型

    var detailUrl: String?,//直达具体的url，可空

    var tapType: Int,//点击类型
    var tapId: String,//点击对应的id
)
