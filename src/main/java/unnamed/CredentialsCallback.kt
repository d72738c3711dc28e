/*
 * Callback for an outcome with two ends, success or failure, carrying no data.
 */
package unnamed

interface CredentialsCallback {
    fun onSuccess()
    fun onFailed()
}
