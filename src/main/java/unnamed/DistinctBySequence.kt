/*
 * Each call to iterator starts a new pass by handing the source's fresh iterator and keySelector
 * to DistinctBySequenceIterator.
 */
package unnamed

internal class DistinctBySequence<T, K>(
    private val source: IterableSource<T>,
    private val keySelector: (T) -> K,
) : IterableSource<T> {
    override fun iterator(): Iterator<T> {
        return DistinctBySequenceIterator(source.iterator(), keySelector)
    }
}
