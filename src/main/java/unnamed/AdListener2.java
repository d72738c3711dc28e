package unnamed;

/**
 * 广告位加载/展示回调，由业务方实现。
 */
public interface AdListener2 {

    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdShown() {
    }

    default void onAdShowFailed() {
    }

    default void onAdShowFailed(AdError2 error) {
        onAdShowFailed();
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdFinished() {
    }
}
