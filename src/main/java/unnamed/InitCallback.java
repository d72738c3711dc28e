/*
 * Reports whether an ad platform's initialization succeeded, along with a message.
 */
package unnamed;

/** 广告平台初始化结果回调 */
public interface InitCallback {

    void onResult(boolean success, String message);
}
