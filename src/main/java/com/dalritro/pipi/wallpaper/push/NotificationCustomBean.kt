/*
 * Adds layout, text, class-name and extra values to the shared push fields for a custom
 * notification, and maps the numeric targetPage onto a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {
    /**
     * （布局样式）
     */
    var layoutType: Int = 0


    /**
     * 文案内容
     */
    var copywritingContent: String = ""


    var className: String = ""



    var extra: String  = ""





    val targetPage_2: PageTag
        get() {
            // Only targetPage 1 takes this branch; 0, the default, and every other value fall
            // through.
            if (targetPage == 1) {
                return PageTag("")
            }
            return PageTag("")
        }



}
