package unnamed;

/** A callback kept under its key (CallbackBuilder#register). */
public interface KeyedCallback {
    int getKey();
}
