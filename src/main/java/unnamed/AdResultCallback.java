/*
 * Single-method callback that receives an asynchronous result of type T.
 */
package unnamed;

/** 异步结果回调 */
public interface AdResultCallback<T> {

    void onResult(T result);
}
