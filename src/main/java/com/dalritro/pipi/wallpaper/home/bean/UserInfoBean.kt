/*
 * Holds age and sex text; the age list starts empty, single values null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class UserInfoBean {

    var ageDescList: ArrayList<String> = arrayListOf()
    var ageDesc: String? = null
    var sexDesc: String? = null

}
