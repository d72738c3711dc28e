/*
 * Compares two RequestBuilder objects by delegating to ComparisonEngine with ComparisonMode.
 */
package unnamed

object ObjectComparer {

    fun areEqual(a: RequestBuilder, b: RequestBuilder): Boolean {
        return ComparisonEngine.compare(ComparisonMode, a, b)
    }
}
