/*
 * A one-method callback taking a value, usable as a lambda.
 */
package unnamed

fun interface ResultCallback<in T> {
    fun call(t: T)
}
