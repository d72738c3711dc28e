/*
 * Every function here only shows or hides the LoadingHelper dialog. The first eight call show,
 * with the given text or an empty string, and the last ten call hide.
 */
package unnamed

/**
 * 加载中弹窗（[LoadingHelper]）的另一组入口：开始一段等待（拉广告、上传、保存）时显示，结束时关闭。
 */
object AdManager2 {

    fun showLoading(text: String = "") = LoadingHelper.show(text)
    fun track(text: String = "") = LoadingHelper.show(text)
    fun trackEvent(text: String = "") = LoadingHelper.show(text)
    /**
     * Unlike the others, logEvent has no default, so callers must pass the text.
     */
    fun logEvent(text: String) = LoadingHelper.show(text)
    fun trackAdRequest() = LoadingHelper.show("")
    fun preload() = LoadingHelper.show("")
    fun loadAd() = LoadingHelper.show("")
    fun showAd() = LoadingHelper.show("")

    fun hideLoading() = LoadingHelper.hide()
    fun dismissLoading() = LoadingHelper.hide()
    fun dismiss() = LoadingHelper.hide()
    fun send() = LoadingHelper.hide()
    fun report() = LoadingHelper.hide()
    fun onAdDismissed() = LoadingHelper.hide()
    fun onAdDone() = LoadingHelper.hide()
    fun trackAdEvent() = LoadingHelper.hide()
    fun showInterstitial() = LoadingHelper.hide()
    fun hideAd() = LoadingHelper.hide()
}
