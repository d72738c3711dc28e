/*
 * Load and show callbacks for one ad position. Every method has an empty default, so implementers
 * override only what they need.
 */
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
        // The error form defaults to the no-argument form, so overriding only the latter still
        // receives failures that carry an error.
        onAdShowFailed();
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdFinished() {
    }

    /** 视频播放完毕（激励以 {@link #onAdFinished()} 为准） */
    default void onVideoFinish() {
    }

    /** 平台另行核验通过的额外奖励 */
    default void onRewardVerified(RewardInfo info) {
    }

    /** 用户跳过了视频/开屏 */
    default void onSkippedVideo() {
    }
}
