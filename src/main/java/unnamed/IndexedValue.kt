/*
 * Pairs a value with its integer position; equals, hashCode and copy come from the data class.
 */
package unnamed

data class IndexedValue<out T>(val index: Int, val value: T)
