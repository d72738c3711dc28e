/*
 * Pairs a category id with the materials listed under it.
 */
package com.zentavo.xiu.imagematting.bean

import androidx.annotation.Keep

@Keep
data class ZentaVoImageMattingListDataItem(
    val cid: Long,
    val materialList: List<ZentaVoImageMattingMaterial>
)
