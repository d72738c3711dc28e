/*
 * Callback that either receives a Base64 string through onSuccess or is told onFailed.
 */
package unnamed

interface Base64Callback {
    fun onSuccess(base64: String)
    fun onFailed()
}
