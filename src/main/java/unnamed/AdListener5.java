package unnamed;

/** A listener kept by an {@link AdListenerRegistry}. */
public interface AdListener5 {
}
