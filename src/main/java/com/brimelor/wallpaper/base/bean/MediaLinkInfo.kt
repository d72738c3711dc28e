/*
 * Group, customer-service and two media-account identifiers; any may be null.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 官方群、客服及媒体账号信息
 */
@Keep
class MediaLinkInfo {
    var qqGroupKey: String? = null
    var customerKey: String? = null
    var douYinUserId: String? = null
    var kuaiShouUserId: String? = null
}
