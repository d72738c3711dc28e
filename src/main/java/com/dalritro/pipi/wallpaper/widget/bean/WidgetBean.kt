/*
 * Carries the state of one placed widget, keyed by appWidgetId (-1 when none is given), with
 * display text, image URLs, colour and grid size. Serializable lets it travel as one object, and
 * @Keep stops shrinking tools from renaming its members.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
class WidgetBean(
    var appWidgetId: Int = -1
) : Serializable {

    var code: String? = ""

    //桌面名称（桌面命名可编辑）
    var name: String? = ""

    // 壁纸封面url地址
    var coverUrl: String? = ""

    // 壁纸详情-壁纸-预览图
    var previewUrl: String? = ""

    //文字颜色
    var textColor: String? = ""

    //行
    var rowNum = 0

    //列
    var colNum = 0

    /**
     * Builds the text by joining decoded labels with the field values and ends it with ")";
     * textColor is left out.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + appWidgetId +
                StringDecoder.decode("") + code + StringDecoder.decode("") + name +
                StringDecoder.decode("") + coverUrl + StringDecoder.decode("") + rowNum +
                StringDecoder.decode("") + colNum + StringDecoder.decode("") +
                previewUrl + ")"
    }
}
