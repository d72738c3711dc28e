/*
 * Abstract generic holder that only passes its default value to BaseValueHolder.
 */
package unnamed;

public abstract class GenericValueHolder<T> extends BaseValueHolder<T> {
    public GenericValueHolder(T defaultValue) {
        super(defaultValue);
    }
}
