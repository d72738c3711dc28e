/*
 * Single no-argument callback signalling that some piece of work has completed.
 */
package unnamed;

public interface OnCompleteListener {
    void onComplete();
}
