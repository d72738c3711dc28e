/*
 * Builds a Kotlin Pair from two values; both methods behave identically.
 */
package unnamed

object HeaderHelper {
    fun <A, B> pair(first: A, second: B): Pair<A, B> = Pair(first, second)

    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)
}
