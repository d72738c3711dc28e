package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/**
 * 云控广告开关：0 关闭，1 开启
 */
@Keep
class AdBean {
    var adOpenState = 1
}
