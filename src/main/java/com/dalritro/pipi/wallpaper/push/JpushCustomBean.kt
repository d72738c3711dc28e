/*
 * Holds the common fields of a push payload, which Gson fills from JSON. @Keep keeps the field
 * names intact for that reflection, and the class is open so NotificationCustomBean can add its
 * own fields.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
open class JpushCustomBean : Serializable {
    /** 消息id */
    var messageId: String = ""

    /** 背景图 */
    var backgroundImage: String = ""

    /**
     * 背景色
     */
    var backgroundColor: String = ""

    /**
     * 文案id
     */
    var copywritingId: String = ""

    /** 点击后到达的目标页面 */
    var targetPage: Int = 0


    /**
     * 图片数组
     * */
    var imageArrList: ArrayList<String> = ArrayList()


    /**
     * Joins every field, in the order message id, background image, background color, copywriting
     * id, image list, target page, with decoded label strings between them; the list prints
     * through ArrayList.toString.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$messageId${StringDecoder.decode("")}$backgroundImage${StringDecoder.decode("")}$backgroundColor${StringDecoder.decode("")}$copywritingId${StringDecoder.decode("")}$imageArrList${StringDecoder.decode("")}$targetPage)"
    }


}
