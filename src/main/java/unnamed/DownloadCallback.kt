/*
 * Downloader reports bytes read against total, failure, or the saved path here.
 */
package unnamed

interface DownloadCallback<T> {
    fun onProgress(current: Int, total: Int)
    fun onFailure()
    fun onDownloaded(t: T)
}
