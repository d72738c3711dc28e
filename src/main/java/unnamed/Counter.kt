/*
 * Holds one integer count that callers can change in place.
 */
package unnamed

data class Counter(
    var count: Int
)
