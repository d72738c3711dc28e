/*
 * Holds one tab's id and name; the tab adapter displays name.
 */
package com.zentavo.xiu.imagematting.bean

import androidx.annotation.Keep

@Keep
data class ZentaVoImageMattingTabItem(
    val id: String,
    val name: String
)
