/*
 * Sizes hash-based sets and maps from an expected element count, shrinks or replaces small array
 * lists for read-only use, maps items to their positions, and adds only non-null elements.
 */
package unnamed

fun <T> ArrayList<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(single())
        else -> {
            // With two or more elements the same list is trimmed and returned, so later changes
            // through the original ArrayList stay visible to the caller.
            trimToSize()
            this
        }
    }
}

fun <E> newHashSetWithExpectedSize(expectedSize: Int): HashSet<E> {
    return HashSet(calcHashMapCapacity(expectedSize))
}

fun <K, V> newHashMapWithExpectedSize(expectedSize: Int): HashMap<K, V> {
    return HashMap(calcHashMapCapacity(expectedSize))
}

fun <K> Iterable<K>.indexMap(): MutableMap<K, Int> {
    val result = LinkedHashMap<K, Int>()
    var index = 0
    for (item in this) result.put(item, index++)
    return result
}

fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) add(element)
}

fun <E> newLinkedHashSetWithExpectedSize(expectedSize: Int): LinkedHashSet<E> {
    return LinkedHashSet(calcHashMapCapacity(expectedSize))
}

// Initial capacity large enough to hold expectedSize entries without rehashing
private fun calcHashMapCapacity(expectedSize: Int): Int {
    return when {
        // Example: expectedSize 6 gives 6 + 2 + 1 = 9; any value below 3, zero or negative
        // included, gives 3.
        expectedSize >= 3 -> expectedSize + expectedSize / 3 + 1
        else -> 3
    }
}
