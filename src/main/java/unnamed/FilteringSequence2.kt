package unnamed

/**
 * A sequence that returns elements from the underlying [sequence] that either match or do not match
 * the specified [predicate], depending on [expectedMatch] flag.
 */
class FilteringSequence2<T>(private val sequence: IterableSource<T>, private val expectedMatch: Boolean = true, private val predicate: (T) -> Boolean) :
        IterableSource<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // -1 for unknown, 0 for done, 1 for continue
        var state = -1
        var value: T? = null

        private fun computeNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == expectedMatch) {
                    value = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                computeNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = value
            value = null
            state = -1
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                computeNext()
            return state == 1
        }
    }
}
