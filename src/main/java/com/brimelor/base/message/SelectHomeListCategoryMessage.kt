/*
 * Message naming a category code, with an optional model code that defaults to null.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategoryMessage(
        val modelCode: String? = null,
        val categoryCode: String
)
