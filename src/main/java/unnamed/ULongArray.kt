/*
 * Stores unsigned 64-bit values in a plain LongArray and reinterprets the bits on each read and
 * write, so elements are not boxed individually. toULong and toLong keep all 64 bits, so
 * ULong.MAX_VALUE is held as -1L. Membership checks compare converted Long values against the
 * storage, and iteration walks the same array through StorageIterator.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmInline

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@JvmInline
public value class ULongArray
    @PublishedApi
    internal constructor (
    @PublishedApi
    internal val storage: LongArray
) : Collection<ULong> {

    public constructor(size: Int) : this(LongArray(size))

    public operator fun get(index: Int): ULong = storage[index].toULong()

    public operator fun set(index: Int, value: ULong) {
        storage[index] = value.toLong()
    }

    override public val size: Int get() = storage.size

    override public operator fun contains(element: ULong): Boolean = containsValue(element)

    override public fun containsAll(elements: Collection<ULong>): Boolean = elements.all {
        it is ULong && storage.contains(it.toLong())
    }

    override public fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<ULong> = StorageIterator(storage)

    /**
     * Returns `true` if array contains the specified [element].
     */
    public fun containsValue(element: ULong): Boolean = storage.contains(element.toLong())

    // Reads the live backing array, so writes to positions not yet reached show up; stepping past
    // the end throws NoSuchElementException.
    public class StorageIterator(private val array: LongArray) : Iterator<ULong> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): ULong {
            return nextULong()
        }

        public fun nextULong(): ULong {
            if (index >= array.size) throw java.util.NoSuchElementException(index.toString())
            return array[index++].toULong()
        }
    }
}
