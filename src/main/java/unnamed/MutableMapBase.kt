/*
 * Adapts java.util.AbstractMap to Kotlin's MutableMap: subclasses supply entries and put, while
 * keys, size and values come from AbstractMap's entries-based implementations.
 */
package unnamed

@SinceKotlin("1.1")
abstract class MutableMapBase<K, V> : java.util.AbstractMap<K, V>(), MutableMap<K, V> {
    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    override val keys: MutableSet<K>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<V>
        get() = super.values

    abstract override fun put(key: K, value: V): V?
}
