/*
 * Private inline conversions of Long, Short, Byte and Int to UByte, each keeping only the low
 * eight bits.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental

/**
 * Truncates through toByte, so 300L becomes 44 (300 minus 256).
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Long.toUByte(): UByte =
    UByte(this.toByte())

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Short.toUByte(): UByte =
    UByte(this.toByte())

/**
 * A Byte of -1 becomes 255 as unsigned.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Byte.toUByte(): UByte =
    UByte(this)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Int.toUByte(): UByte =
    UByte(this.toByte())
