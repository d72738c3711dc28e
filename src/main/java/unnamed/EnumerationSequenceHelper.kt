/*
 * Adapts a java.util.Enumeration into an IterableSource through EnumerationIterator, from the
 * companion object.
 */
package unnamed

import java.util.Enumeration

open class EnumerationSequenceHelper: BaseEnumerationSequence() {
    companion object{
        fun<T> asSequence(enumeration: Enumeration<T>): IterableSource<T> {
            return EnumerationIterator.of(enumeration).asSequence()
        }
    }
}
