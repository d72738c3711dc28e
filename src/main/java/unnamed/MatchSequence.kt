/*
 * Yields the ranges of input that lie between successive matches from getNextMatch, like the
 * pieces of a split, starting from start clamped to the input bounds. The iterator computes one
 * item ahead: nextState -1 means not yet computed, 0 means finished, and 1 means an item is ready.
 * A positive limit caps the number of pieces, and the last piece always runs to the end of input.
 */
package unnamed

internal class MatchSequence(
    private val input: CharSequence,
    private val start: Int,
    private val limit: Int,
    private val getNextMatch: BinaryLambda<CharSequence, Int, Pair<Int, Int>?>
) : IterableSource<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1
        var nextItem: IntRange? = null
        var currentStartIndex: Int = MathUtils.clampIndex(start, 0, input.length)
        var nextSearchIndex: Int = currentStartIndex
        var counter: Int = 0

        private fun calcNext() {
            // A negative search index means the final piece has already been produced.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // Because of short-circuiting, counter grows only when limit is positive. For
                // "a,b,c" with limit 2, the first call sets counter to 1 and currentStartIndex to
                // 2, and the second call reaches 2 and returns 2..4 as the last piece.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = IntRange(currentStartIndex, input.lastIndex)
                    nextSearchIndex = -1
                } else {
                    val match = getNextMatch(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = IntRange(currentStartIndex, input.lastIndex)
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextItem = MathUtils.rangeOf(currentStartIndex, index)
                        currentStartIndex = index + length
                        // An empty match moves the search on by one character, so the same
                        // position is not matched again forever.
                        nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val result = nextItem as IntRange
            // Resetting the state makes the next hasNext or next call compute a new item.
            nextItem = null
            nextState = -1
            return result
        }
    }
}
