/*
 * Rewrites a URL string into another; a Kotlin lambda can implement it.
 */
package unnamed

fun interface StringTransformer {
    fun transform(url: String): String
}
