/*
 * Abstract handler whose subclasses must implement both invoke(Throwable) and onError(Throwable?).
 */
package unnamed

internal abstract class ThrowableHandler : (Throwable) -> Unit {
    abstract fun onError(throwable: Throwable?)
}
