package unnamed;

/**
 * Answer of the account check: {@link #onResult} tells whether the app is blocked for now,
 * {@link #onRetry} comes when a blocked caller may go on.
 */
public interface Callback2 {
    void onResult(boolean blocked);

    void onRetry();
}
