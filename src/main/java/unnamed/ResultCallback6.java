/*
 * Single-method callback that receives one result of type T.
 */
package unnamed;

public interface ResultCallback6<T> {

    void onResult(final T result);

}
