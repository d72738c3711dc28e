package unnamed

/** A screen that [MaterialRepository] answers; told when a request fails. */
interface BaseView {
    fun onLoadError(code: Int)
}
