package unnamed;

/** A keyed callback a {@link CallbackBuilder} registers through withListenerB. */
public interface CallbackB extends KeyedCallback {
}
