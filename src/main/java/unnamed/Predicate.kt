/*
 * A test on a possibly null string, callable as a lambda.
 */
package unnamed

fun interface Predicate {
    fun apply(input: String?): Boolean
}
