/*
 * Tests a nullable Throwable handler against the reified type T. A null handler passes only when T
 * is nullable.
 */
package unnamed

inline fun <reified T> ((Throwable) -> Unit)?.isInstance(): Boolean {
    return this is T
}
