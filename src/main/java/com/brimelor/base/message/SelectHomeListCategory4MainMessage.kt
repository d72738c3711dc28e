/*
 * Message carrying one category code, kept intact by the @Keep annotation.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategory4MainMessage(var categoryCode: String)
