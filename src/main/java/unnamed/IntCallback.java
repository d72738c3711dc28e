package unnamed;

/**
 * Callback that receives a single int result.
 */
public interface IntCallback {
    void onResult(int data);
}
