/*
 * Forwards each ad callback first to a primary listener, then to each extra listener in list
 * order. A null primary or a null list is skipped. After onAdCleared the primary hears nothing
 * more, while the extra listeners keep receiving callbacks. onRewardVerified is not overridden
 * here, so neither the primary nor the extra listeners receive it.
 */
package unnamed;

import java.util.List;

/**
 * 把广告回调转发给业务监听器及附加的监听器列表。
 */
public class AdListener3 implements AdListener2 {

    private AdListener2 primary;
    /**
     * The caller's list is stored as given, not copied, so later changes to it change who is
     * called.
     */
    private final List<AdListener2> others;

    public AdListener3(AdListener2 primary, List<AdListener2> others) {
        this.primary = primary;
        this.others = others;
    }

    @Override
    public void onAdLoaded() {
        if (primary != null) primary.onAdLoaded();
        if (others != null) for (AdListener2 l : others) l.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        if (primary != null) primary.onAdFailed(msg);
        if (others != null) for (AdListener2 l : others) l.onAdFailed(msg);
    }

    /** 加载出错，转为失败回调 */
    public void onAdError(AdError2 error) {
        // A null error forwards a null message.
        onAdFailed(error != null ? error.getMessage() : null);
    }

    @Override
    public void onAdShown() {
        if (primary != null) primary.onAdShown();
        if (others != null) for (AdListener2 l : others) l.onAdShown();
    }

    @Override
    public void onAdShowFailed() {
        if (primary != null) primary.onAdShowFailed();
        if (others != null) for (AdListener2 l : others) l.onAdShowFailed();
    }

    @Override
    public void onAdShowFailed(AdError2 error) {
        // Each receiver's own error form runs, and by default it falls back to that receiver's
        // no-argument form.
        if (primary != null) primary.onAdShowFailed(error);
        if (others != null) for (AdListener2 l : others) l.onAdShowFailed(error);
    }

    @Override
    public void onAdClicked() {
        if (primary != null) primary.onAdClicked();
        if (others != null) for (AdListener2 l : others) l.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (primary != null) primary.onAdClosed();
        if (others != null) for (AdListener2 l : others) l.onAdClosed();
    }

    @Override
    public void onAdFinished() {
        if (primary != null) primary.onAdFinished();
        if (others != null) for (AdListener2 l : others) l.onAdFinished();
    }

    @Override
    public void onVideoFinish() {
        if (primary != null) primary.onVideoFinish();
        if (others != null) for (AdListener2 l : others) l.onVideoFinish();
    }

    @Override
    public void onSkippedVideo() {
        if (primary != null) primary.onSkippedVideo();
        if (others != null) for (AdListener2 l : others) l.onSkippedVideo();
    }

    /** 控制器销毁：不再向业务方回调 */
    public void onAdCleared(Object reason) {
        // Only the primary is dropped; the extra listeners stay attached.
        primary = null;
    }
}
