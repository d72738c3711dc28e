package unnamed;

/** A keyed callback a {@link CallbackBuilder} registers through withListenerV. */
public interface CallbackV extends KeyedCallback {
}
