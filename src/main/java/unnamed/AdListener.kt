/*
 * Business callback for AdController. AdController calls the event entry points, and each entry
 * point fans out to several hook names that different pages use for the same event. A subclass
 * overriding any one of those hooks is called. Overriding an entry point such as onShown bypasses
 * its hooks unless super is called. Every hook does nothing by default.
 */
package unnamed

import com.brimelor.base.ad.AdStateEnum

/**
 * [AdController] 的业务回调。AdController 调用 onLoaded/onFailed/… 等事件入口，
 * 入口再分发给业务覆写的各个 onAd… 回调（同一事件在不同页面用了不同的回调名，都会收到）。
 */
abstract class AdListener {

    open fun onLoaded(ad: AdController) {
        onAdLoaded(ad)
        onAdSuccess(ad)
    }

    /** 加载失败或超时（超时时 ad.state 为 TIMEOUT） */
    open fun onFailed(ad: AdController) {
        // A timeout goes only to onAdTimeout. Any other failure calls the three failure hooks in
        // order and never the timeout hook.
        if (ad.state == AdStateEnum.TIMEOUT) {
            onAdTimeout(ad)
        } else {
            onAdFailed(ad)
            onAdLoadFailed(ad)
            onAdError(ad)
        }
    }

    open fun onShown(ad: AdController) {
        onAdShown(ad)
        onAdShow(ad)
        onAdShowed(ad)
        onAdEvent(ad)
    }

    open fun onShowFailed(ad: AdController) = onAdShowFailed(ad)

    open fun onClicked(ad: AdController) = onAdClicked(ad)

    /** 激励/全屏视频播放完成 */
    open fun onFinished(ad: AdController) {
        onAdRewarded(ad)
        onRewardFinish(ad)
        onAdCompleted(ad)
        onVideoFinish(ad)
    }

    open fun onSkipped(ad: AdController) = onAdSkipped(ad)

    open fun onClosed(ad: AdController) = onAdClosed(ad)

    /**
     * The chain events have no fan-out; subclasses override these directly.
     */
    open fun onChainNext(ad: AdController) {}

    open fun onChainEnd(ad: AdController) {}

    open fun onAdLoaded(ad: AdController) {}
    open fun onAdSuccess(ad: AdController) {}
    open fun onAdFailed(ad: AdController) {}
    open fun onAdLoadFailed(ad: AdController) {}
    open fun onAdError(ad: AdController) {}
    open fun onAdTimeout(ad: AdController) {}
    open fun onAdShown(ad: AdController) {}
    open fun onAdShow(ad: AdController) {}
    open fun onAdShowed(ad: AdController) {}
    open fun onAdEvent(ad: AdController) {}
    open fun onAdShowFailed(ad: AdController) {}
    open fun onAdClicked(ad: AdController) {}
    open fun onAdRewarded(ad: AdController) {}
    open fun onRewardFinish(ad: AdController) {}
    open fun onAdCompleted(ad: AdController) {}
    open fun onVideoFinish(ad: AdController) {}
    open fun onAdSkipped(ad: AdController) {}
    open fun onAdClosed(ad: AdController) {}
}
