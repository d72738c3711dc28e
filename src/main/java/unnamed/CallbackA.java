package unnamed;

/** A keyed callback a {@link CallbackBuilder} registers through withListenerA. */
public interface CallbackA extends KeyedCallback {
}
