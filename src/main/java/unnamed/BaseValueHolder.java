package unnamed;

/** Holds a value, starting at the default it was made with (GenericValueHolder). */
public abstract class BaseValueHolder<T> {
    protected T value;

    public BaseValueHolder(T defaultValue) {
        this.value = defaultValue;
    }
}
