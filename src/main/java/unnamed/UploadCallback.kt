/*
 * Reports an upload's outcome: the uploaded URL on success, or nothing on failure.
 */
package unnamed

interface UploadCallback {
    fun onSuccess(url: String)
    fun onFailure()
}
