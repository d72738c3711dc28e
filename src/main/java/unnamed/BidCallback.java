/*
 * Generic result callback: onSuccess carries the data, onFail a message.
 */
package unnamed;

/** 异步请求结果回调 */
public interface BidCallback<T> {

    void onSuccess(T data);

    void onFail(String message);
}
