/*
 * Rotation and bit-counting helpers for Byte and Short. Each one widens the value to Int and then
 * either shifts it or calls a java.lang.Integer routine. The mask or OR constant in each
 * expression cancels the sign extension that toInt() adds to negative values. Rotations reduce the
 * count modulo the type's width, so any Int is accepted; for example, -1 rotates a Byte left by 7,
 * which is the same as rotating it right by 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Byte.rotateLeft(bitCount: Int): Byte {
    // Example: 0x81 rotated left by 1 gives (0x81 ushr 7) = 1 OR-ed with 0xFFFFFF02, and toByte
    // keeps 0x03. A shift of 0 makes the ushr by 8 yield 0, so the value comes back unchanged.
    val shift = bitCount and 7
    return (((toInt() and 0xFF) ushr (8 - shift)) or (toInt() shl shift)).toByte()
}

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Short.rotateLeft(bitCount: Int): Short {
    val shift = bitCount and 15
    return (((toInt() and 0xFFFF) ushr (16 - shift)) or (toInt() shl shift)).toShort()
}

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Short.rotateRight(bitCount: Int): Short {
    val shift = bitCount and 15
    // The left-shifted copy spills above bit 15, and toShort discards those bits. That also covers
    // a shift of 0, where the whole copy lands above bit 15.
    return (((toInt() and 0xFFFF) ushr shift) or (toInt() shl (16 - shift))).toShort()
}

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Byte.rotateRight(bitCount: Int): Byte {
    val shift = bitCount and 7
    return (((toInt() and 0xFF) ushr shift) or (toInt() shl (8 - shift))).toByte()
}

/**
 * Masking to 16 bits zeroes the Int's top half, so subtracting 16 gives the count within the
 * Short. A value of 0 gives 32 - 16 = 16.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Short.countLeadingZeroBits(): Int =
    Integer.numberOfLeadingZeros(toInt() and 0xFFFF) - 16

/**
 * The mask keeps negative values from counting 16 extra sign-extension ones; for example, -1 gives
 * 16, not 32.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Short.countOneBits(): Int =
    Integer.bitCount(toInt() and 0xFFFF)

/**
 * Without the mask, a negative byte's highest one bit would be bit 31, which truncates to 0.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Byte.takeHighestOneBit(): Byte =
    Integer.highestOneBit(toInt() and 0xFF).toByte()

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Short.takeHighestOneBit(): Short =
    Integer.highestOneBit(toInt() and 0xFFFF).toShort()

/**
 * Setting bit 8 caps the result at 8 for zero, where the bare Int would give 32. Sign-extension
 * bits above bit 8 cannot affect the trailing zeros.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Byte.countTrailingZeroBits(): Int =
    Integer.numberOfTrailingZeros(toInt() or 0x100)

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Byte.countOneBits(): Int =
    Integer.bitCount(toInt() and 0xFF)

/**
 * No mask is needed because a nonzero byte's lowest set bit lies in its low 8 bits. For -128,
 * Integer gives 0x80, which toByte turns back into -128.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Byte.takeLowestOneBit(): Byte =
    Integer.lowestOneBit(toInt()).toByte()

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Short.takeLowestOneBit(): Short =
    Integer.lowestOneBit(toInt()).toShort()

/**
 * Setting bit 16 caps the result at 16 for zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Short.countTrailingZeroBits(): Int =
    Integer.numberOfTrailingZeros(toInt() or 0x10000)

/**
 * Masking leaves 24 known leading zeros in the Int, so 24 is subtracted; 0 yields 8.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun Byte.countLeadingZeroBits(): Int =
    Integer.numberOfLeadingZeros(toInt() and 0xFF) - 24
