/*
 * Holds one material; the image adapter displays only coverUrl from it.
 */
package com.zentavo.xiu.imagematting.bean

import androidx.annotation.Keep

@Keep
data class ZentaVoImageMattingMaterial(
    val coverUrl: String,
    val extraJsonUrl: String,
    val name: String,
    val uiJsonUrl: String,
    val videoUrl: String,
    val visitCount: String
)
