/*
 * Array helpers for Kotlin that are built on Java reflection and java.util.Arrays.
 */
package unnamed

import java.nio.charset.Charset
import java.util.Arrays

inline fun <reified T> Collection<T>.toTypedArray(): Array<T> =
    (this as java.util.Collection<T>).toArray(arrayOfNulls<T>(0)) as Array<T>

/**
 * Creates the array with the same runtime component type as reference, which is what makes the
 * unchecked cast hold. Every element starts as null.
 */
fun <T> newArrayOfNulls(reference: Array<T>, size: Int): Array<T> = java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>

@SinceKotlin("1.3")
fun checkToIndex(
    toIndex: Int,
    size: Int
) {
    // Only the upper bound is checked here, so a toIndex equal to size passes and a negative value
    // is not rejected.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

private inline fun ByteArray.toString(charset: Charset): String = String(this, charset)

/**
 * A null array becomes a new zero-length array of T.
 */
inline fun <reified T> Array<out T>?.orEmpty(): Array<out T> = this ?: arrayOfNulls<T>(0) as Array<T>

@PublishedApi
@SinceKotlin("1.3")
@JvmName("contentDeepHashCode")
internal fun <T> Array<out T>?.deepContentHashCode(): Int = Arrays.deepHashCode(this)

/**
 * Returns an empty array of [T].
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> emptyArray(): Array<T> = arrayOfNulls<T>(0) as Array<T>
