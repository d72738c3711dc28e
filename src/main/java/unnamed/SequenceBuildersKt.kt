/*
 * Turns a suspending block into a lazy iterator. The block becomes an unstarted coroutine whose
 * receiver and completion are both the same SequenceBuilderIterator.
 */
package unnamed

import kotlin.BuilderInference
import kotlin.SinceKotlin
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

private const val STATE_IDLE = 0
private const val STATE_MANY_PENDING = 1
private const val STATE_MANY_AVAILABLE = 2
private const val STATE_VALUE_AVAILABLE = 3
private const val STATE_DONE = 4
private const val STATE_FAILED = 5

@SinceKotlin("1.3")
public fun <T> sequence(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): IterableSource<T> {
    return object : IterableSource<T> {
        /**
         * Each iterator() call creates a new coroutine, so every iteration reruns the block from
         * the start.
         */
        override fun iterator(): Iterator<T> = unnamed.iterator(block)
    }
}

@SinceKotlin("1.3")
public fun <T> iterator(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // Nothing in the block runs until the iterator resumes nextStep. Being unintercepted, the
    // block then runs on whatever thread calls the iterator.
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}
