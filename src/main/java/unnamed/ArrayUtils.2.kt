package unnamed

/**
 * Returns an empty array of [T].
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> emptyArray(): Array<T> = arrayOfNulls<T>(0) as Array<T>
