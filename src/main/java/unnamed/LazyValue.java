/*
 * Computes a value on the first get and returns the cached value afterwards.
 */
package unnamed;

public abstract class LazyValue<T> {
    public volatile T value;

    public abstract T compute(Object... args);

    public final T get(Object... args) {
        if (value == null) {
            synchronized (this) {
                // The volatile field lets later reads skip the lock once a value is set. A null
                // result from compute stays unset, so the next get computes again.
                if (value == null) value = compute(args);
            }
        }
        return value;
    }
}
