/*
 * Each iterator() call gets a fresh iterator from the factory and pairs its elements with their
 * indices through IndexedIterator.
 */
package unnamed

internal class IteratorFactorySequence<out T>(private val iteratorFactory: IterableFactory<Iterator<T>>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = IndexedIterator(iteratorFactory())
}
