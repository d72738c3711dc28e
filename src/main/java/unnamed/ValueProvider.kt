/*
 * Exposes a single read-only value that implementers supply.
 */
package unnamed

interface ValueProvider {
    val value: Value
}
