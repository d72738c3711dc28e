/*
 * Empty sequence whose take and drop return itself and which yields nothing.
 */
package unnamed

object EmptySequence : IterableSource, IntProgressionLike {
    override fun iterator(): Iterator<Any?> = EmptyIterators.EMPTY

    override fun take(count: Int): EmptySequence = this
    override fun drop(count: Int): EmptySequence = this
}
