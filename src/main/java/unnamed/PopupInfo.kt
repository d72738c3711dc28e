package unnamed

/** Callbacks of the feature dialog flow shown by the SDK: a result code, then the end of the flow. */
interface PopupInfo {
    fun onResult(result: Int)

    fun onFinished()
}
