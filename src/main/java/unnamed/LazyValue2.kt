package unnamed

/**
 * Represents a lazy value.
 */
interface LazyValue2<out T> {
    /**
     * Returns the value of this lazy.
     */
    val value: T

    /**
     * Returns `true` if a value for this lazy was already initialized, and `false` otherwise.
     */
    fun isInitialized(): Boolean
}
