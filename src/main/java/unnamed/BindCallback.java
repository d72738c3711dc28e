/*
 * Reports a success flag and a message through onResult.
 */
package unnamed;

public interface BindCallback {
    void onResult(boolean success, String message);
}
