package unnamed;

/** A keyed callback a {@link CallbackBuilder} registers through withListenerC. */
public interface CallbackC extends KeyedCallback {
}
