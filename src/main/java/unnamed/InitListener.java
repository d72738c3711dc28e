package unnamed;

/** Told of the end of an {@link AdInitializer#init}. */
public interface InitListener {
}
