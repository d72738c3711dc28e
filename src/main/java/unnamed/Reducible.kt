/*
 * Declares an empty generic interface whose type parameter R may be nullable.
 */
package unnamed

interface Reducible<R : Any?>
