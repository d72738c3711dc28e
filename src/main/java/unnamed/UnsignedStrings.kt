/*
 * Parses strings into unsigned integers and prints unsigned integers in a chosen radix. The real
 * parsing happens in toUIntOrNullRadix and toULongOrNullRadix, which accept one optional leading
 * '+' and return null on empty, invalid or overflowing text. The UShort and UByte parsers reuse
 * the UInt parser and then range-check the result, the no-radix variants pass 10, and each parse
 * function turns null into numberFormatError. The byte, short and int formatters widen and mask to
 * their width before printing.
 */
package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseULong(): ULong {
    // Where toULongOrNull gives null, such as for empty, "-1" or overflowing text,
    // numberFormatError is reached instead of returning a value.
    return toULongOrNull() ?: numberFormatError(this)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUIntOrNullRadix(radix: Int): UInt? {
    // The radix goes through checkRadix before the length test, so it is checked even for an empty
    // string.
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    val firstChar = this[index]
    // A lone "+" returns null because no digits follow, and "-5" returns null because '-' sorts
    // below '0' but is not '+'.
    if (firstChar < '0') { // could be '+' sign
        if (length == 1 || firstChar != '+') return null
        index++
    }

    val uRadix = radix.toUInt()
    // Safe limit for the largest radix (36); narrowed to the actual radix when first exceeded.
    var maxLimit = 119304647u
    var result = 0u

    while (index < length) {
        val digit = digitOrNull(this[index], radix)
        // digitOrNull signals a character that is not valid in this radix with a negative value,
        // so "12a" in radix 10 gives null.
        if (digit < 0) return null

        // In radix 10, after "429496729" the result exceeds 119304647, so the bound narrows to
        // 429496729 and parsing continues. Any later excess over the narrowed bound returns null
        // at once.
        if (result > maxLimit) {
            if (maxLimit != 119304647u) return null
            maxLimit = UInt.MAX_VALUE / uRadix
            if (result > maxLimit) return null
        }
        val temp = result * uRadix
        result = temp + digit.toUInt()
        // For "4294967296" the last step adds 6 to 4294967290, which wraps to 0, below temp, so
        // null is returned. "4294967295" ends at 4294967295 with no wrap.
        if (result < temp) return null // overflow
        index++
    }

    return result
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUShortRadix(radix: Int): UShort {
    return toUShortOrNullRadix(radix) ?: numberFormatError(this)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUShortOrNullRadix(radix: Int): UShort? {
    // The text is parsed with the UInt rules before the range check, so "65536" is a valid UInt
    // but gives null here.
    val uIntResult = this.toUIntOrNullRadix(radix)
    if (uIntResult != null) {
        when (val expression: UInt = uIntResult) {
            in UShort.MIN_VALUE..UShort.MAX_VALUE -> return expression.toUShort()
            else -> return null
        }
    } else return null
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUShort(): UShort {
    return toUShortOrNull() ?: numberFormatError(this)
}

/**
 * The mask keeps the widened Long non-negative, so UInt.MAX_VALUE prints as "ffffffff" in radix
 * 16.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun UInt.uIntToString(radix: Int): String = toLong().and(0xFFFFFFFFL).toString(checkRadix(radix))

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUByteRadix(radix: Int): UByte {
    return toUByteOrNullRadix(radix) ?: numberFormatError(this)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUByte(): UByte {
    return toUByteOrNull() ?: numberFormatError(this)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUShortOrNull(): UShort? = toUShortOrNullRadix(10)


/**
 * Masking to 16 bits means UShort.MAX_VALUE prints as sixteen 1s in radix 2.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun UShort.uShortToString(radix: Int): String = toInt().and(0xFFFF).toString(checkRadix(radix))

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUByteOrNullRadix(radix: Int): UByte? {
    // This follows the UShort scheme with the range 0..255, so "256" gives null.
    val uIntResult = this.toUIntOrNullRadix(radix)
    if (uIntResult != null) {
        when (val expression: UInt = uIntResult) {
            in UByte.MIN_VALUE..UByte.MAX_VALUE -> return expression.toUByte()
            else -> return null
        }
    } else return null
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUIntOrNull(): UInt? = toUIntOrNullRadix(10)

/**
 * ULong already has its own toString(radix), so no widening or mask is applied here.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun ULong.uLongToString(radix: Int): String = toString(checkRadix(radix))

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUIntRadix(radix: Int): UInt {
    return toUIntOrNullRadix(radix) ?: numberFormatError(this)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toULongOrNullRadix(radix: Int): ULong? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    val firstChar = this[index]
    if (firstChar < '0') { // could be '+' sign
        if (length == 1 || firstChar != '+') return null
        index++
    }

    val uRadix = radix.toULong()
    var result = 0uL
    // Safe limit for the largest radix (36); narrowed to the actual radix when first exceeded.
    var maxLimit = 512409557603043100uL

    while (index < length) {
        val digit = digitOrNull(this[index], radix)
        if (digit < 0) return null

        // This mirrors the UInt loop with the bound ULong.MAX_VALUE / 36. In radix 10 the bound
        // narrows to 1844674407370955161 the first time it is exceeded.
        if (result > maxLimit) {
            if (maxLimit != 512409557603043100uL) return null
            maxLimit = ULong.MAX_VALUE / uRadix
            if (result > maxLimit) return null
        }
        val temp = result * uRadix
        // The UInt digit is added to the ULong product, and a sum below temp means the addition
        // wrapped past ULong.MAX_VALUE.
        result = temp + digit.toUInt()
        if (result < temp) return null // overflow
        index++
    }

    return result
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUByteOrNull(): UByte? = toUByteOrNullRadix(10)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUInt(): UInt {
    return toUIntOrNull() ?: numberFormatError(this)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toULongOrNull(): ULong? = toULongOrNullRadix(10)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseULongRadix(radix: Int): ULong {
    return toULongOrNullRadix(radix) ?: numberFormatError(this)
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun UByte.uByteToString(radix: Int): String = toInt().and(0xFF).toString(checkRadix(radix))
