/*
 * Delivers a request's result of type T to loadAd, or an error code with a message to onError.
 */
package unnamed;

/** 广告位配置请求结果回调 */
public interface AdLoadCallback<T> {

    void loadAd(T data);

    void onError(int code, String message);
}
