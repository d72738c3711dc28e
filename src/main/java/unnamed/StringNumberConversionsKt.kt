package unnamed

import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext

@SinceKotlin("1.1")
private inline fun String.toIntRadix(radix: Int): Int = java.lang.Integer.parseInt(this, checkRadix(radix))

@SinceKotlin("1.1")
private inline fun String.toLongRadix(radix: Int): Long = java.lang.Long.parseLong(this, checkRadix(radix))

@SinceKotlin("1.1")
private inline fun String.toShortRadix(radix: Int): Short = java.lang.Short.parseShort(this, checkRadix(radix))

@SinceKotlin("1.1")
private inline fun String.toByteRadix(radix: Int): Byte = java.lang.Byte.parseByte(this, checkRadix(radix))

@SinceKotlin("1.1")
private inline fun Int.toStringRadix(radix: Int): String = java.lang.Integer.toString(this, checkRadix(radix))

@SinceKotlin("1.1")
private inline fun Long.toStringRadix(radix: Int): String = java.lang.Long.toString(this, checkRadix(radix))

@SinceKotlin("1.1")
private inline fun Short.toStringRadix(radix: Int): String = this.toInt().toStringRadix(checkRadix(radix))

@SinceKotlin("1.1")
private inline fun Byte.toStringRadix(radix: Int): String = this.toInt().toStringRadix(checkRadix(radix))

@SinceKotlin("1.2")
private inline fun String.toBigDecimal(): BigDecimal = BigDecimal(this)

@SinceKotlin("1.2")
private inline fun String.toBigDecimal(mathContext: MathContext): BigDecimal = BigDecimal(this, mathContext)

@SinceKotlin("1.2")
private inline fun String.toBigInteger(): BigInteger = BigInteger(this)

@SinceKotlin("1.2")
private inline fun String.toBigInteger(radix: Int): BigInteger = BigInteger(this, checkRadix(radix))

private inline fun String.toInt(): Int = java.lang.Integer.parseInt(this)

private inline fun String.toLong(): Long = java.lang.Long.parseLong(this)

private inline fun String.toShort(): Short = java.lang.Short.parseShort(this)

private inline fun String.toByte(): Byte = java.lang.Byte.parseByte(this)

private inline fun String.toDouble(): Double = java.lang.Double.parseDouble(this)

private inline fun String.toFloat(): Float = java.lang.Float.parseFloat(this)

@Deprecated("Use Kotlin compiler 1.4 to avoid deprecation warning.")
private inline fun String.toBooleanValue(): Boolean = java.lang.Boolean.parseBoolean(this)

@SinceKotlin("1.4")
@JvmName("toBooleanNullable")
private inline fun String?.toBooleanOrFalse(): Boolean = java.lang.Boolean.parseBoolean(this)


/**
 * Parses the string as a [Double] number and returns the result
 * or null if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
public fun String.toDoubleOrNull (): Double? = this.parseOrNull { java.lang.Double.parseDouble(this) }


/**
 * Parses the string as a [Float] number and returns the result
 * or null if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
public fun String.toFloatOrNull (): Float? = this.parseOrNull { java.lang.Float.parseFloat(this) }


/**
 * Parses the string as a decimal [BigInteger]
 * or returns null when the string is not a valid representation of a number.
 */
@SinceKotlin("1.2")
public fun String.toBigIntegerOrNull(): BigInteger? = this.toBigIntegerOrNull(radix = 10)

/**
 * Parses the string as a [BigInteger] in the specified [radix]
 * or returns null when a character, apart from a leading '-', is not a digit in that radix.
 */
@SinceKotlin("1.2")
public fun String.toBigIntegerOrNull(radix: Int): BigInteger? {
    checkRadix(radix)
    val length = this.length
    when (length) {
        0 -> return null
        1 -> if (digitOf(this[0], radix) < 0) return null
        else -> {
            val start = if (this[0] == '-') 1 else 0
            for (index in start until length) {
                if (digitOf(this[index], radix) < 0) return null
            }
        }
    }
    return BigInteger(this, checkRadix(radix))
}


/**
 * Parses the string as a [BigDecimal] number and returns the result
 * or null when the string is not a valid representation of a number.
 */
@SinceKotlin("1.2")
public fun String.toBigDecimalOrNull(): BigDecimal? {
    try {
        if (NumericPatterns.number.matches(this))
            return BigDecimal(this)
        else
            return null
    } catch (e: NumberFormatException) {
        return null
    }
}

/**
 * Parses the string as a [BigDecimal] number using [mathContext] and returns the result
 * or null when the string is not a valid representation of a number.
 */
@SinceKotlin("1.2")
public fun String.toBigDecimalOrNull(mathContext: MathContext): BigDecimal? {
    try {
        if (NumericPatterns.number.matches(this))
            return BigDecimal(this, mathContext)
        else
            return null
    } catch (e: NumberFormatException) {
        return null
    }
}

// Runs [transform] only on strings that match the number pattern; a NumberFormatException yields null
private inline fun <T> String.parseOrNull(transform: String.() -> T?): T? = try {
    if (NumericPatterns.number.matches(this))
        this.transform()
    else
        null
} catch (e: NumberFormatException) {
    null
}
