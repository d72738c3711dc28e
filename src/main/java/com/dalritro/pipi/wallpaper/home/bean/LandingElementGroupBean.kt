/*
 * Serializable element group: its elements list plus code, name, image URL and a separate
 * elementTotal count.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    var elements = arrayListOf<LandingElementBean>()
    var elementTotal: Int = 0
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null
}
