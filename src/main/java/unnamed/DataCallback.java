/*
 * Receives one ApiResponse through its single method, onResult.
 */
package unnamed;

public interface DataCallback {
    void onResult(ApiResponse response);
}
