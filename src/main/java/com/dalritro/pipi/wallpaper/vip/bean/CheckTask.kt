/*
 * Bundles a PayTask2 with its PayResult so they travel as one value.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import unnamed.PayResult
import unnamed.PayTask2

@Keep
data class CheckTask(
    val payTask: PayTask2,
    val orderResult: PayResult
)
